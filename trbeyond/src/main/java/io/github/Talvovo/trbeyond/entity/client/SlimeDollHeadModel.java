/*
 * Supplies GeckoLib with the slime head geometry but reuses the boss's slime_boss_1 texture and
 * slime_boss.animation.json, so any animation the head plays must be defined in the boss's
 * animation file. Every getter ignores its entity.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.SlimeDollHeadEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SlimeDollHeadModel extends AnimatedGeoModel<SlimeDollHeadEntity> {
    @Override
    public ResourceLocation getModelResource(SlimeDollHeadEntity entity) {
        return new ResourceLocation("trbeyond", "geo/slime_head.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(SlimeDollHeadEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/slime_boss_1.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SlimeDollHeadEntity entity) {
        return new ResourceLocation("trbeyond", "animations/slime_boss.animation.json");
    }
}

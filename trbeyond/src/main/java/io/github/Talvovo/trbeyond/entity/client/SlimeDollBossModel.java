/*
 * Points GeckoLib at the slime boss geometry, texture and animation files in the trbeyond
 * namespace. Each getter ignores its entity and builds a fresh ResourceLocation per call, so every
 * boss shares the same assets.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.SlimeDollBossEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SlimeDollBossModel extends AnimatedGeoModel<SlimeDollBossEntity> {
    @Override
    public ResourceLocation getModelResource(SlimeDollBossEntity entity) {
        return new ResourceLocation("trbeyond", "geo/slime_boss.geo.json");
    }
    @Override
    public ResourceLocation getTextureResource(SlimeDollBossEntity entity) {
        // SlimeDollHeadModel also uses this slime_boss_1 texture.
        return new ResourceLocation("trbeyond", "textures/entity/slime_boss_1.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SlimeDollBossEntity entity) {
        return new ResourceLocation("trbeyond", "animations/slime_boss.animation.json");
    }
}

/*
 * Maps every SlimeDollMinions to fixed trbeyond assets: the slime_boss geometry, the slime_boss_1
 * texture and the slime_boss animation file.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.SlimeDollMinions;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SlimeDollMinionsModel extends AnimatedGeoModel<SlimeDollMinions> {

    /**
     * The entity argument is never read, so every minion shares these assets, and each call builds
     * a new ResourceLocation for the same path.
     */
    @Override
    public ResourceLocation getModelResource(SlimeDollMinions object) {
        return new ResourceLocation("trbeyond", "geo/slime_boss.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(SlimeDollMinions object) {
        return new ResourceLocation("trbeyond", "textures/entity/slime_boss_1.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SlimeDollMinions animatable) {
        return new ResourceLocation("trbeyond", "animations/slime_boss.animation.json");
    }
}

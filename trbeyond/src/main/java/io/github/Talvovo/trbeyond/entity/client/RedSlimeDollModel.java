/*
 * Tells the geo animation library where the red slime doll's geometry, texture and animation files
 * live. Each method ignores its argument and returns a fixed trbeyond path, so every doll shares
 * one look.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.slime.RedSlimeDollEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class RedSlimeDollModel extends AnimatedGeoModel<RedSlimeDollEntity> {
    @Override
    public ResourceLocation getModelResource(RedSlimeDollEntity RedSlimeDollEntity) {
        return new ResourceLocation("trbeyond", "geo/red_slime_doll.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(RedSlimeDollEntity RedSlimeDollEntity) {
        return new ResourceLocation("trbeyond", "textures/entity/red_slime_doll.png");
    }

    @Override
    public ResourceLocation getAnimationResource(RedSlimeDollEntity RedSlimeDollEntity) {
        return new ResourceLocation("trbeyond", "animations/red_slime_doll.animation.json");
    }
}

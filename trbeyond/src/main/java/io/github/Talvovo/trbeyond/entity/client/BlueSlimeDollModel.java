/*
 * Maps the blue slime doll to fixed GeckoLib geometry, texture and animation files in the trbeyond
 * namespace. The entity argument is never read, so every blue doll looks alike.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.slime.BlueSlimeDollEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BlueSlimeDollModel extends AnimatedGeoModel<BlueSlimeDollEntity> {
    public BlueSlimeDollModel() {
    }

    public ResourceLocation getModelResource(BlueSlimeDollEntity entity) {
        return new ResourceLocation("trbeyond", "geo/blue_slime_doll.geo.json");
    }

    /**
     * Same path that BlueSlimeDollRenderer.getTextureLocation returns.
     */
    public ResourceLocation getTextureResource(BlueSlimeDollEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/blue_slime_doll.png");
    }

    public ResourceLocation getAnimationResource(BlueSlimeDollEntity entity) {
        return new ResourceLocation("trbeyond", "animations/blue_slime_doll.animation.json");
    }
}

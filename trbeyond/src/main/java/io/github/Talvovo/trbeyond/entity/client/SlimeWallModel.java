/*
 * Names the slime wall's geometry file, texture file and an animation file for the geo animation
 * library. All three are fixed trbeyond paths and never depend on the entity passed in.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.SlimeWallEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class SlimeWallModel extends AnimatedGeoModel<SlimeWallEntity> {
    @Override
    public ResourceLocation getModelResource(SlimeWallEntity slimeWallEntity) {
        return new ResourceLocation("trbeyond", "geo/slime_wall.geo.json");

    }

    @Override
    public ResourceLocation getTextureResource(SlimeWallEntity slimeWallEntity) {
        return new ResourceLocation("trbeyond", "textures/entity/slime_wall.png");
    }

    @Override
    public ResourceLocation getAnimationResource(SlimeWallEntity slimeWallEntity) {
        return new ResourceLocation("trbeyond", "animations/dryad.animation.json");
    }
}

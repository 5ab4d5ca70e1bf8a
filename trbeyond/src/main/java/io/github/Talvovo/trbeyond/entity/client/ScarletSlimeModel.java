/*
 * Maps the scarlet slime to fixed geometry, texture and animation paths in the trbeyond namespace
 * for the geo animation library. None of the three lookups reads the entity it is given, so every
 * scarlet slime looks and animates the same.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.ScarletSlimeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ScarletSlimeModel extends AnimatedGeoModel<ScarletSlimeEntity> {
    @Override
    public ResourceLocation getModelResource(ScarletSlimeEntity object) {
        return new ResourceLocation("trbeyond", "geo/scarlet_slime.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ScarletSlimeEntity object) {
        return new ResourceLocation("trbeyond", "textures/entity/scarlet_slime.png");
    }
    @Override
    public ResourceLocation getAnimationResource(ScarletSlimeEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/scarlet_slime.animation.json");
    }
}

/*
 * Gives GeckoLib fixed geometry, texture and animation paths for the dryad. The entity argument is
 * never read, so every dryad shares one look, and the texture path matches
 * DryadRenderer.getTextureLocation.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.DryadEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class DryadModel extends AnimatedGeoModel<DryadEntity> {
    @Override
    public ResourceLocation getModelResource(DryadEntity dryadEntity) {
        return new ResourceLocation("trbeyond", "geo/dryad.geo.json");
        }

    @Override
    public ResourceLocation getTextureResource(DryadEntity dryadEntity) {
        return new ResourceLocation("trbeyond", "textures/entity/dryad.png");
    }

    @Override
    public ResourceLocation getAnimationResource(DryadEntity dryadEntity) {
        return new ResourceLocation("trbeyond", "animations/dryad.animation.json");
    }
}

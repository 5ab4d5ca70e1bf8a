/*
 * Points the geo animation library at the ogre lord's geometry, texture and animation files in the
 * trbeyond namespace. All three paths are fixed and never depend on the entity passed in.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class OgreLordModel extends AnimatedGeoModel<OgreLordEntity> {
    @Override
    public ResourceLocation getModelResource(OgreLordEntity object) {
        return new ResourceLocation("trbeyond","geo/ogrelord.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OgreLordEntity object) {
        return new ResourceLocation("trbeyond","textures/entity/ogrelord.png");
    }

    @Override
    public ResourceLocation getAnimationResource(OgreLordEntity object) {
        return new ResourceLocation("trbeyond","animations/ogrelord.animation.json");
    }
}

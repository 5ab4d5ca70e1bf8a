/*
 * Gives the ogre sub entity the same geometry, texture and animation files as the ogre lord, so
 * both share one look and one animation set. Any difference between them comes from
 * OgreSubRenderer, not from these files.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.OgreSubEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class OgreSubModel extends AnimatedGeoModel<OgreSubEntity> {
    @Override
    public ResourceLocation getModelResource(OgreSubEntity object) {
        return new ResourceLocation("trbeyond", "geo/ogrelord.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(OgreSubEntity object) {
        return new ResourceLocation("trbeyond", "textures/entity/ogrelord.png");
    }

    @Override
    public ResourceLocation getAnimationResource(OgreSubEntity object) {
        return new ResourceLocation("trbeyond", "animations/ogrelord.animation.json");
    }
}

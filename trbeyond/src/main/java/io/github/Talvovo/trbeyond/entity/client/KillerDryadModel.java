/*
 * Gives GeckoLib the geometry, texture and animation locations for KillerDryadEntity. Each method
 * ignores the entity and returns a fixed trbeyond ResourceLocation. The geometry file uses the
 * base name dryad, while the texture and animation files use killerdryad.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KillerDryadEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class KillerDryadModel extends AnimatedGeoModel<KillerDryadEntity> {
    @Override
    public ResourceLocation getModelResource(KillerDryadEntity object) {
        // Names geo/dryad.geo.json, not a killerdryad file like the other two resources.
        return new ResourceLocation("trbeyond", "geo/dryad.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KillerDryadEntity object) {
        // KillerDryadRenderer.getTextureLocation repeats this path, so keep the two equal.
        return new ResourceLocation("trbeyond", "textures/entity/killerdryad.png");
    }
    @Override
    public ResourceLocation getAnimationResource(KillerDryadEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/killerdryad.animation.json");
    }
}

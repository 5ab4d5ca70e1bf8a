/*
 * Returns the same three trbeyond resource paths for every GraveLizard and ignores the instance
 * passed in, building a new ResourceLocation on each call.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.GraveLizard;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

/**
 * Points GraveLizard at its geometry, texture and animation files under the trbeyond namespace.
 */
public class GraveLizardModel extends AnimatedGeoModel<GraveLizard> {
    @Override
    public ResourceLocation getModelResource(GraveLizard object) {
        return new ResourceLocation("trbeyond", "geo/grave_lizard.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(GraveLizard object) {
        // The texture path is fixed and sits under textures/entity. The renderers that read a
        // synced name build textures/entities/<name>.png instead.
        return new ResourceLocation("trbeyond", "textures/entity/grave_lizard.png");
    }

    @Override
    public ResourceLocation getAnimationResource(GraveLizard animatable) {
        return new ResourceLocation("trbeyond", "animations/grave_lizard.animation.json");
    }
}

package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Renderer for GozulEntity with the geometry and animation of "gozul" and the texture named by the
 * entity's synced texture value: "x" is drawn from trbeyond:textures/entities/x.png, as in
 * MilimSlimeScarletModel.
 */
public class GozulRenderer extends GeoEntityRenderer<GozulEntity> {
    public GozulRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Model());
        this.f_114477_ = 1.0f;
    }

    @Override
    public ResourceLocation getTextureLocation(GozulEntity entity) {
        // Built fresh from the synced value each call, so texture changes on the entity show at
        // once. An invalid resource path in that value makes construction throw.
        return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
    }

    /**
     * Casts without a check, so it only works for GozulEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((GozulEntity) entity);
    }

    private static class Model extends AnimatedGeoModel<GozulEntity> {
        @Override
        public ResourceLocation getModelResource(GozulEntity entity) {
            return new ResourceLocation("trbeyond", "geo/gozul.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(GozulEntity entity) {
            // Keep this path identical to getTextureLocation, since both are expected to name the
            // same PNG.
            return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(GozulEntity entity) {
            return new ResourceLocation("trbeyond", "animations/gozul.animation.json");
        }
    }
}

package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MageEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Renderer for MageEntity with the geometry and animation of "mage" and the texture named by the
 * entity's synced texture value: "x" is drawn from trbeyond:textures/entities/x.png, as in
 * MilimSlimeScarletModel.
 */
public class MageRenderer extends GeoEntityRenderer<MageEntity> {
    public MageRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Model());
        this.f_114477_ = 0.5f;
    }

    @Override
    public ResourceLocation getTextureLocation(MageEntity entity) {
        // Built from the synced value on every call, so a texture change shows straight away. An
        // invalid resource path in that value makes construction throw.
        return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
    }

    /**
     * Casts without a check, so it only works for MageEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((MageEntity) entity);
    }

    private static class Model extends AnimatedGeoModel<MageEntity> {
        @Override
        public ResourceLocation getModelResource(MageEntity entity) {
            return new ResourceLocation("trbeyond", "geo/mage.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(MageEntity entity) {
            // Keep in step with getTextureLocation, since both must name the same PNG.
            return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(MageEntity entity) {
            return new ResourceLocation("trbeyond", "animations/mage.animation.json");
        }
    }
}

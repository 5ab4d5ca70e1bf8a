/*
 * Draws SkullNightEntity through GeckoLib with one fixed texture. The renderer and its private
 * model both return the same TEXTURE constant, so every instance looks the same. The geometry and
 * animation paths are rebuilt on each call.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.SkullNightEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Renderer for SkullNightEntity, with its own geometry, texture and animation files.
 */
public class SkullNightRenderer extends GeoEntityRenderer<SkullNightEntity> {
    /**
     * getTextureLocation and Model.getTextureResource both return this constant, so they always
     * agree. It lives in textures/entity, not in the textures/entities folder used by the
     * renderers that read a synced texture name.
     */
    private static final ResourceLocation TEXTURE = new ResourceLocation("trbeyond", "textures/entity/skull_night.png");

    public SkullNightRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Model());
        this.f_114477_ = 0.5f;
    }

    @Override
    public ResourceLocation getTextureLocation(SkullNightEntity entity) {
        return TEXTURE;
    }

    /**
     * Casts without a check, so it only works for SkullNightEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((SkullNightEntity) entity);
    }

    /**
     * The class is static, so it holds no reference to the renderer. It reaches TEXTURE directly
     * as a static field of the outer class.
     */
    private static class Model extends AnimatedGeoModel<SkullNightEntity> {
        @Override
        public ResourceLocation getModelResource(SkullNightEntity entity) {
            return new ResourceLocation("trbeyond", "geo/skull_night.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(SkullNightEntity entity) {
            return TEXTURE;
        }

        @Override
        public ResourceLocation getAnimationResource(SkullNightEntity entity) {
            return new ResourceLocation("trbeyond", "animations/skull_night.animation.json");
        }
    }
}

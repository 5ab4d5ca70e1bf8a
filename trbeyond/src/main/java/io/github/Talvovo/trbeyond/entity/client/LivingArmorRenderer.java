package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Renderer for LivingArmorEntity with the geometry and animation of "living_armor" and the texture named by the
 * entity's synced texture value: "x" is drawn from trbeyond:textures/entities/x.png, as in
 * MilimSlimeScarletModel.
 */
public class LivingArmorRenderer extends GeoEntityRenderer<LivingArmorEntity> {
    public LivingArmorRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Model());
        this.f_114477_ = 0.5f;
    }

    @Override
    public ResourceLocation getTextureLocation(LivingArmorEntity entity) {
        // The synced value is read each call, so setting a new texture needs no renderer change.
        // The value must be a valid resource path, or building the location throws.
        return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
    }

    /**
     * Casts without a check, so it only works for LivingArmorEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((LivingArmorEntity) entity);
    }

    private static class Model extends AnimatedGeoModel<LivingArmorEntity> {
        @Override
        public ResourceLocation getModelResource(LivingArmorEntity entity) {
            return new ResourceLocation("trbeyond", "geo/living_armor.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(LivingArmorEntity entity) {
            // Must match the path in getTextureLocation above, or the model and the renderer would
            // resolve different textures.
            return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(LivingArmorEntity entity) {
            return new ResourceLocation("trbeyond", "animations/living_armor.animation.json");
        }
    }
}

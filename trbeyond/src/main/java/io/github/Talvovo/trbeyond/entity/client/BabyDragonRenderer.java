package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.BabyDragonEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Renderer for BabyDragonEntity with the geometry and animation of "baby_dragon" and the texture named by the
 * entity's synced texture value: "x" is drawn from trbeyond:textures/entities/x.png, as in
 * MilimSlimeScarletModel.
 */
public class BabyDragonRenderer extends GeoEntityRenderer<BabyDragonEntity> {
    public BabyDragonRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Model());
        this.f_114477_ = 0.5f;
    }

    @Override
    public ResourceLocation getTextureLocation(BabyDragonEntity entity) {
        // Read on every call, so a setTexture change shows without rebuilding the renderer. The
        // synced value must be a valid resource path, or building the location throws.
        return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
    }

    /**
     * Casts without a check, so it only works for BabyDragonEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((BabyDragonEntity) entity);
    }

    private static class Model extends AnimatedGeoModel<BabyDragonEntity> {
        @Override
        public ResourceLocation getModelResource(BabyDragonEntity entity) {
            return new ResourceLocation("trbeyond", "geo/baby_dragon.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(BabyDragonEntity entity) {
            // Must build the same path as getTextureLocation above, or the model and the renderer
            // point at different textures.
            return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(BabyDragonEntity entity) {
            return new ResourceLocation("trbeyond", "animations/baby_dragon.animation.json");
        }
    }
}

package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.model.AnimatedGeoModel;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Renderer for MezulEntity with the geometry and animation of "mezul" and the texture named by the
 * entity's synced texture value: "x" is drawn from trbeyond:textures/entities/x.png, as in
 * MilimSlimeScarletModel.
 */
public class MezulRenderer extends GeoEntityRenderer<MezulEntity> {
    public MezulRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new Model());
        this.f_114477_ = 1.0f;
    }

    @Override
    public ResourceLocation getTextureLocation(MezulEntity entity) {
        // Read on every call, so changing the entity's texture value needs no renderer change. The
        // value must be a valid resource path, or construction throws.
        return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
    }

    /**
     * Casts without a check, so it only works for MezulEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((MezulEntity) entity);
    }

    private static class Model extends AnimatedGeoModel<MezulEntity> {
        @Override
        public ResourceLocation getModelResource(MezulEntity entity) {
            return new ResourceLocation("trbeyond", "geo/mezul.geo.json");
        }

        @Override
        public ResourceLocation getTextureResource(MezulEntity entity) {
            // Must stay identical to the path in getTextureLocation, or the two lookups would name
            // different PNGs.
            return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
        }

        @Override
        public ResourceLocation getAnimationResource(MezulEntity entity) {
            return new ResourceLocation("trbeyond", "animations/mezul.animation.json");
        }
    }
}

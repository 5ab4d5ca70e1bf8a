package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MilimSlimeScarletEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

/**
 * Renderer for MilimSlimeScarletEntity, built on MilimSlimeScarletModel, which picks the texture the
 * slime currently shows.
 */
public class MilimSlimeScarletRenderer extends GeoEntityRenderer<MilimSlimeScarletEntity> {
    public MilimSlimeScarletRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MilimSlimeScarletModel());
        this.f_114477_ = 0.4f;
    }

    @Override
    public ResourceLocation getTextureLocation(MilimSlimeScarletEntity entity) {
        // Reads the entity's synced value directly rather than asking the model. That value must
        // be a valid resource path segment, or building the location throws.
        return new ResourceLocation("trbeyond", "textures/entities/" + entity.getTexture() + ".png");
    }

    /**
     * Casts without a check, so it only works for MilimSlimeScarletEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((MilimSlimeScarletEntity) entity);
    }
}

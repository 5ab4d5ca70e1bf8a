/*
 * Draws the Gobwe through GeckoLib with GobweModel, and exposes the single texture path that both
 * the renderer and the model use.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.GobweEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class GobweRenderer extends GeoEntityRenderer<GobweEntity> {
    public GobweRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GobweModel());
        this.f_114477_=0.5f;
    }
    @Override
    public ResourceLocation getTextureLocation(GobweEntity instance) {
        return getLocation(instance);
    }
    /**
     * The entity argument is ignored, so every Gobwe gets the same texture.
     */
    public static ResourceLocation getLocation(GobweEntity entity){ return new ResourceLocation("trbeyond", "textures/entity/gobwe.png"); }

    /**
     * The cast means this may only be passed a GobweEntity.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return getTextureLocation((GobweEntity) entity);
    }
}

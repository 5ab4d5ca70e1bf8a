/*
 * Draws the Momiji entity through the geo entity renderer with a MomijiModel. The one texture path
 * is exposed statically so the model can reuse it.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MomijiEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class MomijiRenderer extends GeoEntityRenderer<MomijiEntity> {
    public MomijiRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MomijiModel());
        // Sets the inherited f_114477_ to 0.5; other renderers in this package use values from 0.3
        // to 0.8.
        this.f_114477_ = 0.5f ;
    }
    @Override
    public ResourceLocation getTextureLocation(MomijiEntity instance) {
        return getLocation(instance);
    }
    public static ResourceLocation getLocation(MomijiEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/momiji.png");
    }

    /**
     * Casts any Entity it is given, so a non-Momiji entity throws ClassCastException.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((MomijiEntity) entity);
    }
}

/*
 * Renders Shion through the geo entity renderer with a ShionModel. The static getLocation holds
 * the single texture path that both this renderer and ShionModel use.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.ShionEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class ShionRenderer extends GeoEntityRenderer<ShionEntity> {
    public ShionRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ShionModel());
        // Sets the inherited f_114477_ to 0.5, the same value MomijiRenderer uses.
        this.f_114477_ = 0.5f ;
    }
    @Override
    public ResourceLocation getTextureLocation(ShionEntity instance) {
        return getLocation(instance);
    }
    public static ResourceLocation getLocation(ShionEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/shion.png");
    }

    /**
     * The cast means only ShionEntity instances may be passed in.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((ShionEntity) entity);
    }
}

/*
 * Draws Benimaru with GeckoLib through BenimaruiModel, whose texture lookup calls the static
 * getLocation here, so the renderer and the model always agree on the texture.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.BenimaruEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class BenimaruRenderer extends GeoEntityRenderer<BenimaruEntity> {
    public BenimaruRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BenimaruiModel());
        this.f_114477_ = 0.5F;
    }

    public ResourceLocation getTextureLocation(BenimaruEntity instance) {
        return getLocation(instance);
    }

    /**
     * The entity argument is not read, so every Benimaru shares one texture.
     */
    public static ResourceLocation getLocation(BenimaruEntity entity){
        return new ResourceLocation("trbeyond", "textures/entity/benimaru.png");
    }

    /**
     * The argument must be a BenimaruEntity, since it is cast before delegating to
     * getTextureLocation.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((BenimaruEntity) entity);
    }
}

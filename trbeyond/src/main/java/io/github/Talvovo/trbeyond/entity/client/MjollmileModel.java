/*
 * Supplies GeckoLib with MjollmileEntity's geometry, texture and animation locations in the
 * trbeyond namespace. Each method ignores its entity argument and returns a new fixed
 * ResourceLocation. MjollmileRenderer passes this model to its superclass.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.MjollmileEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class MjollmileModel extends AnimatedGeoModel<MjollmileEntity> {

    @Override
    public ResourceLocation getModelResource(MjollmileEntity object) {
        return new ResourceLocation("trbeyond", "geo/mjollmile.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(MjollmileEntity object) {
        // MjollmileRenderer.getTextureLocation names the same file, so a rename must change both.
        return new ResourceLocation("trbeyond", "textures/entity/mjollmile.png");
    }

    @Override
    public ResourceLocation getAnimationResource(MjollmileEntity entity) {
        return new ResourceLocation("trbeyond", "animations/mjollmile.animation.json");
    }
}

/*
 * Supplies GeckoLib with one fixed geometry, texture and animation file for every stellar chest.
 * Each getter ignores the block entity passed in and returns a shared location built once.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.StellarChestBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class StellarChestBlockEntityModel extends AnimatedGeoModel<StellarChestBlockEntity> {

    /**
     * Paths resolve under the trbeyond namespace. Renaming a file in geo, textures/block or
     * animations requires changing the matching string here.
     */
    private static final ResourceLocation modelResource = new ResourceLocation("trbeyond", "geo/stellar_chest.geo.json");
    private static final ResourceLocation textureResource = new ResourceLocation("trbeyond", "textures/block/stellar_chest.png");
    private static final ResourceLocation animationResource = new ResourceLocation("trbeyond", "animations/stellar_chest.animation.json");

    @Override
    public ResourceLocation getAnimationResource(StellarChestBlockEntity animatable) {
        return animationResource;
    }

    @Override
    public ResourceLocation getModelResource(StellarChestBlockEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(StellarChestBlockEntity object) {
        return textureResource;
    }
}

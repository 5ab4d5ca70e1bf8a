/*
 * Supplies GeckoLib with the geometry, texture and animation files for the inside gate. Every gate
 * uses the same three assets whatever its state, so each getter ignores its argument.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.InsideGateBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class InsideGateBlockEntityModel extends AnimatedGeoModel<InsideGateBlockEntity> {

    /**
     * These are built once and shared, since the paths never vary per block entity. They resolve
     * under the trbeyond namespace, in the geo, textures/block and animations folders.
     */
    private static final ResourceLocation modelResource = new ResourceLocation("trbeyond", "geo/inside_gate.geo.json");
    private static final ResourceLocation textureResource = new ResourceLocation("trbeyond", "textures/block/inside_gate.png");
    private static final ResourceLocation animationResource = new ResourceLocation("trbeyond", "animations/inside_gate.animation.json");

    @Override
    public ResourceLocation getAnimationResource(InsideGateBlockEntity animatable) {
        return animationResource;
    }

    @Override
    public ResourceLocation getModelResource(InsideGateBlockEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(InsideGateBlockEntity object) {
        return textureResource;
    }
}

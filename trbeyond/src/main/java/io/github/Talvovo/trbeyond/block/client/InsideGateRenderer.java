/*
 * Renders inside gate block entities through GeckoLib, with InsideGateBlockEntityModel supplying
 * the geometry, texture and animations it draws.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.InsideGateBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class InsideGateRenderer extends GeoBlockRenderer<InsideGateBlockEntity> {
    public InsideGateRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new InsideGateBlockEntityModel());
    }

}

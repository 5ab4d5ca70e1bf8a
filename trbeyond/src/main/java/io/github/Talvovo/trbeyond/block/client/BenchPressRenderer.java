/*
 * Draws the bench press block entity through GeckoLib's block renderer, which asks the model
 * passed here for its geometry, texture and animation.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.BenchPressBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class BenchPressRenderer extends GeoBlockRenderer<BenchPressBlockEntity> {
    public BenchPressRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new BenchPressBlockEntityModel());
    }
}

/*
 * Draws the dumbbell rack block entity with GeckoLib's block renderer, backed by a new model that
 * picks its geometry from the block state.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.DumbbellRackBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class DumbbellRackRenderer extends GeoBlockRenderer<DumbbellRackBlockEntity> {
    public DumbbellRackRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new DumbbellRackBlockEntityModel());
    }
}

/*
 * Renders shrine block entities through GeckoLib, leaving ShrineBlockEntityModel to pick the
 * stellar, gold, silver or bronze assets for each block.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.ShrineBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class ShrineBlockRenderer extends GeoBlockRenderer<ShrineBlockEntity> {
    public ShrineBlockRenderer(BlockEntityRendererProvider.Context context) {
        super(context, new ShrineBlockEntityModel());
    }
}

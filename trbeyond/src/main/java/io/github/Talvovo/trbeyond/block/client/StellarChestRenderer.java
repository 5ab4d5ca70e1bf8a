/*
 * Renders stellar chest block entities through GeckoLib, drawing the geometry, texture and
 * animations chosen by StellarChestBlockEntityModel.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.StellarChestBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class StellarChestRenderer extends GeoBlockRenderer<StellarChestBlockEntity> {

    public StellarChestRenderer(BlockEntityRendererProvider.Context context) {

        super(context, new StellarChestBlockEntityModel());
    }

}

/*
 * Draws dungeon gate block entities through GeckoLib, using the gate model's files.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.DungeonGateBlockEntity;

import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class DungeonGateRenderer extends GeoBlockRenderer<DungeonGateBlockEntity> {

    public DungeonGateRenderer(BlockEntityRendererProvider.Context context) {
        // Each renderer creates its own model instance.
        super(context, new DungeonGateBlockEntityModel());
    }
}

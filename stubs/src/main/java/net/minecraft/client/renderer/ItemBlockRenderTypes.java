// Stand-in for Minecraft's ItemBlockRenderTypes: the render layer set for each block.
package net.minecraft.client.renderer;

import net.minecraft.world.level.block.Block;

import java.util.HashMap;
import java.util.Map;

public class ItemBlockRenderTypes {
    private static final Map<Block, RenderType> TYPE_BY_BLOCK = new HashMap<>();

    /** Forge's setRenderLayer */
    public static void setRenderLayer(Block block, RenderType type) {
        TYPE_BY_BLOCK.put(block, type);
    }

    /** getChunkRenderType: solid unless a layer was set */
    public static RenderType m_109282_(net.minecraft.world.level.block.state.BlockState state) {
        // Unset blocks give null, not solid.
        return TYPE_BY_BLOCK.get(state.m_60734_());
    }
}

// Stand-in for Minecraft's BlockTags: only what this project calls.
package net.minecraft.tags;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.Block;

public class BlockTags {
    /** Forge's create: a block tag key with the given id */
    public static TagKey<Block> create(ResourceLocation id) {
        return TagKey.m_203882_(Registry.f_122901_, id);
    }
}

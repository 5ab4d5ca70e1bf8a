// Stand-in for tensura's SimpleBlock: a block built from a material and a function that fills in its properties.
package com.github.manasmods.tensura.block;

import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.material.Material;

public class SimpleBlock extends Block {
    public SimpleBlock(Material material, BlockProperties properties) {
        super(properties.create(BlockBehaviour.Properties.m_60939_(material)));
    }

    /** Fills in the properties started from the material. */
    @FunctionalInterface
    public interface BlockProperties {
        BlockBehaviour.Properties create(BlockBehaviour.Properties properties);
    }
}

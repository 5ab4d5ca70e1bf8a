// Stand-in for tensura's SimpleLeaves: a leaves block, and the always-false state check its properties use.
package com.github.manasmods.tensura.block;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class SimpleLeaves extends Block {
    public SimpleLeaves(Properties properties) {
        super(properties);
    }

    public static boolean never(BlockState state, BlockGetter level, BlockPos pos) {
        return false;
    }
}

// Stand-in for tensura's AllSidesDirectionalBlock: a block facing any of the six sides, placed facing the clicked face.
package com.github.manasmods.tensura.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;

/**
 * Block whose facing state starts as UP and, when placed, takes the clicked face's direction.
 */
public class AllSidesDirectionalBlock extends DirectionalBlock {
    public AllSidesDirectionalBlock(Properties properties) {
        super(properties);
        m_49959_(f_49792_.m_61090_().m_61124_(f_52588_, Direction.UP));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_52588_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_52588_, context.m_43719_());
    }
}

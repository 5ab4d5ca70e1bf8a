// Stand-in for Minecraft's BaseEntityBlock.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

public abstract class BaseEntityBlock extends Block implements EntityBlock {
    protected BaseEntityBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.INVISIBLE;
    }

    /** triggerEvent: passed on to the block entity */
    @Override
    public boolean m_8133_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos, int id, int param) {
        BlockEntity blockEntity = level.m_7702_(pos);
        return blockEntity != null && blockEntity.m_7531_(id, param);
    }

    /** getMenuProvider: the block entity, when it provides menus */
    @Override
    public net.minecraft.world.MenuProvider m_7246_(BlockState state, net.minecraft.world.level.Level level, net.minecraft.core.BlockPos pos) {
        return level.m_7702_(pos) instanceof net.minecraft.world.MenuProvider provider ? provider : null;
    }

    /** createTickerHelper: the ticker only when the requested type is the expected one */
    @SuppressWarnings("unchecked")
    protected static <E extends BlockEntity, A extends BlockEntity> BlockEntityTicker<A> m_152132_(BlockEntityType<A> requested, BlockEntityType<E> expected, BlockEntityTicker<? super E> ticker) {
        return expected == requested ? (BlockEntityTicker<A>) ticker : null;
    }
}

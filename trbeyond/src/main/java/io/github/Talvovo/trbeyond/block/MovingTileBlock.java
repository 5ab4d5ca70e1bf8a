/*
 * A directional block backed by an IllusionaryBlockEntity that acts on any entity passed to
 * m_141947_. It combines the entity's m_20184_ value with the FACING direction and a force through
 * m_231075_, then stores the result back through m_20256_. FACING is registered in m_7926_ and
 * starts as NORTH. At placement it is taken from the context's m_7820_ direction, and it follows
 * rotation and mirroring so a turned structure pushes the turned way. The two shape overrides
 * return m_83040_ for one query and m_83144_ for the other.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.IllusionaryBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class MovingTileBlock extends BaseEntityBlock {

    /**
     * FACING reuses the DirectionalBlock property, so all six directions, the vertical ones
     * included, are legal values. m_7926_ must register it before the constructor can set it on
     * the default state.
     */
    public static final DirectionProperty FACING = DirectionalBlock.f_52588_;

    public MovingTileBlock() {
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76282_)
                .m_222994_()
                .m_60978_(100F)
        );
        // NORTH is only the default; placement replaces it through m_5573_.
        this.m_49959_((
                this.m_49966_()).m_61124_(FACING, Direction.NORTH)
        );
    }

    @Override
    public void m_141947_(Level pLevel, BlockPos pPos, BlockState pState, Entity entity) {
        super.m_141947_(pLevel, pPos, pState, entity);

        Direction direction = pState.m_61143_(FACING);
        // Worked case: FACING UP or DOWN lies on the Y axis and gives a force of 1.5, while NORTH,
        // SOUTH, EAST or WEST give 1.0.
        double force = direction.m_122434_() == Direction.Axis.Y ? 1.5 : 1.0;

        entity.m_20256_(entity.m_20184_().m_231075_(direction, force));
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        return Shapes.m_83040_();
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Shapes.m_83144_();
    }

    @Override
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        return true;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // FACING comes from m_122424_ applied to the context's m_7820_ direction, not from that
        // direction itself.
        return this.m_49966_().m_61124_(FACING, pContext.m_7820_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRot) {
        return pState.m_61124_(FACING, pRot.m_55954_(pState.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // Mirroring does not set FACING directly; it passes the m_54846_ result for the current
        // FACING to the state's m_60717_.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each placed tile gets its own IllusionaryBlockEntity, which the ENTITYBLOCK_ANIMATED
        // render shape relies on for drawing.
        return new IllusionaryBlockEntity(pPos, pState);
    }

}

/*
 * Implements a waterloggable pillar block whose state holds WATERLOGGED plus the inherited axis
 * property f_55923_. Its shape is a 0.1-wide box at the centre, except for players whose m_7500_
 * is true, who get Shapes.m_83144_. Off the client side, m_7892_ checks every fifth tick of the
 * entity's counter whether the entity moved horizontally by at least 0.003 and, if so, deals 200
 * STEEL_THREAD damage. Placement and neighbour updates keep WATERLOGGED in step with the fluid
 * found at the position.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RotatedPillarBlock;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.EntityCollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

public class ThreadBlock extends RotatedPillarBlock implements SimpleWaterloggedBlock {
    /**
     * Must be registered in m_7926_ before the constructor's default state and placement can set
     * it.
     */
    public static final BooleanProperty WATERLOGGED = BlockStateProperties.f_61362_;

    public ThreadBlock() {
        super(BlockBehaviour.Properties.m_60939_(Material.f_76296_)
                .m_60918_(SoundType.f_56728_)
                .m_60978_(100.0F)
                .m_60910_()
                .m_60955_()
                .m_222994_());
        // The default state is dry and aligned on the Y axis.
        this.m_49959_(this.f_49792_.m_61090_().m_61124_(WATERLOGGED, Boolean.FALSE).m_61124_(f_55923_, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // Both WATERLOGGED and the inherited axis property are registered, so the pillar keeps its
        // rotation.
        pBuilder.m_61104_(WATERLOGGED).m_61104_(f_55923_);
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Players matching this test get the full m_83144_ shape; every other context gets the
        // tiny centred box.
        if (pContext instanceof EntityCollisionContext context && context.m_193113_() instanceof Player player && player.m_7500_()) {
            return Shapes.m_83144_();
        }
        // The box runs from 7.95 to 8.05 on each axis, 0.1 wide and centred on 8.
        return Block.m_49796_(7.95,7.95,7.95,8.05,8.05,8.05);
    }

    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Only counter values divisible by 5 go on; for example, 15 continues and 16 returns at
        // once.
        if (pEntity.f_19797_ % 5 != 0) {
            return;
        }
        // Runs only when f_46443_ is false and x or z differs from the previous values in f_19790_
        // and f_19792_.
        if (!pLevel.f_46443_ && (pEntity.f_19790_ != pEntity.m_20185_() || pEntity.f_19792_ != pEntity.m_20189_())) {
            double dx = Math.abs(pEntity.m_20185_() - pEntity.f_19790_);
            double dz = Math.abs(pEntity.m_20189_() - pEntity.f_19792_);
            // Either axis alone can trigger damage: dx 0.002 with dz 0.004 hurts, while 0.002 on
            // both passes the check above but deals none.
            if (dx >= 0.003D || dz >= 0.003D) {
                pEntity.m_6469_(TensuraDamageSources.STEEL_THREAD, 200F);
            }
        }

    }

    public boolean m_7420_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // Returns true for every state and position.
        return true;
    }

    public float m_7749_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // Returns 1.0F for every state.
        return 1.0F;
    }

    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
        // A waterlogged thread passes its position, Fluids.f_76193_ and that fluid's m_6718_ value
        // to m_186469_ before the parent handles the update.
        if (pState.m_61143_(WATERLOGGED)) {
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pDirection, pNeighborState, pLevel, pCurrentPos, pNeighborPos);
    }

    @Override
    public FluidState m_5888_(BlockState pState) {
        // Waterlogged states report Fluids.f_76193_'s m_76068_(false) state; dry states defer to
        // the parent.
        return pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        FluidState fluidState = pContext.m_43725_().m_6425_(pContext.m_8083_());
        // The parent chooses the state, including the axis, and WATERLOGGED is set only when the
        // fluid at the placed position is Fluids.f_76193_.
        return super.m_5573_(pContext).m_61124_(WATERLOGGED, fluidState.m_76152_() == Fluids.f_76193_);
    }

}

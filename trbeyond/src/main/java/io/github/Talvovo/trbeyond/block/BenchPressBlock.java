/*
 * A two-block bench that fills its own position and one horizontal neighbour, and gives the player
 * who uses it a timed mob effect. Placement first checks that the neighbour is inside the world
 * border and can be replaced; this block then takes the BENCH part, and after placing, the server
 * writes the ANVIL part next to it. Breaking either half clears the other. getOtherPartPosition
 * decides which neighbour that is, turning clockwise from FACING for the bench and
 * counter-clockwise for the anvil. Both halves keep their own waterlogged flag.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.block.SimpleBlock;
import com.github.manasmods.tensura.block.state.properties.SmithingBenchPart;
import com.github.manasmods.tensura.block.state.properties.TensuraBlockStateProperties;

import io.github.Talvovo.trbeyond.block.entity.BenchPressBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.SimpleWaterloggedBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class BenchPressBlock extends SimpleBlock implements SimpleWaterloggedBlock, EntityBlock {
    public static final DirectionProperty FACING;
    public static final BooleanProperty WATERLOGGED;
    public static final EnumProperty<SmithingBenchPart> PART;
    public static final MutableComponent TITLE;

    public BenchPressBlock(Material pMaterial, BlockProperties blockProperties) {
        super(pMaterial, blockProperties);
        // The default state faces north, is the BENCH half and is not waterlogged; placement and
        // setPlacedBy rely on PART starting as BENCH.
        this.m_49959_(((BlockState)((BlockState)((BlockState)((BlockState)this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH)).m_61124_(PART, SmithingBenchPart.BENCH)).m_61124_(WATERLOGGED, false)));
    }

    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
        // A waterlogged half schedules a fluid tick so that the fluid keeps flowing after a
        // neighbour changes.
        if ((Boolean)pState.m_61143_(WATERLOGGED)) {
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pDirection, pNeighborState, pLevel, pCurrentPos, pNeighborPos);
    }

    public void m_6402_(Level pLevel, BlockPos pPos, BlockState pState, @Nullable LivingEntity pPlacer, ItemStack pStack) {
        super.m_6402_(pLevel, pPos, pState, pPlacer, pStack);
        // Runs only on the server, so the second half is placed once and the client simply
        // receives it.
        if (!pLevel.m_5776_()) {
            BlockPos blockpos = this.getOtherPartPosition(pPos, (Direction)pState.m_61143_(FACING), (SmithingBenchPart)pState.m_61143_(PART));
            // The ANVIL half copies FACING from this state and takes its own waterlogged flag from
            // the fluid at its position; flag 3 also updates neighbours and sends the change to
            // clients.
            pLevel.m_7731_(blockpos, (BlockState)((BlockState)pState.m_61124_(PART, SmithingBenchPart.ANVIL)).m_61124_(WATERLOGGED, this.isWaterAtPosition(pLevel, blockpos)), 3);
            // Neighbours are notified and their shapes updated, so that nearby blocks react to the
            // new pair.
            pLevel.m_6289_(pPos, Blocks.f_50016_);
            pState.m_60701_(pLevel, pPos, 3);
        }

    }

    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new BenchPressBlockEntity(pPos,pState);
    }

    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // Both halves use a full 16×16×16 cube, whatever the state is.
        return Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    }

    /**
     * Gives the direction that points from this half toward its partner: the opposite of FACING
     * for the bench half, or FACING itself for the anvil half.
     */
    public static Direction getConnectedDirection(BlockState pState) {
        Direction direction = (Direction)pState.m_61143_(FACING);
        return pState.m_61143_(PART) == SmithingBenchPart.BENCH ? direction.m_122424_() : direction;
    }

    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockPos blockpos = pContext.m_8083_();
        // The partner position is counter-clockwise from the player's horizontal facing. For a
        // player facing north, FACING becomes south and the partner goes west, which matches
        // setPlacedBy, because south turned clockwise is also west.
        BlockPos other = blockpos.m_121945_(pContext.m_8125_().m_122428_());
        Level level = pContext.m_43725_();
        // Returns null, which cancels placement, when the partner spot is outside the border or
        // occupied by a block that cannot be replaced.
        return level.m_6857_().m_61937_(other) && level.m_8055_(other).m_60629_(pContext) ? (BlockState)((BlockState)this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_()) .m_61124_(WATERLOGGED, this.isWaterAtPosition(level, blockpos))) : null;
    }

    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        return (BlockState)pState.m_61124_(FACING, pRotation.m_55954_((Direction)pState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // A mirror is turned into the rotation it implies for the current FACING and then applied
        // through rotate.
        return pState.m_60717_(pMirror.m_54846_((Direction)pState.m_61143_(FACING)));
    }

    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // All three properties must be registered here, or the setValue calls in the constructor
        // and in placement fail.
        pBuilder.m_61104_(new Property[]{FACING, PART, WATERLOGGED});
    }

    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        super.m_5707_(pLevel, pPos, pState, pPlayer);
        // Removing the partner only on the server means the break happens once; the broken half
        // itself goes through normal destruction in super.
        if (!pLevel.m_5776_()) {
            Direction direction = (Direction)pState.m_61143_(FACING);
            BlockPos blockpos = this.getOtherPartPosition(pPos, direction, (SmithingBenchPart)pState.m_61143_(PART));
            pLevel.m_46597_(blockpos, Blocks.f_50016_.m_49966_());
        }

    }

    /**
     * Inverse pair: from the bench, clockwise of FACING leads to the anvil, and from the anvil,
     * counter-clockwise leads back to the bench.
     */
    private BlockPos getOtherPartPosition(BlockPos sourcePos, Direction direction, SmithingBenchPart part) {
        return part == SmithingBenchPart.BENCH ? sourcePos.m_121945_(direction.m_122427_()) : sourcePos.m_121945_(direction.m_122428_());
    }

    private boolean isWaterAtPosition(Level level, BlockPos blockPos) {
        return level.m_6425_(blockPos).m_192917_(Fluids.f_76193_);
    }

    public PushReaction m_5537_(BlockState pState) {
        // Pistons cannot push this block, which keeps a piston from splitting the pair.
        return PushReaction.BLOCK;
    }

    public FluidState m_5888_(BlockState pState) {
        // Reports a still source of the fluid (not falling) while waterlogged, so the block
        // renders and behaves as though it holds fluid.
        return (Boolean)pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    static {
        FACING = BlockStateProperties.f_61374_;
        WATERLOGGED = BlockStateProperties.f_61362_;
        PART = TensuraBlockStateProperties.SMITHING_BENCH_PART;
        // The title reuses the Tensura smithing bench translation key.
        TITLE = Component.m_237115_("block.tensura.smithing_bench");
    }

    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if (!pLevel.m_5776_()) {
            // The effect lasts 6000 ticks (five minutes at 20 ticks per second) at amplifier 0,
            // with the ambient flag off and particles hidden; it is applied again on every use.
            pPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19598_, 6000, 0, false, false));
        }

        // Returns success on the client and consume on the server, so each side handles the hand
        // swing in the usual way.
        return InteractionResult.m_19078_(pLevel.m_5776_());
    }
}

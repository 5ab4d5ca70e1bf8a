/*
 * Two-block rack that gives the player a mob effect when used. Placement sets FACING toward the
 * player and needs the cell to the player's left to be replaceable and inside the world border.
 * setPlacedBy then writes the second half into that cell with PART set to ANVIL, while the clicked
 * cell keeps BENCH. getOtherPartPosition links the halves both ways, so placing or breaking either
 * half finds its partner. Each half keeps its own waterlogged flag, and drawing is done by
 * DumbbellRackBlockEntity.
 */
package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.block.SimpleBlock;
import com.github.manasmods.tensura.block.state.properties.SmithingBenchPart;
import com.github.manasmods.tensura.block.state.properties.TensuraBlockStateProperties;

import io.github.Talvovo.trbeyond.block.entity.DumbbellRackBlockEntity;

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
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.level.material.Fluids;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

public class DumbbellRackBlock extends SimpleBlock implements SimpleWaterloggedBlock, EntityBlock {

    public DumbbellRackBlock(Material material, BlockProperties properties) {
        super(material, properties);
        // Any state not set explicitly starts as the bench half, facing north and not waterlogged.
        this.m_49959_((BlockState) ((BlockState) ((BlockState) ((BlockState) this.f_49792_.m_61090_()).m_61124_(FACING, Direction.NORTH)).m_61124_(PART, SmithingBenchPart.BENCH)).m_61124_(WATERLOGGED, false));
    }
    /**
     * While waterlogged, each neighbour change schedules a water tick here so the held water keeps
     * spreading; the shape update itself is left to the parent.
     */
    @Override
    public BlockState m_7417_(BlockState pState, Direction pDirection, BlockState pNeighborState, LevelAccessor pLevel, BlockPos pCurrentPos, BlockPos pNeighborPos) {
        if ((Boolean)pState.m_61143_(WATERLOGGED)) {
            pLevel.m_186469_(pCurrentPos, Fluids.f_76193_, Fluids.f_76193_.m_6718_(pLevel));
        }

        return super.m_7417_(pState, pDirection, pNeighborState, pLevel, pCurrentPos, pNeighborPos);
    }
    /**
     * Runs after placement, and only on the server, so the second half is created once and then
     * synced.
     */
    @Override
    public void m_6402_(Level pLevel, BlockPos pPos, BlockState pState, @Nullable LivingEntity pPlacer, ItemStack pStack) {
        super.m_6402_(pLevel, pPos, pState, pPlacer, pStack);
        if (!pLevel.m_5776_()) {
            // For the BENCH half this is one step clockwise of FACING, the same cell
            // getStateForPlacement checked: a player looking north gives FACING south, and
            // clockwise of south is west, the player's left.
            BlockPos blockpos = this.getOtherPartPosition(pPos, (Direction)pState.m_61143_(FACING), (SmithingBenchPart)pState.m_61143_(PART));
            // Copies the placed state with PART switched to ANVIL and waterlogging taken from the
            // partner cell's own fluid; flag 3 updates neighbours and sends the change to clients.
            pLevel.m_7731_(blockpos, (BlockState)((BlockState)pState.m_61124_(PART, SmithingBenchPart.ANVIL)).m_61124_(WATERLOGGED, this.isWaterAtPosition(pLevel, blockpos)), 3);
            // Notifies the neighbours of the original half and refreshes their shapes, so blocks
            // next to it react to the finished pair.
            pLevel.m_6289_(pPos, Blocks.f_50016_);
            pState.m_60701_(pLevel, pPos, 3);
        }
    }


    /**
     * Each half gets its own DumbbellRackBlockEntity; the ENTITYBLOCK_ANIMATED render shape leaves
     * drawing to that entity's renderer instead of a static model.
     */
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new DumbbellRackBlockEntity(pPos, pState);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }


    /**
     * Both halves use a full 16x16x16 cube as their outline, whatever the state.
     */
    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Block.m_49796_(0.0, 0.0, 0.0, 16.0, 16.0, 16.0);
    }

    /**
     * Returns FACING reversed for the BENCH half and FACING itself for the other half.
     */
    public static Direction getConnectedDirection(BlockState pState) {
        Direction direction = (Direction)pState.m_61143_(FACING);
        return pState.m_61143_(PART) == SmithingBenchPart.BENCH ? direction.m_122424_() : direction;
    }

    /**
     * Returns null, cancelling placement, unless the cell one step counterclockwise of the
     * player's view is inside the world border and replaceable; FACING is the reverse of the view,
     * and waterlogging comes from the clicked cell.
     */
    @Nullable
    public BlockState m_5573_(BlockPlaceContext pContext) {
        BlockPos blockpos = pContext.m_8083_();
        BlockPos other = blockpos.m_121945_(pContext.m_8125_().m_122428_());
        Level level = pContext.m_43725_();
        return level.m_6857_().m_61937_(other) && level.m_8055_(other).m_60629_(pContext) ? (BlockState)((BlockState)this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_())).m_61124_(WATERLOGGED, this.isWaterAtPosition(level, blockpos)) : null;
    }

    /**
     * Rotating and mirroring only turn FACING; the partner's offset is derived from FACING, so it
     * turns with it.
     */
    public BlockState m_6843_(BlockState pState, Rotation pRotation) {
        return (BlockState)pState.m_61124_(FACING, pRotation.m_55954_((Direction)pState.m_61143_(FACING)));
    }

    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_((Direction)pState.m_61143_(FACING)));
    }

    /**
     * Registers the three properties the constructor and placement code set; setValue on a
     * property not listed here throws.
     */
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(new Property[]{FACING, PART, WATERLOGGED});
    }


    /**
     * Before a player breaks either half, the server sets the partner cell, found from this half's
     * FACING and PART, straight to air, so no lone half is left.
     */
    public void m_5707_(Level pLevel, BlockPos pPos, BlockState pState, Player pPlayer) {
        super.m_5707_(pLevel, pPos, pState, pPlayer);
        if (!pLevel.m_5776_()) {
            Direction direction = (Direction)pState.m_61143_(FACING);
            BlockPos blockpos = this.getOtherPartPosition(pPos, direction, (SmithingBenchPart)pState.m_61143_(PART));
            pLevel.m_46597_(blockpos, Blocks.f_50016_.m_49966_());
        }

    }

    /**
     * Clockwise of FACING from the bench, counterclockwise from the other half, so the offsets
     * undo each other: with FACING south the bench points west, and the west half points back
     * east.
     */
    private BlockPos getOtherPartPosition(BlockPos sourcePos, Direction direction, SmithingBenchPart part) {
        return part == SmithingBenchPart.BENCH ? sourcePos.m_121945_(direction.m_122427_()) : sourcePos.m_121945_(direction.m_122428_());
    }

    /**
     * Compares the fluid type exactly, so only still water counts and flowing water does not.
     */
    private boolean isWaterAtPosition(Level level, BlockPos blockPos) {
        return level.m_6425_(blockPos).m_192917_(Fluids.f_76193_);
    }

    /**
     * Pistons can neither push nor pull it, which would split the two halves.
     */
    public PushReaction m_5537_(BlockState pState) {
        return PushReaction.BLOCK;
    }

    /**
     * A waterlogged half reports a still water source; otherwise the parent's fluid state is used.
     */
    public FluidState m_5888_(BlockState pState) {
        return (Boolean)pState.m_61143_(WATERLOGGED) ? Fluids.f_76193_.m_76068_(false) : super.m_5888_(pState);
    }

    /**
     * Each server-side use adds a 6000-tick effect (5 minutes at 20 ticks per second) at amplifier
     * 0, not ambient and without particles; the client gets SUCCESS so the arm swings, the server
     * CONSUME.
     */
    public InteractionResult m_6227_(BlockState pState, Level pLevel, BlockPos pPos, Player pPlayer, InteractionHand pHand, BlockHitResult pHit) {
        if (!pLevel.m_5776_()) {
            pPlayer.m_7292_(new MobEffectInstance(MobEffects.f_19600_, 6000, 0, false, false));
        }

        return InteractionResult.m_19078_(pLevel.m_5776_());
    }

    /**
     * FACING is the horizontal facing, PART reuses the smithing-bench part enum to tell the halves
     * apart, and TITLE is a translatable text under the tensura smithing bench key.
     */
    public static final net.minecraft.world.level.block.state.properties.DirectionProperty FACING;
    public static final BooleanProperty WATERLOGGED;
    public static final EnumProperty<SmithingBenchPart> PART;
    public static final MutableComponent TITLE;
    static {
        FACING = BlockStateProperties.f_61374_;
        WATERLOGGED = BlockStateProperties.f_61362_;
        PART = TensuraBlockStateProperties.SMITHING_BENCH_PART;
        TITLE = Component.m_237115_("block.tensura.smithing_bench");
    }
}

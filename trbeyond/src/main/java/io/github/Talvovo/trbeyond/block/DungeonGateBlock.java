/*
 * A horizontal block whose only state property is FACING, with a block entity that draws it in
 * place of a block model. A right-click on the server hands the player to
 * DungeonGateTeleporterBlock.enterDungeon, which queues them for the dungeon unless they are
 * already inside it, already queued or still on the return cooldown. The client never calls it.
 * Rotation and mirroring act only on FACING, so a gate placed in a rotated or mirrored structure
 * stays lined up with it.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.DungeonGateBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.phys.BlockHitResult;

/**
 * The dungeon's gate in the outside world, drawn by DungeonGateRenderer. Using it sends the player
 * in the same way as walking into a DungeonGateTeleporterBlock.
 */
public class DungeonGateBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public DungeonGateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        // North is only the default; m_5573_ sets the facing from the player when the gate is
        // placed by hand.
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server queues the player, because the dungeon queue and the player capability
        // it writes live on the server side.
        if (!level.f_46443_) {
            DungeonGateTeleporterBlock.enterDungeon(player);
        }
        // The result depends only on the side, not on what enterDungeon returned, so a refused
        // entry still counts as a handled use.
        return InteractionResult.m_19078_(level.f_46443_);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // No baked model is drawn for this block; all of its look comes from the block entity's
        // renderer.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The gate faces the player who places it.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRot) {
        // FACING is the only property, so turning it is all a rotated structure needs.
        return pState.m_61124_(FACING, pRot.m_55954_(pState.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        // A mirror is turned into the rotation it applies to the current facing, so mirroring goes
        // through the same rotate path.
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        // FACING has to be declared here, or setting it on the default state in the constructor
        // would throw.
        pBuilder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each gate gets its own DungeonGateBlockEntity, which the renderer needs because the
        // block itself draws nothing.
        return new DungeonGateBlockEntity(pPos, pState);
    }
}

package io.github.Talvovo.trbeyond.block;

import com.github.manasmods.tensura.ability.SkillHelper;

import io.github.Talvovo.trbeyond.block.entity.InsideGateBlockEntity;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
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
 * The gate inside the dungeon, drawn by InsideGateRenderer. Using it takes the player back to the
 * outside position saved when they went in through a dungeon gate.
 */
public class InsideGateBlock extends BaseEntityBlock {
    public static final DirectionProperty FACING = HorizontalDirectionalBlock.f_54117_;

    public InsideGateBlock(BlockBehaviour.Properties properties) {
        super(properties);
        this.m_49959_(this.m_49966_().m_61124_(FACING, Direction.NORTH));
    }

    @Override
    public InteractionResult m_6227_(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit) {
        // Only the server moves the player. The result is success on the client and consume on the
        // server.
        if (!level.f_46443_) {
            leaveDungeon(player);
        }
        return InteractionResult.m_19078_(level.f_46443_);
    }

    /**
     * Moves the player from the dungeon to the overworld at the saved outside position ((0, 60, 0)
     * when none was saved), and puts the gate teleporter on a 100-tick cooldown so that arriving
     * back inside the outside gate does not send the player in again.
     */
    public static boolean leaveDungeon(Player player) {
        // Outside the dungeon dimension the call does nothing and returns false. This gate
        // therefore never moves a player from any other level.
        if (!(player.f_19853_ instanceof ServerLevel level) || !level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return false;
        // A one-slot array lets the lambda below replace the default. Without the capability the
        // player lands at (0, 60, 0).
        BlockPos[] back = {new BlockPos(0, 60, 0)};
        BeyondPlayerCapability.getFrom(player).ifPresent(cap -> back[0] = cap.getOverworldCoords());
        // The cooldown is set before the move so it is already running on arrival. 100 ticks is
        // five seconds at 20 ticks per second.
        player.m_36335_().m_41524_(BeyondBlocks.DUNGEON_GATE_TELEPORTER.get().m_5456_(), 100);
        // The target is always the server's overworld, centred on the saved block with 0.5 added
        // to x and z. The player's yaw and pitch are kept.
        SkillHelper.moveAcrossDimensionTo(player, back[0].m_123341_() + 0.5, back[0].m_123342_(), back[0].m_123343_() + 0.5,
                player.m_146908_(), player.m_146909_(), level.m_7654_().m_129783_());
        return true;
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext pContext) {
        // The gate faces the player who places it.
        return this.m_49966_().m_61124_(FACING, pContext.m_8125_().m_122424_());
    }

    @Override
    public BlockState m_6843_(BlockState pState, Rotation pRot) {
        return pState.m_61124_(FACING, pRot.m_55954_(pState.m_61143_(FACING)));
    }

    @Override
    public BlockState m_6943_(BlockState pState, Mirror pMirror) {
        return pState.m_60717_(pMirror.m_54846_(pState.m_61143_(FACING)));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> pBuilder) {
        pBuilder.m_61104_(FACING);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new InsideGateBlockEntity(pPos, pState);
    }
}

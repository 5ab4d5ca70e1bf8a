package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * The passable inside of a dungeon gate: a player walking into it outside the dungeon has their
 * position saved as the way back and is queued in DungeonSaveData. ServerEventHandler's
 * playerDungeonTeleport builds the dungeon on its first pass and moves the queued players in.
 */
public class DungeonGateTeleporterBlock extends Block {

    public DungeonGateTeleporterBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The empty collision shape lets players walk into the block, so the entity-inside
        // callback fires.
        return Shapes.m_83040_();
    }

    @Override
    public void m_7892_(BlockState pState, Level pLevel, BlockPos pPos, Entity pEntity) {
        // Only players are sent; other entities that step in are ignored.
        if (pEntity instanceof Player player) {
            // The callback repeats on every tick the player stays inside. The already-queued check
            // in enterDungeon keeps this to a single entry.
            enterDungeon(player);
        }
    }

    /**
     * Queues the player for the dungeon; false when nothing was done: on the client, inside the
     * dungeon, already queued, or within the 100-tick cooldown InsideGateBlock sets on the way back
     * (the way back is this spot, so without it the player would be sent in again at once).
     */
    public static boolean enterDungeon(Player player) {
        // The client check comes first, because the save data and the capability below only exist
        // on the server.
        if (!(player.f_19853_ instanceof ServerLevel level) || level.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) return false;
        // The cooldown is keyed on the teleporter block's item, which is the same key
        // InsideGateBlock sets.
        if (player.m_36335_().m_41519_(BeyondBlocks.DUNGEON_GATE_TELEPORTER.get().m_5456_())) return false;
        DungeonSaveData data = DungeonSaveData.getOverworld(level);
        // With no save data, the way back is not stored and no message is sent.
        if (data == null || data.getTpToDungeonPlayers().contains(player.m_20148_())) return false;

        // The way back is stored before the player is queued, so it is in place when
        // playerDungeonTeleport moves them. If the player has no capability, nothing is stored,
        // but they are still queued.
        BeyondPlayerCapability.getFrom(player).ifPresent(cap -> cap.setOverworldCoords(player.m_20183_()));
        BeyondPlayerCapability.sync(player);
        data.addTpToDungeonPlayer(player.m_20148_());
        player.m_5661_(Component.m_237115_("trbeyond.message.entering_dungeon"), true);
        return true;
    }
}

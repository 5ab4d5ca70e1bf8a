/*
 * At the end of each server tick, checks whether any player is in the dungeon dimension. On the
 * tick the last player leaves, and only while the clear-when-empty gamerule is on, it resets chest
 * cooldowns and fills a large area of the dungeon with air. Occupancy from the previous tick is
 * kept in a static field, so the clear fires only when the dungeon goes from occupied to empty.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.commands.ClearDungeonCommand;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class onServerTickProcedure {
    private static boolean wasSomeoneInDungeon = false;

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Server ticks post START and END phases, so handling only END runs this once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        ServerLevel dungeonLevel = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
        // If the dungeon level is absent, the tick is skipped and the remembered occupancy stays
        // unchanged.
        if (dungeonLevel == null) return;

        Boolean clearWhenEmpty = dungeonLevel.m_46469_()
                .m_46170_(BeyondGamerules.CLEAR_DUNGEON_WHEN_EMPTY)
                .m_46223_();

        // Compares each online player's current dimension key with the dungeon key.
        boolean someoneInDungeon = server.m_6846_().m_11314_().stream()
                .anyMatch(p -> p.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY));

        // Clear only on the tick the last player leaves the dungeon
        if (wasSomeoneInDungeon && !someoneInDungeon && clearWhenEmpty) {
            System.out.println("[DEBUG] Dungeon just became empty. Clearing...");
            clearDungeon(dungeonLevel);
        }

        wasSomeoneInDungeon = someoneInDungeon;
    }

    private static void clearDungeon(ServerLevel dungeon) {
        DungeonSaveData overworldData = DungeonSaveData.getOverworld(dungeon);
        // Chest cooldowns in the overworld-held data are reset before any blocks change.
        overworldData.clearAllChestCooldown();

        BlockState air = Blocks.f_50016_.m_49966_();
        int minY = dungeon.m_141937_();
        int maxY = dungeon.m_151558_();
        // Covers x and z from -1024 to 1024, which is 2049 positions on each axis, over the build
        // height from minY up to but not including maxY. All of it runs synchronously within this
        // tick.
        int radius = 1024;

        for (int x = -radius; x <= radius; x++) {
            for (int y = minY; y < maxY; y++) {
                for (int z = -radius; z <= radius; z++) {
                    dungeon.m_46597_(new BlockPos(x, y, z), air);
                }
            }
        }

        System.out.println("[DEBUG] Dungeon Finished Clearing!");
        // Records completion in ClearDungeonCommand's static dungeonCleared flag.
        ClearDungeonCommand.dungeonCleared = true;
    }
}

package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporterUpdated;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DoorRefreshManager {

    /** 12 seconds @ 20 ticks per second. */
    private static final int REFRESH_INTERVAL = 4 * 60;

    /**
     * Outer map: level → (door pos → remaining ticks-until-refresh and rotation)
     */
    private static final Map<ServerLevel, Map<BlockPos, DoorInfo>> doorsByWorld = new ConcurrentHashMap<>();

    /* --------------------------------------------------------------------- */
    /* Registration helpers                                                  */
    /* --------------------------------------------------------------------- */

    private static final class DoorInfo {
        int ticksRemaining;
        Rotation rotation;

        DoorInfo(int ticksRemaining, Rotation rotation) {
            this.ticksRemaining = ticksRemaining;
            this.rotation = rotation;
        }
    }

    /**
     * Register a dungeon-entry block so it will be refreshed every 12 s.
     */
    public static void registerDoor(ServerLevel world, BlockPos doorPos, Rotation rotation) {
        // Registering the same position again replaces its rotation and restarts its timer.
        doorsByWorld
                .computeIfAbsent(world, lvl -> new ConcurrentHashMap<>())
                .put(doorPos, new DoorInfo(REFRESH_INTERVAL, rotation));
    }

    public static void registerDoor(ServerLevel world, BlockPos doorPos) {
        registerDoor(world, doorPos, Rotation.NONE);
    }


    /* --------------------------------------------------------------------- */
    /* Per-world ticker                                                      */
    /* --------------------------------------------------------------------- */

    // Runs after each level's tick ends.
    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent evt) {
        // The tick event fires in both START and END phases; only END is handled.
        if (evt.phase != TickEvent.Phase.END)       // avoid double work
            return;

        if (!(evt.level instanceof ServerLevel serverLevel))
            return;

        Map<BlockPos, DoorInfo> timers = doorsByWorld.get(serverLevel);
        if (timers == null || timers.isEmpty())
            return;

        Iterator<Map.Entry<BlockPos, DoorInfo>> it = timers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, DoorInfo> entry = it.next();
            BlockPos pos = entry.getKey();
            DoorInfo info = entry.getValue();

            // The countdown happens before the check, so a fresh timer of 240 refreshes on its
            // 240th tick.
            if (--info.ticksRemaining > 0) continue;       // not yet time

            BlockState doorState = serverLevel.m_8055_(pos);
            // Entries whose block was replaced are kept and rechecked every interval, never
            // removed.
            if (!doorState.m_61138_(DungeonUnlockerBlock.TYPE)) { // not our block anymore
                info.ticksRemaining = REFRESH_INTERVAL;
                continue;
            }

            refreshDoor(serverLevel, pos, info.rotation, (int)doorState.m_61143_(DungeonUnlockerBlock.TYPE));
            info.ticksRemaining = REFRESH_INTERVAL;        // reset timer
        }
    }

    /* --------------------------------------------------------------------- */
    /* Actual block replacement                                              */
    /* --------------------------------------------------------------------- */

    private static void refreshDoor(ServerLevel world, BlockPos pos, Rotation rotation, int Type) {
        // Grab state *before* we remove it — get the floor property
        BlockState state   = world.m_8055_(pos);
        if (!state.m_61138_(DungeonUnlockerBlock.FLOOR)) return; // not our block anymore
        int floor = state.m_61143_(DungeonUnlockerBlock.FLOOR);

        // Remove the door and the two blocks above it
        world.m_7471_(pos, false);
        world.m_7471_(pos.m_6630_(1), false);
        world.m_7471_(pos.m_6630_(2), false);

        // Put a fresh dungeon-entry block in the same spot with the same floor
        BeyondTeleporterUpdated.placeDungeonUnlockerBlockWithRotation(world, pos, rotation, true, Type, floor);
    }



}

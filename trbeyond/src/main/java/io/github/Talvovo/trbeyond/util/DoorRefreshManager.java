/*
 * Keeps a per-level map of door positions and rebuilds each door every REFRESH_INTERVAL ticks.
 * registerDoor adds or resets an entry. The static onLevelTick handler, which Forge finds through
 * the EventBusSubscriber annotation, counts every entry down once per server level tick. When an
 * entry reaches zero, the handler clears the three blocks at that position and asks
 * BeyondTeleporter to place the unlocker block again. Nothing here removes an entry, so a
 * registered door keeps refreshing for as long as the map holds its level.
 */
package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporter;

import java.util.Iterator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class DoorRefreshManager {

    /**
     * 240 ticks, which at the standard 20 ticks per second is 12 seconds between refreshes.
     */
    private static final int REFRESH_INTERVAL = 240;

    /**
     * Keyed by the ServerLevel instance; both levels of map are concurrent, so registerDoor can
     * add entries while a tick is iterating without a ConcurrentModificationException.
     */
    private static final Map<ServerLevel, Map<BlockPos, DoorInfo>> doorsByWorld = new ConcurrentHashMap<>();

    private static final class DoorInfo {
        int ticksRemaining;
        Rotation rotation;
        DoorInfo(int ticksRemaining, Rotation rotation) {
            this.ticksRemaining = ticksRemaining;
            this.rotation = rotation;
        }
    }

    /**
     * Registering the same position again replaces its entry, restarting the countdown at 240 with
     * the new rotation.
     */
    public static void registerDoor(ServerLevel world, BlockPos doorPos, Rotation rotation) {
        doorsByWorld
                .computeIfAbsent(world, lvl -> new ConcurrentHashMap<>())
                .put(doorPos, new DoorInfo(REFRESH_INTERVAL, rotation));
    }

    public static void registerDoor(ServerLevel world, BlockPos doorPos) {
        registerDoor(world, doorPos, Rotation.NONE);
    }

    @SubscribeEvent
    public static void onLevelTick(TickEvent.LevelTickEvent evt) {
        // Only the END phase counts, so each level tick decrements a timer once rather than twice.
        if (evt.phase != TickEvent.Phase.END) return;
        if (!(evt.level instanceof ServerLevel world)) return;

        Map<BlockPos, DoorInfo> timers = doorsByWorld.get(world);
        if (timers == null || timers.isEmpty()) return;

        Iterator<Map.Entry<BlockPos, DoorInfo>> it = timers.entrySet().iterator();
        while (it.hasNext()) {
            Map.Entry<BlockPos, DoorInfo> entry = it.next();
            BlockPos pos = entry.getKey();
            DoorInfo info = entry.getValue();

            // A new entry starting at 240 reaches 0 on its 240th tick, is refreshed and reset to
            // 240, so every cycle lasts exactly REFRESH_INTERVAL ticks.
            info.ticksRemaining--;
            if (info.ticksRemaining <= 0) {
                refreshDoor(world, pos, info.rotation);
                info.ticksRemaining = REFRESH_INTERVAL;
            }
        }
    }

    private static void refreshDoor(ServerLevel world, BlockPos pos, Rotation rotation) {
        // Clears pos and its m_6630_ offsets of 1 and 2 before placing, so the old three-block
        // column is gone before the unlocker block is placed again.
        world.m_7471_(pos, false);
        world.m_7471_(pos.m_6630_(1), false);
        world.m_7471_(pos.m_6630_(2), false);

        BeyondTeleporter.placeDungeonUnlockerBlockWithRotation(world, pos, rotation, true);
    }
}

/*
 * Keeps a shared, thread-safe map from primed chest UUIDs to the time they were tracked, in
 * milliseconds. A query first removes entries older than 10 seconds, then reports whether any
 * remain. Neither the entity nor the radius is consulted.
 */
package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.entity.misc.PrimedDungeonChestEntity;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.world.entity.Entity;

public class PrimedChestSpawnTracker {

    private static final Map<UUID, Long> recentPrimedChestTimestamps = new ConcurrentHashMap<>();

    public static void track(PrimedDungeonChestEntity chest) {
    recentPrimedChestTimestamps.put(chest.m_20148_(), System.currentTimeMillis());
    System.out.println("[DEBUG] Tracked new PrimedDungeonChestEntity: " + chest.m_20148_());
    }

    public static boolean isPrimedChestNear(Entity entity, double radius) {
    long now = System.currentTimeMillis();
    // The comparison is strict, so an entry exactly 10,000 ms old survives one more query, while
    // one 10,001 ms old is removed.
    recentPrimedChestTimestamps.entrySet().removeIf(entry -> now - entry.getValue() > 10_000); // Expired after 10 sec

    // Any chest tracked within the last 10 seconds is considered active.
    return !recentPrimedChestTimestamps.isEmpty();
}
}

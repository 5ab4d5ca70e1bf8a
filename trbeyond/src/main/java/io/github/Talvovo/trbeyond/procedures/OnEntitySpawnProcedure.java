/*
 * Registers every PrimedDungeonChestEntity that joins a level with PrimedChestSpawnTracker, which
 * the death handler later queries for nearby primed chests.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.entity.misc.PrimedDungeonChestEntity;
import io.github.Talvovo.trbeyond.util.PrimedChestSpawnTracker;

import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnEntitySpawnProcedure {

    @SubscribeEvent
    public static void onEntitySpawn(EntityJoinLevelEvent event) {
        if (event.getEntity() instanceof PrimedDungeonChestEntity chest) {
            PrimedChestSpawnTracker.track(chest);
            // Logs the chest's m_20148_ value for each tracked chest.
            System.out.println("[DEBUG] Tracked new PrimedDungeonChestEntity: " + chest.m_20148_());
        }
    }
}

/*
 * Spawns dungeon mobs near players in the BeyondDungeon level on a timer. onServerTick acts only
 * in the END phase of a server tick, counts ticks, and every 200 ticks rolls against the
 * AMBIENT_MOB_SPAWN_RATE gamerule. On success it gathers the players in the dungeon level, skips
 * crowded spots, picks a spawn position and a mob type from each player's stored "floor" value,
 * and hands off to a BeyondTeleporter spawn method. The static fields keep the tick count, the
 * dungeon level and the player list between ticks, shared by the whole server.
 */
package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporter;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RecurringEntitySpawner {
    /**
     * Counts END-phase ticks since the last spawn attempt and is reset to 0 once it reaches
     * TICKS_BETWEEN_SPAWNS.
     */
    private static int tickCounter = 0;
    private static final int TICKS_BETWEEN_SPAWNS = 200;
    /**
     * Looked up again on every counted tick, so it is null whenever the server has no level for
     * DUNGEON_LEVEL_KEY.
     */
    private static ServerLevel serverWorld;
    /**
     * Rebuilt as a new list on each spawn attempt that passes the rate roll, so players from
     * earlier attempts are never reused.
     */
    private static List<Player> playerInstances;

    public static void startSpawning() {
    }

    public static void stopSpawning() {

    }

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        /* If server is not in the "End" phase, do nothing.
         * This check has been added to make sure the following code is only run once per tick */
        if (event.phase != TickEvent.Phase.END) {
            return;
        }

        /* Increment the counter */
        tickCounter++;

        // This lookup runs on every END-phase tick, not just on spawn attempts.
        serverWorld = event.getServer().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);

        /* If the tick counter has reached the desired number of ticks (see the class variable) */
        if (tickCounter >= TICKS_BETWEEN_SPAWNS) {
            /* Reset the counter */
            tickCounter = 0;

            if (serverWorld != null) {
                // The gamerule is read as a percentage chance per attempt.
                int spawnRate = BeyondGamerules.getInt(serverWorld, BeyondGamerules.AMBIENT_MOB_SPAWN_RATE);

                //Dont span if above spawn rate
                if (Math.random() >= spawnRate / 100.0)
                    return;

                playerInstances = new ArrayList<>();

                // Only players whose level key matches the dungeon and whose m_146904_ value is
                // below 112 are collected, and contains keeps a player from being added twice.
                event.getServer().m_6846_().m_11314_().forEach(player -> {
                    if (player.f_19853_.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                        if (player.m_146904_() < 112 && !playerInstances.contains(player)) {
                            playerInstances.add(player);
                        }
                    }
                });
                for (Player playerInstance : playerInstances) {
                    // The same level and m_146904_ limits are checked again before spawning for
                    // each player.
                    if (playerInstance != null && playerInstance.f_19853_.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY) && playerInstance.m_146904_() <= 112) {

                        // More than 15 LivingEntity results in the player's box grown by 20 skips
                        // this player only; the loop goes on to the next one.
                        List<LivingEntity> nearbyEntities = serverWorld.m_45976_(LivingEntity.class, playerInstance.m_20191_().m_82400_(20));
                        if(nearbyEntities.size() > 15)
                            continue;

                        Level level = playerInstance.m_9236_();
                        if (level instanceof ServerLevel serverLevel) {
                            int spawnDistance = getRandomInRange(4, 8); // Random distance between 4 and 8 blocks
                            // The first candidate is spawnDistance steps from the player's
                            // position, offset with m_5484_ using playerInstance.m_6350_().
                            BlockPos spawnPos = playerInstance.m_20183_().m_5484_(playerInstance.m_6350_(), spawnDistance);
                            BlockPos blockBelow = spawnPos.m_7495_(); // Check the block below the entity's position

                            // Check nearby entities within a 10-block radius
                            List<LivingEntity> nearbyEntitiesNew = serverLevel.m_45976_(LivingEntity.class, new AABB(spawnPos).m_82400_(10));
                            if (nearbyEntitiesNew.size() >= 10) {
                                // Found too many entity within 10 blocks, skip spawning
                                continue;
                            }

                            // Check if the block below the entity's position is air, steps down if so
                            if (serverWorld.m_8055_(blockBelow).m_60795_()) {
                                // When the block under the first candidate passes m_60795_, the
                                // search restarts from the player's own position. The four offsets
                                // below are tried in order, and the first one that fails m_60795_
                                // sets spawnPos to direction.m_7494_(). If none fails, spawnPos
                                // stays at the player's position.
                                spawnPos = playerInstance.m_20183_();
                                // Look for the next solid block below the air block
                                BlockPos[] directions = {
                                        spawnPos.m_122013_(spawnDistance).m_7495_(),
                                        spawnPos.m_122030_(spawnDistance).m_7495_(),
                                        spawnPos.m_122020_(spawnDistance).m_7495_(),
                                        spawnPos.m_122025_(spawnDistance).m_7495_()
                                };

                                for (BlockPos direction : directions) {
                                    if (!serverWorld.m_8055_(direction).m_60795_()) {
                                        spawnPos = direction.m_7494_();
                                        break;
                                    }
                                }
                            }

                            // The "floor" value from the player's persistent data chooses the mob
                            // pool below.
                            int floorCount = playerInstance.getPersistentData().m_128451_("floor");

                            //Mega Mobs
                            boolean treasureRoom = false;

                            // These three locals are passed to every spawn call, so each spawn
                            // gets hallwayEnt true and respawn false.
                            boolean hallwayEnt = true;
                            boolean respawn = false;
                            playerInstance.getPersistentData().m_128471_("shouldSpawn");

                            int entityInt;

                            // Example: floor 2 gives entityInt 1 to 4 when treasureRoom is false,
                            // and floor 5 gives 5 to 10.
                            if (floorCount < 4) {
                                if (treasureRoom) {
                                    entityInt = getRandomInRange(5, 9);
                                    // A roll of 6 is moved to 7 here, so in this 5 to 9 range 7 is
                                    // twice as likely and 6 never occurs.
                                    if (entityInt == 6)
                                        entityInt++;
                                } else {
                                    entityInt = getRandomInRange(1, 4);
                                }
                            } else {
                                if (treasureRoom) {
                                    entityInt = getRandomInRange(11, 12);
                                } else {
                                    entityInt = getRandomInRange(5, 10);
                                }
                            }

                            switch (entityInt) {
                                case 1:
                                    // Spawn Bulldeer
                                    BeyondTeleporter.spawnBulldeerAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    // Each case uses continue, which moves the for loop on to the
                                    // next player. As a result, the return after the switch is
                                    // never reached from a spawn.
                                    continue;
                                case 2:
                                    // Spawn One-Eyed Owl
                                    BeyondTeleporter.spawnOneEyedOwlAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 3:
                                    // Spawn Dragon Peacock
                                    BeyondTeleporter.spawnDragonPeacockAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 4:
                                    BeyondTeleporter.spawnMultipleSmallSlimes(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 5:
                                    // Spawn Barghast
                                    BeyondTeleporter.spawnBarghastAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 6:
                                    BeyondTeleporter.spawnHornedRabbitsAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 7:
                                    BeyondTeleporter.spawnHoundDogAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 8:
                                    BeyondTeleporter.spawnHoverLizardAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 9:
                                    BeyondTeleporter.spawnLeechLizardAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 10:
                                    BeyondTeleporter.spawnDireworlfAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                                case 11:
                                    // Spawns 3 or 4 bats at the same position, and only the first
                                    // may carry the respawn flag because it is cleared after the
                                    // first pass.
                                    int randomCountBat = getRandomInRange(3, 4);
                                    boolean respawnBat = respawn;
                                    for (int i = 0; i < randomCountBat; i++) {
                                        if (i > 0)
                                            respawnBat = false;
                                        BeyondTeleporter.spawnGiantBatAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawnBat);
                                    }
                                    continue;
                                case 12:
                                    // Spawns 1 or 2 ants at the same position, with the respawn
                                    // flag kept for the first only, as in the bat case.
                                    int randomCountAnt = getRandomInRange(1, 2);
                                    boolean respawnAnt = respawn;
                                    for (int i = 0; i < randomCountAnt; i++) {
                                        if (i > 0)
                                            respawnAnt = false;
                                        BeyondTeleporter.spawnGiantAntAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawnAnt);
                                    }
                                    continue;
                                default:
                                    //  Spawn Zombie
                                    BeyondTeleporter.spawnZombieAt(serverWorld, spawnPos, hallwayEnt, floorCount, respawn);
                                    continue;
                            }
                        }
                        // Reached only when the player's level from m_9236_ is not a ServerLevel.
                        // It ends the whole attempt, so later players in the list get no spawn
                        // this cycle.
                        return;
                    }
                }
            }
        }
    }


    /**
     * Returns an int from min to max inclusive: with 4 and 8, Math.random() * 5 lies in [0, 5),
     * the cast gives 0 to 4, and adding 4 gives 4 to 8.
     */
    private static int getRandomInRange(int min, int max) {
        return min + (int) (Math.random() * (max - min + 1));
    }
}

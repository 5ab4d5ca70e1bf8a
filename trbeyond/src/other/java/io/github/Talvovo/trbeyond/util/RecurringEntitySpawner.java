/*
 * Runs on the Forge event bus at the end of each server tick against the dungeon level and does
 * two periodic passes. Every 200 game ticks it removes hallway-tagged entities that are not
 * respawnable when no player is found within range or nobody is counted on their floor. Every 100
 * ticks, if a roll against the ambient spawn-rate gamerule succeeds, it recounts players per floor
 * and tries two spawn spots for each eligible player. On ticks divisible by 200 the despawn pass
 * runs first, so it reads occupiedFloors as the last successful spawn pass left it.
 */
package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.block.DungeonChestBlock;
import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.StreamSupport;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RecurringEntitySpawner {
    private static final int TICKS_BETWEEN_SPAWNS = 100;
    private static final int DESPAWN_CHECK_TICKS = 200;
    private static final int DESPAWN_DISTANCE = 60;
    private static final int SPAWNS_NEAR_PLAYER_MAX = 30;
    private static final int SPAWN_CHECK_DISTANCE = 50;
    private static final int MIN_SPAWN_DISTANCE = 15;
    private static final int MAX_SPAWN_DISTANCE = 40;
    private static final int MAX_SPAWN_ATTEMPTS = 40;
    /**
     * Maps a floor number to the number of players counted on it; it is cleared and refilled only
     * when a spawn pass passes its rate roll.
     */
    private static final Map<Integer, Integer> occupiedFloors = new HashMap<>(100);
    private static ServerLevel serverWorld;
    private static final List<randomSpawnInfo> playerInstances = new ArrayList<>();
    private static final Set<Integer> PROHIBITED_SPAWN_FLOORS = Set.of(1, 95);

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;

        serverWorld = event.getServer().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
        if (serverWorld == null) return;

        if (serverWorld.m_46467_() % DESPAWN_CHECK_TICKS == 0L) {
            List<Entity> entities = StreamSupport.stream(serverWorld.m_142646_().m_142273_().spliterator(), false).toList();

            entities.forEach(entity -> {
                // Entities without a floorCount tag get floor -1.
                int sourceFloor = entity.getPersistentData().m_128441_("floorCount")
                        ? entity.getPersistentData().m_128451_("floorCount") : -1;

                if (entity == null)
                    return; // This shouldn't happen.

                // Entities tagged respawn=true are never removed by this pass.
                if (entity.getPersistentData().m_128441_("respawn")
                        && entity.getPersistentData().m_128471_("respawn"))
                    return; // These are respawnable enemies

                if (entity.getPersistentData().m_128441_("hallwayEntity") &&
                        entity.getPersistentData().m_128471_("hallwayEntity")) {
                    // Parsed as A || (!B && !C): the entity is removed when the lookup at
                    // DESPAWN_DISTANCE returns null, or when neither its floor nor the floor one
                    // lower in number is occupied. A mob tagged with floor 6 survives while a
                    // player is counted on floor 6 or 5.
                    if (serverWorld.m_45930_(entity, DESPAWN_DISTANCE) == null
                            || !occupiedFloors.containsKey(sourceFloor)
                            && !occupiedFloors.containsKey(sourceFloor - 1))
                        entity.m_146870_();
                }
            });
        }
        if (serverWorld.m_46467_() % TICKS_BETWEEN_SPAWNS == 0) {
            int spawnRate = BeyondGamerules.getInt(serverWorld, BeyondGamerules.AMBIENT_MOB_SPAWN_RATE);

            // With a rate of 25 this passes when Math.random() is below 0.25; a rate of 0 never
            // spawns and 100 or more always does. Returning here skips the clear, so the old
            // occupancy is kept.
            if (Math.random() >= (double) spawnRate / 100.0) return;

            playerInstances.clear();
            occupiedFloors.clear();
            serverWorld.m_8795_(serverPlayer -> serverPlayer.f_19853_.m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)).forEach(player -> {
                BlockPos playerPos = player.m_20097_();
                int currentFloor = BeyondSpawnUtils.GetFloorFromBlockPos(playerPos);

                // Players on these floors and spectators are skipped before counting, so they add
                // nothing to occupiedFloors.
                if (PROHIBITED_SPAWN_FLOORS.contains(currentFloor)) return; // Spawns are prohibited
                if (player.f_8941_.m_9290_() == GameType.SPECTATOR) return; // Spectators can technically be everywhere at once

                if (occupiedFloors.containsKey(currentFloor))
                    occupiedFloors.put(currentFloor, occupiedFloors.get(currentFloor) + 1);
                else occupiedFloors.put(currentFloor, 1);

                // Players in a shrine challenge still count toward floor occupancy but get no
                // spawns; a missing capability or challenge type counts as not being in one.
                boolean inShrineChallenge = BeyondPlayerCapability.getFrom(player).map(capability -> {
                    IBeyondPlayerCapability cap = (IBeyondPlayerCapability) capability;

                    if (cap.getChallengeType() == null) return false;
                    return cap.getChallengeType().getCategory().equals("shrine");

                }).orElse(false);

                if (inShrineChallenge) return;

                // Counts living entities that carry a hallwayEntity tag, whatever its value, in a
                // box at the player's floor height minus 2, grown by 50, 6 and 50.
                int nearbySpawns = player.m_9236_().m_45976_(LivingEntity.class,
                        new AABB(playerPos.m_175288_(
                                getFloorHeightFromFloor(BeyondSpawnUtils.GetFloorFromBlockPos(playerPos)) - 2))
                                .m_82377_(SPAWN_CHECK_DISTANCE, 6, SPAWN_CHECK_DISTANCE))
                        .stream().filter(nearby -> nearby.getPersistentData().m_128441_("hallwayEntity"))
                        .toList().size();

                playerInstances.add(new randomSpawnInfo(player, nearbySpawns, BeyondSpawnUtils.GetFloorFromBlockPos(playerPos)));
            });

            for (randomSpawnInfo playerInstance : playerInstances) {
                // Exactly 30 nearby still allows spawning; 31 or more skips the player.
                if (playerInstance.nearbySpawns > SPAWNS_NEAR_PLAYER_MAX) continue;

                BlockPos playerPos = playerInstance.player().m_20097_();

                // Two independent attempts per player; a failed search only skips that attempt.
                for (int i = 0; i < 2; i++) {
                    BlockPos spawnPos = getRandomSpawnDestination(playerPos, serverWorld);

                    if (spawnPos == null) continue;

                    int floorCount = BeyondSpawnUtils.GetFloorFromBlockPos(spawnPos);
                    // The check uses the floor picked for the spawn, as spawnMobsAt does; it can be
                    // one floor off the player's.
                    if (floorCount == 1 || floorCount % 10 == 0 || floorCount == 95) continue; // 1, X0, and 95 are off-limits

                    // Scans an 11 by 11 square at the spawn level and the level above for a shrine
                    // or dungeon chest, and passes the result to spawnMobsAt.
                    boolean treasureRoom = false;
                    for (int dx = -5; dx <= 5; dx++) {
                        for (int dz = -5; dz <= 5; dz++) {
                            BlockPos checkPos = spawnPos.m_7918_(dx, 0, dz);
                            Block block = serverWorld.m_8055_(checkPos).m_60734_();
                            Block blockAbove = serverWorld.m_8055_(checkPos.m_7918_(0, 1, 0)).m_60734_();
                            if (block instanceof ShrineBlock || block instanceof DungeonChestBlock ||
                                    blockAbove instanceof ShrineBlock || blockAbove instanceof DungeonChestBlock) {
                                treasureRoom = true;
                            }
                        }
                    }

                    boolean hallwayEnt = true;
                    boolean respawn = false;

                    BeyondSpawnUtils.spawnMobsAt(serverWorld, spawnPos, hallwayEnt, respawn, treasureRoom);
                }
            }
        }
    }

    /**
     * Searches the source floor or the next one for up to MAX_SPAWN_ATTEMPTS random spots, each at
     * a random angle and at a distance drawn between MIN_SPAWN_DISTANCE and MAX_SPAWN_DISTANCE.
     */
    @Nullable
    private static BlockPos getRandomSpawnDestination(BlockPos sourcePos, Level level) {
        int spawnFloor = BeyondSpawnUtils.GetFloorFromBlockPos(sourcePos);

        if (Mth.m_216267_(level.m_213780_(), 0, 1) < 0.3) // 30% chance to spawn on the next floor
            spawnFloor++;

        int spawnHeight = getFloorHeightFromFloor(spawnFloor);

        BlockPos spawnPos = sourcePos.m_175288_(spawnHeight);

        RandomSource random = level.m_213780_();

        for (int i = 0; i < MAX_SPAWN_ATTEMPTS; i++) {
            float randomDirection = random.m_188501_() * 3.1415927F * 2;
            int randomDistance = random.m_216332_(MIN_SPAWN_DISTANCE, MAX_SPAWN_DISTANCE);

            // The cast truncates toward zero, so the offsets are whole blocks.
            int dx = (int) (Mth.m_14089_(randomDirection) * randomDistance);
            int dz = (int) (Mth.m_14031_(randomDirection) * randomDistance);

            BlockPos attemptPos = spawnPos.m_7918_(dx, 0, dz);

            // Needs a solid block with air above it
            if (level.m_8055_(attemptPos).m_60795_() || !level.m_8055_(attemptPos.m_7918_(0, 1, 0)).m_60795_())
                continue;

            // dx and dz are reused as a one-block nudge: for each neighbour one level up that
            // passes the state test, an axis still at 0 takes the negated offset. If the first
            // such block is at x=1, z=-1, the result moves by -1 and +1, away from it; the centre
            // block adds nothing.
            dx = 0;
            dz = 0;
            for (int x = -1; x <= 1; x++)
                for (int z = -1; z <= 1; z++) {
                    BlockPos offsetPos = attemptPos.m_7918_(x, 1, z);
                    if (!level.m_8055_(offsetPos).m_60828_(level, offsetPos))
                        continue;

                    dx = dx == 0 ? x * -1 : dx;
                    dz = dz == 0 ? z * -1 : dz;
                }

            // We spawn the mob one on top of the actual spawn position
            return attemptPos.m_7918_(dx, 1, dz);
        }
        // Every attempt failed, and the caller skips this spawn.
        return null;
    }

    /**
     * Floors 2 to 9 drop 16 blocks each (floor 5 sits at 51). Other floors below 20 drop 12 blocks
     * each (floor 1 at 75, floor 12 at -57), and floor 20 or higher returns -1.
     */
    private static int getFloorHeightFromFloor(int floorNumber) {
        if (floorNumber > 1 && floorNumber < 10)
            return 131 - floorNumber * 16;

        if (floorNumber < 20)
            return 87 - floorNumber * 12;

        return -1;
    }

    private static int getRandomInRange(int min, int max) {
        // Both ends are included: (3, 5) gives 3 plus 0, 1 or 2.
        return min + (int)(Math.random() * (max - min + 1));
    }

    /**
     * Per-player snapshot from the counting loop, read by the spawn loop in the same pass.
     */
    private record randomSpawnInfo(Player player, int nearbySpawns, int floor) {}
}

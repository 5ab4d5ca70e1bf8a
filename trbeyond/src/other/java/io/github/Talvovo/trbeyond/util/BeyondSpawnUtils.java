/*
 * Spawns the mobs of one spawn point in a floor-based world. spawnMobsAt turns the block
 * position's height into a floor number, picks an entry from the floor's weighted list in
 * ServerConfig, draws a count and hands off to spawnMob. spawnMob then adjusts each entity, tags
 * it with its spawn context in persistent data, places it at the block centre, adds it to the
 * world and scales its EP by floor.
 */
package io.github.Talvovo.trbeyond.util;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.DirewolfEntity;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.SupermassiveSlimeEntity;
import com.github.manasmods.tensura.entity.variant.DirewolfVariant;

import io.github.Talvovo.trbeyond.config.FloorSpawnConfig;
import io.github.Talvovo.trbeyond.config.ServerConfig;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.util.random.WeightedEntry;
import net.minecraft.util.random.WeightedRandomList;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

public class BeyondSpawnUtils {

    /**
     * Does nothing when ChooseEntity returns null; the treasure flag selects which config list is
     * used.
     */
    public static void spawnMobsAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, boolean respawn, boolean treasure) {
        int floorCount = GetFloorFromBlockPos(pos);
        var type = ChooseEntity(floorCount,treasure, world.m_213780_());
        if (type == null) {
            return;
        }
        // Both bounds are inclusive, so min 1 and max 3 yields 1, 2 or 3 mobs.
        int amount =  getRandomInRange(type.minCount(), type.maxCount());
        spawnMob(pos, hallwayEntity, floorCount, respawn, type.entityType(), amount, world, treasure);
    }

    /**
     * Each of the amount iterations creates a separate entity; when the creation call returns
     * null, that iteration is skipped without spawning.
     */
    public static void spawnMob(BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn, EntityType<?> type, int amount,ServerLevel world, boolean treasureRoom) {
        for (var i = 0; i < amount; i++) {
            Entity entity = type.m_20615_(world);
            if (entity != null) {
                if (entity instanceof SlimeEntity slime) {
                    if (!(entity instanceof SupermassiveSlimeEntity)) {
                        // Size is 1 to 4 inclusive; supermassive slimes keep their own size.
                        int random_size = getRandomInRange(1, 4);
                        slime.setSize(random_size, true);
                    }
                }
                if (entity instanceof Mob mob)
                {
                    mob.m_21530_();
                    // Neutral mobs get an attack goal if needed and are made to target players
                    if (entity instanceof NeutralMob) {
                        mob.f_21346_.m_148096_();
                        // A copy of the goal list is scanned so that only a mob with neither a
                        // melee nor a ranged attack goal gets a melee goal added.
                        var goals = mob.f_21345_.m_148105_().stream().toList();
                        boolean hasAttackGoal = false;
                        for(var goal : goals) {
                            var goalType = goal.m_26015_();
                            if(goalType instanceof MeleeAttackGoal) {
                                hasAttackGoal = true;
                            }
                            else if((Object) goalType instanceof RangedAttackGoal) {
                                hasAttackGoal = true;
                            }
                        }
                        if(!hasAttackGoal) {
                            // Priority 1 with speed modifier 2.0; the follow flag is true.
                            mob.f_21345_.m_25352_(1, new MeleeAttackGoal((PathfinderMob) mob, 2.0, true));
                        }
                        mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(mob, Player.class, true));
                    }
                }
                // Only floors 11 to 19; one float decides: below 0.1 gives MYSTIC_WIND_WOLF (10%),
                // 0.1 to 0.4 gives GREEN_FANG (30%), and the other 60% keep their variant.
                if (10 < floorCount && floorCount < 20 && entity instanceof DirewolfEntity direwolfEntity){
                    float rand = world.m_213780_().m_188501_();
                    if (rand < 0.1){
                        direwolfEntity.setVariant(DirewolfVariant.MYSTIC_WIND_WOLF);
                    }else if (rand < 0.4){
                        direwolfEntity.setVariant(DirewolfVariant.GREEN_FANG);
                    }
                }


                // The spawn context is stored on the entity before it enters the world, so the
                // original block position and flags stay with it.
                entity.getPersistentData().m_128379_("hallwayEntity", hallwayEntity);
                entity.getPersistentData().m_128405_("floorCount", floorCount);
                entity.getPersistentData().m_128379_("respawn", respawn);
                entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
                entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
                entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
                // Adding 0.5 to x and z centres the entity on the block; y is left at the block's
                // base.
                entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);

                world.m_7967_(entity);
                if (entity instanceof LivingEntity livingEntity) {
                    IncreaseEntityEPBasedOnFloor(livingEntity, floorCount);
                }
            }
        }
    }


    /**
     * A null result, when the weighted pick yields nothing, makes spawnMobsAt skip the spawn
     * point.
     */
    public static FloorSpawnConfig.SpawnParams ChooseEntity(int floor, boolean treasure, RandomSource random) {
        WeightedRandomList<WeightedEntry.Wrapper<FloorSpawnConfig.SpawnParams>> mobs;
        if (treasure) {
            mobs = ServerConfig.INSTANCE.floorSpawnConfig.getTreasureFloorRandomEntryList(floor);
        } else {
            mobs = ServerConfig.INSTANCE.floorSpawnConfig.getFloorRandomEntryList(floor);
        }
        if (!mobs.m_146337_()) {
            return mobs.m_216829_(random).map(WeightedEntry.Wrapper::m_146310_).orElse(null);
        } else {
            // Fallback entry used when the m_146337_ check is true, built with EntityType.f_20549_
            // and the numbers 0 and 1.
            return new FloorSpawnConfig.SpawnParams(EntityType.f_20549_, 0, 1);
        }
    }

    private static int getRandomInRange(int min, int max) {
        // Math.random() is below 1, so the product truncates to 0 through max-min and the result
        // lies in [min, max].
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    /**
     * Maps height to a floor number; the result is floorMinorComponent plus ten times
     * floorMajorComponent, and the major component stays 0 here.
     */
    public static int GetFloorFromBlockPos(BlockPos pos) {
        int y = pos.m_123342_();

        int floorMajorComponent = 0;
        int floorMinorComponent = 0;

        floorMajorComponent = Math.max(floorMajorComponent, 0);
        floorMajorComponent = Math.min(floorMajorComponent, 9);
        switch (floorMajorComponent) {
            case 0 -> {
                // Everything above y 190 is floor 95.
                if (y > 190) {
                    return 95;
                }
                // Sixteen blocks per floor, with the cast truncating toward zero: y 100 gives
                // 43/16 = 2.69, so floor 2; y 190 gives -2, later raised to 1.
                floorMinorComponent = (int) ((143 - y) / 16f);
                if (floorMinorComponent > 10) {
                    // Below floor 10 floors are 12 blocks tall: y -40 first gives 183/16 = 11,
                    // then 133/12 = 11.08, so floor 11; the max keeps this branch at 11 or more.
                    floorMinorComponent = (int) ((93 - y) / 12f);
                    floorMinorComponent = Math.max(floorMinorComponent, 11);
                }
                floorMinorComponent = Math.max(floorMinorComponent, 1);
                // Caps deep positions: y -200 gives 293/12 = 24, clamped to 20.
                floorMinorComponent = Math.min(floorMinorComponent, 20);
            }
        }
        return floorMinorComponent + 10 * floorMajorComponent;
    }

    public static void IncreaseEntityEPBasedOnFloor(LivingEntity livingEntity, int floorCount) {
        // Multiplier grows 5% per floor: floor 20 doubles EP, floor 95 gives 5.75 times.
        double newEP = TensuraEPCapability.getEP(livingEntity) * (1 + floorCount * 0.05);
        TensuraEPCapability.setLivingEP(livingEntity, newEP);
        // Spiritual health is healed with Double.MAX_VALUE before current EP is set to the same
        // new value, so the entity starts at its raised EP.
        TensuraEPCapability.healSpiritualHealth(livingEntity, Double.MAX_VALUE);
        TensuraEPCapability.setCurrentLivingEP(livingEntity, newEP);
    }

}

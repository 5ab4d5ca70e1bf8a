/*
 * Spawns dungeon mobs for a block position. GetFloorFromBlockPos turns the Y coordinate into a
 * floor number, ChooseEntity draws a weighted spawn entry for that floor from the server config,
 * and spawnMob creates that many entities, tunes them, tags them and adds them to the level. The
 * floor number is used at every step: it picks the config list, gates direwolf variants, is stored
 * on each entity and scales its EP. The entry choice and direwolf variants draw from the level's
 * random source, while counts and slime sizes use Math.random.
 */
package io.github.Talvovo.trbeyond.util;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.DirewolfEntity;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.SupermassiveSlimeEntity;
import com.github.manasmods.tensura.entity.variant.DirewolfVariant;

import io.github.Talvovo.trbeyond.config.FloorSpawnConfig;
import io.github.Talvovo.trbeyond.config.ServerConfig;

import java.util.List;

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
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.WrappedGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;

public class BeyondSpawnUtils {

    /**
     * Spawns mobs at the given position in the given world.
     * @param world The world to spawn the entity in.
     * @param pos The position to spawn the mobs.
     * @param hallwayEntity Whether the entity is a hallway entity.
     * @param respawn Whether the entity is a respawnable entity.
     * @param treasure Whether the entity is a treasure room entity.
     */
    public static void spawnMobsAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, boolean respawn, boolean treasure) {
        int floorCount = GetFloorFromBlockPos(pos);
        FloorSpawnConfig.SpawnParams type = ChooseEntity(floorCount, treasure, world.m_213780_());

        // ChooseEntity returns null when its weighted draw yields nothing, and then this call
        // spawns no mob at all.
        if(type == null){
            return;
        }

        // Both bounds are inclusive, so a minCount of 2 and a maxCount of 4 spawn 2, 3 or 4 mobs.
        int amount =  getRandomInRange( type.minCount(), type.maxCount());
        spawnMob(pos, hallwayEntity, floorCount, respawn, type.entityType(), amount, world, treasure);
    }

    public static void spawnMob(BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn, EntityType<?> type, int amount, ServerLevel world, boolean treasureRoom){
        for (int i = 0; i < amount; i++) {
            // Each loop pass creates a separate entity from the type. A null result skips only
            // that pass, so fewer than amount mobs can appear.
            Entity entity = type.m_20615_(world);
            if (entity != null) {
                // If the entity is a slime, make it sized between 1 and 4
                if (entity instanceof SlimeEntity slime && !(entity instanceof SupermassiveSlimeEntity)) {
                    // getRandomInRange(1,4) yields a size from 1 to 4 inclusive, and supermassive
                    // slimes keep their own size.
                    int random_size = getRandomInRange(1,4);
                    slime.setSize(random_size, true);

                }

                if(entity instanceof Mob mob){
                    mob.m_21530_();
                    // Make neutral mobs hostile towards players
                    if(entity instanceof NeutralMob){
                        mob.f_21346_.m_148096_();
                        // The goal list is copied into a new list before it is scanned. Any
                        // existing melee or ranged attack goal stops a new melee goal from being
                        // added, so a mob that already has an attack goal keeps it.
                        List<WrappedGoal> goals = mob.f_21345_.m_148105_().stream().toList();
                        boolean hasAttackGoal = false;
                        for(WrappedGoal goal : goals){
                            Goal goalType = goal.m_26015_();
                            if(goalType instanceof MeleeAttackGoal || goalType instanceof RangedAttackGoal){
                                hasAttackGoal = true;
                            }
                        }

                        if(!hasAttackGoal){
                            mob.f_21345_.m_25352_(1, new MeleeAttackGoal((PathfinderMob) mob, 2.0D, true));
                        }

                        //add nearestattackablegoal
                        mob.f_21346_.m_25352_(1, new NearestAttackableTargetGoal(mob, Player.class, true));
                    }
                }

                // Only floors 11 to 19 can roll a direwolf variant. A draw below 0.1 (10%) gives
                // MYSTIC_WIND_WOLF, a draw from 0.1 up to 0.4 (30%) gives GREEN_FANG, and the
                // remaining 60% keep the default variant.
                if(10 < floorCount && floorCount < 20){
                    if(entity instanceof DirewolfEntity direwolfEntity){
                        float rand = world.m_213780_().m_188501_();
                        if(rand < 0.1){
                            direwolfEntity.setVariant(DirewolfVariant.MYSTIC_WIND_WOLF);
                        }else if(rand < 0.4){
                            direwolfEntity.setVariant(DirewolfVariant.GREEN_FANG);
                        }
                    }
                }

                //set data of the entity
                entity.getPersistentData().m_128379_("hallwayEntity", hallwayEntity);
                entity.getPersistentData().m_128405_("floorCount", floorCount);
                entity.getPersistentData().m_128379_("respawn", respawn);
                // The spawn block's integer coordinates are saved next to the floor and the flags,
                // so they stay readable from the entity's persistent data.
                entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
                entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
                entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
                // The +0.5 offsets put the entity at the centre of the block's X/Z cell, with its
                // feet at the block's Y.
                entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                world.m_7967_(entity);

                // EP scaling runs only after the entity has been added to the level.
                if(entity instanceof LivingEntity livingEntity){
                    IncreaseEntityEPBasedOnFloor(livingEntity, floorCount);
                }
            }
        }
    }

    /**
     * Draws from the treasure list when treasure is true and from the regular floor list
     * otherwise; both lists are looked up by floor number.
     */
    public static FloorSpawnConfig.SpawnParams ChooseEntity(int floor, boolean treasure, RandomSource random){
        WeightedRandomList<WeightedEntry.Wrapper<FloorSpawnConfig.SpawnParams>> mobs;
        if(treasure){
            mobs = ServerConfig.INSTANCE.floorSpawnConfig.getTreasureFloorRandomEntryList(floor);
        }else{
            mobs = ServerConfig.INSTANCE.floorSpawnConfig.getFloorRandomEntryList(floor);
        }
        // An empty list falls back to fixed spawn params with count arguments 0 and 1, so a floor
        // with no configured mobs still yields a non-null entry.
        if(!mobs.m_146337_()){
            return mobs.m_216829_(random).map(WeightedEntry.Wrapper::m_146310_).orElse(null);
        }
        //fall back to default spawn params if the list is empty
        return new FloorSpawnConfig.SpawnParams(EntityType.f_20549_, 0, 1);

    }

    private static int getRandomInRange(int min, int max) {
        // Both ends are inclusive. With min 1 and max 4 this computes 1 + (int)(r * 4) for r in
        // [0,1), which gives 1 to 4. When max is below min, the product lies in (-1,0] and
        // truncates to 0, so the result is min.
        return min + (int)(Math.random() * ((max - min) + 1));
    }

    /**
     * Maps Y to a floor number. The major component stays 0, so the result is the minor component
     * alone.
     */
    public static int GetFloorFromBlockPos(BlockPos pos){
        int y = pos.m_123342_();

        int floorMajorComponent = 0;
        int floorMinorComponent = 0;

        floorMajorComponent = Math.max(floorMajorComponent, 0);
        floorMajorComponent = Math.min(floorMajorComponent, 9);



        switch(floorMajorComponent){
            case 0:
                // Any Y above 190 counts as floor 95.
                if(y > 190){
                    return 95;
                }

                // Upper floors are 16 blocks tall, counted down from Y 143. Y 127 gives 16/16 = 1,
                // and Y 100 gives 43/16 = 2.69, which truncates to floor 2.
                floorMinorComponent = (int)((143.0f - ((float) y)) / 16.0f);
                if(floorMinorComponent > 10){
                    // Once the 16-block formula passes 10 (Y -33 and below), floors switch to 12
                    // blocks counted from Y 93. At Y -40, 183/16 gives 11, then 133/12 gives 11.
                    // At Y -100, 243/16 gives 15, then 193/12 gives 16.
                    floorMinorComponent = (int)((93.0f - ((float) y)) / 12.0f);
                    floorMinorComponent = Math.max(floorMinorComponent, 11);
                }
                // Clamps the floor to 1..20. Between Y 144 and 190 the cast truncates a zero or
                // negative quotient toward zero (Y 170 gives -1), and the clamp raises it to floor
                // 1.
                floorMinorComponent = Math.max(floorMinorComponent, 1);
                floorMinorComponent = Math.min(floorMinorComponent, 20);
                break;
            case 1:
                break;
        }

        return floorMinorComponent + floorMajorComponent * 10;
    }

    public static void IncreaseEntityEPBasedOnFloor(LivingEntity livingEntity, int floorCount){
        // EP grows by 5% per floor. On floor 10 the factor is 1.5, so 1000 EP becomes 1500; on
        // floor 95 the factor is 5.75.
        double newEP = TensuraEPCapability.getEP(livingEntity) * (1 + (floorCount * 0.05));
        TensuraEPCapability.setLivingEP(livingEntity, newEP);
        // The living EP is set first, then spiritual health is healed by the largest double, and
        // finally current EP is set to the same new total.
        TensuraEPCapability.healSpiritualHealth(livingEntity, Double.MAX_VALUE);
        TensuraEPCapability.setCurrentLivingEP(livingEntity, newEP);
    }
}

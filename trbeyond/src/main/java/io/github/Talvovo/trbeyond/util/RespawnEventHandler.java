/*
 * Brings back mobs that die in the dungeon level after a delay, using spawn data kept in each
 * mob's persistent tags. onLivingDeath reads the mob's stored spawn position, skips the respawn if
 * that spot is crowded, and hands a delayed task to TaskScheduler. The task re-reads the mob's
 * tags when it runs, so the respawn and hallway flags are checked at that later time. Hallway mobs
 * may be replaced by a random mob, or by the boss paired with the type that died. A second chain
 * brings back the same type by matching registry path, or a mimic chest through spawnMimic.
 */
package io.github.Talvovo.trbeyond.util;

import io.github.Talvovo.trbeyond.commands.ClearDungeonCommand;
import io.github.Talvovo.trbeyond.entity.misc.MimicChestEntity;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporter;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

import org.jetbrains.annotations.Nullable;

@Mod.EventBusSubscriber
public class RespawnEventHandler {

    @SubscribeEvent
    public static void onLivingDeath(LivingDeathEvent event) {
        LivingEntity entity = event.getEntity();
        if(entity.f_19853_ instanceof ServerLevel serverWorld){
            // Only deaths in the dungeon dimension count, and deaths from one particular damage
            // source are ignored, so those mobs never come back.
            if((event.getEntity().f_19853_.m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY && !event.getSource().equals(DamageSource.f_19317_))){
                // The respawn point is the position recorded when the mob was spawned, not where
                // it died, so mobs that wander still come back at their original spot.
                int x = entity.getPersistentData().m_128451_("initialPosX");
                int y = entity.getPersistentData().m_128451_("initialPosY");
                int z = entity.getPersistentData().m_128451_("initialPosZ");
                BlockPos deathPos = new BlockPos(x, y, z);
                EntityType<?> entityType = entity.m_6095_();
                ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(entityType);

                // Living entities are counted in a box around the respawn point, widened by 10
                // blocks; with 10 or more found, nothing is scheduled, which caps how many can
                // crowd one spot.
                List<LivingEntity> nearbyEntities = serverWorld.m_45976_(LivingEntity.class, new AABB(deathPos).m_82400_(10.0D));
                if(nearbyEntities.size() >= 10){
                    return;
                }

                // The killer is found now, while the event is live, because the scheduled task
                // only runs later.
                Player player = getPlayer(event);

                // The delay depends on the mob's kind: a hallway mob gets 120, any other gets
                // 1200, and a boss gets 36000 whatever its hallway flag.
                int timer = 120;
                if(!entity.getPersistentData().m_128471_("hallwayEntity")){
                    timer = 1200;
                }
                // isBoss is read at death time and captured by the task, unlike the flags the task
                // reads itself.
                boolean isBoss = entity.getPersistentData().m_128471_("isBoss");
                if(isBoss){
                    timer = 36000;
                }

                TaskScheduler.scheduleTask(new TaskScheduler.ScheduledTask(timer, () -> {
                    // These flags are read from the dead entity's tags when the task fires, so
                    // anything that changes them during the delay changes the outcome.
                    boolean hallwayEnt = entity.getPersistentData().m_128471_("hallwayEntity");
                    boolean respawn = entity.getPersistentData().m_128471_("respawn");

                    // Once the dungeon is marked cleared, pending tasks do nothing when they fire.
                    if(respawn && !ClearDungeonCommand.dungeonCleared){
                        if(hallwayEnt){
                            int spawnRate = BeyondGamerules.getInt(serverWorld, BeyondGamerules.AMBIENT_MOB_SPAWN_RATE);
                            // Math.random() is in [0, 1), so the spawn-rate gamerule works as a
                            // percent chance: at 25, about 75% of hallway respawns are skipped; at
                            // 0, all are skipped; at 100 or more, none are.
                            if(Math.random() >= spawnRate / 100D){
                                return;
                            }
                            int floorCount = entity.getPersistentData().m_128451_("floorCount");
                            if(player != null) {
                                // A player killer's floor overrides the stored count just for
                                // picking the mob pool: floor 4 gives (4 - 1) * 2 = 6, the low
                                // pool, and floor 5 gives 8, the high pool.
                                floorCount = (player.getPersistentData().m_128451_("floor") - 1) * 2;
                            }
                            boolean treasureRoom = entity.getPersistentData().m_128471_("treasureRoom");
                            int entityInt;
                            // Pools: below 7, treasure rooms roll 5 to 9 and others 1 to 4; at 7
                            // or more, treasure rooms roll 11 to 12 and others 5 to 10.
                            if(floorCount < 7){
                                if(treasureRoom){
                                    entityInt = getRandomInRange(5, 9);
                                } else {
                                    entityInt = getRandomInRange(1, 4);
                                }
                            } else{
                                if(treasureRoom){
                                    entityInt = getRandomInRange(11, 12);
                                } else {
                                    entityInt = getRandomInRange(5, 10);
                                }
                            }
                            // The stored floor count is restored here, so the spawn calls get the
                            // mob's own value, not the one from the player's floor.
                            floorCount = entity.getPersistentData().m_128451_("floorCount");

                            // A boss skips the random roll and brings back a boss chosen by the
                            // dead type, with MEZUL and GOZUL swapping for each other; a boss of
                            // any other type brings nothing back here.
                            if(isBoss){
                                if(entityType.equals(BeyondEntities.BOSS_BLACK_SPIDER.get())){
                                    BeyondTeleporter.spawnBlackSpiderAt(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if(entityType.equals(BeyondEntities.MEZUL.get())){
                                    BeyondTeleporter.spawnGozul(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if(entityType.equals(BeyondEntities.GOZUL.get())){
                                    BeyondTeleporter.spawnMezul(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if(entityType.equals(BeyondEntities.EVIL_CENTIPEDE_BOSS.get())){
                                    BeyondTeleporter.spawnEvilCentipede(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if(entityType.equals(BeyondEntities.TEMPEST_SERPENT_BOSS.get())){
                                    BeyondTeleporter.spawnTempestSerpant(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if(entityType.equals(BeyondEntities.OGRE_LORD.get())){
                                    BeyondTeleporter.spawnOgreLord(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                }
                            } else {
                                // Results 9, 11 and 12 spawn a group, drawn again from 3 to 4, 3
                                // to 4 and 1 to 2.
                                if (entityInt == 1) {
                                    BeyondTeleporter.spawnBulldeerAt(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if (entityInt == 2) {
                                    BeyondTeleporter.spawnOneEyedOwlAt(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if (entityInt == 3) {
                                    BeyondTeleporter.spawnDragonPeacockAt(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if (entityInt == 4) {
                                    BeyondTeleporter.spawnMultipleSmallSlimes(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if (entityInt == 5) {
                                    BeyondTeleporter.spawnBarghastAt(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if (entityInt == 6) {
                                    BeyondTeleporter.spawnHornedRabbitsAt(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if (entityInt == 7) {
                                    BeyondTeleporter.spawnHoundDogAt(serverWorld, deathPos, hallwayEnt, floorCount, respawn);
                                } else if (entityInt == 8) {
                                    BeyondTeleporter.spawnHoverLizardAt(serverWorld, deathPos, hallwayEnt, floorCount, false);
                                } else if (entityInt == 9) {
                                    int randomCount = getRandomInRange(3, 4);
                                    for (int i = 0; i < randomCount; i++) {
                                        BeyondTeleporter.spawnLeechLizardAt(serverWorld, deathPos, hallwayEnt, floorCount, false);
                                    }
                                } else if (entityInt == 10) {
                                    BeyondTeleporter.spawnDireworlfAt(serverWorld, deathPos, hallwayEnt, floorCount, true);
                                } else if (entityInt == 11) {
                                    int randomCount = getRandomInRange(3, 4);
                                    for (int i = 0; i < randomCount; i++) {
                                        BeyondTeleporter.spawnGiantBatAt(serverWorld, deathPos, hallwayEnt, floorCount, true);
                                    }
                                } else if (entityInt == 12) {
                                    int randomCount = getRandomInRange(1, 2);
                                    for (int i = 0; i < randomCount; i++) {
                                        BeyondTeleporter.spawnGiantAntAt(serverWorld, deathPos, hallwayEnt, floorCount, true);
                                    }
                                }
                            }
                        }

                        // This chain runs for every mob with the respawn flag, hallway or not, so
                        // a hallway mob whose type matches gets both a random spawn above and a
                        // same-type spawn here.
                        if(entityType.equals(EntityType.f_20526_)){
                            BeyondTeleporter.spawnSmallSlimeAt(serverWorld, deathPos, 0,0, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("bulldeer")){
                            BeyondTeleporter.spawnBulldeerAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("one_eyed_owl")){
                            BeyondTeleporter.spawnOneEyedOwlAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("dragon_peacock")){
                            BeyondTeleporter.spawnDragonPeacockAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("barghest")){
                            BeyondTeleporter.spawnBarghastAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("horned_rabbit")){
                            BeyondTeleporter.spawnHornedRabbitsAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("hound_dog")){
                            BeyondTeleporter.spawnHoundDogAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("hover_lizard")){
                            BeyondTeleporter.spawnHoverLizardAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("leech_lizard")){
                            BeyondTeleporter.spawnLeechLizardAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("direwolf")){
                            BeyondTeleporter.spawnDireworlfAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("giant_bat")){
                            BeyondTeleporter.spawnGiantBatAt(serverWorld, deathPos, false, 0, true );
                        } else if(id != null && id.m_135815_().equals("giant_ant")){
                            BeyondTeleporter.spawnGiantAntAt(serverWorld, deathPos, false, 0, true );
                        } else if(entityType.equals(BeyondEntities.GOLD_MIMIC_CHEST.get())){
                            spawnMimic(serverWorld, deathPos, true, true);
                        } else if(entityType.equals(BeyondEntities.SILVER_MIMIC_CHEST.get())){
                            spawnMimic(serverWorld, deathPos, true, false);
                        }
                    }
                }));
            }
        }
    }

    /**
     * Returns the entity from the damage source when it is a Player, and null otherwise, including
     * when the source has no entity.
     */
    @Nullable
    private static Player getPlayer(LivingDeathEvent event) {
        Player player;
        Entity killer = event.getSource().m_7639_();
        if(killer instanceof Player){
            player = (Player) killer;
        } else {
            player = null;
        }
        return player;
    }

    /**
     * Both ends are inclusive and max must not be below min: for (3, 4), Math.random() * 2
     * truncates to 0 or 1, giving 3 or 4.
     */
    private static int getRandomInRange(int min, int max) {
        return min + (int) (Math.random() * ((max - min) + 1));
    }

    /**
     * Creates a gold or silver mimic chest, writes the respawn flag and initial position tags that
     * onLivingDeath reads, and adds it to the world at the block centre.
     */
    public static void spawnMimic(ServerLevel world, BlockPos pos, boolean respawn, boolean gold) {
        MimicChestEntity entity;
        if(gold){
            entity = BeyondEntities.GOLD_MIMIC_CHEST.get().m_20615_(world);
        } else {
            entity = BeyondEntities.SILVER_MIMIC_CHEST.get().m_20615_(world);
        }
        // If the entity cannot be created, nothing is spawned and no tags are written.
        if (entity != null) {
            // No hallwayEntity or isBoss tag is written, so a mimic from here that dies waits 1200
            // before it can come back.
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            entity.m_21530_();
            // Adding 0.5 to X and Z puts the mob in the middle of the block instead of on its
            // corner.
            entity.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
            world.m_7967_(entity);
        }
    }

    /**
     * Spawns a boss of the given entity's type at its position; GOZUL and MEZUL are swapped for
     * each other, and any other type spawns again as the same type.
     */
    public static void spawnBoss(ServerLevel world, LivingEntity entity) {
        EntityType<?> entityType = entity.m_6095_();
        if (entityType.equals(BeyondEntities.GOZUL.get())) {
            entityType = BeyondEntities.MEZUL.get();
        } else if(entityType.equals(BeyondEntities.MEZUL.get())){
            entityType = BeyondEntities.GOZUL.get();
        }
        BlockPos pos = entity.m_20183_().m_7949_();
        var newEntity = entityType.m_20615_(world);
        if(newEntity != null){
            // The isBoss tag is what later gives this boss the 36000 delay and the boss branch in
            // onLivingDeath.
            newEntity.getPersistentData().m_128379_("isBoss", true);
            // Only Mob instances are placed and added; any other result is dropped without
            // spawning.
            if(newEntity instanceof Mob mob){
                mob.m_21530_();
                mob.m_6034_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D);
                world.m_7967_(mob);
            }
        }
    }
}

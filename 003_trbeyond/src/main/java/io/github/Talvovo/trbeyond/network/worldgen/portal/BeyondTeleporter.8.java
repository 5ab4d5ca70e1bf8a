package io.github.Talvovo.trbeyond.network.worldgen.portal;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.BarghestEntity;
import com.github.manasmods.tensura.entity.DirewolfEntity;
import com.github.manasmods.tensura.entity.DragonPeacockEntity;
import com.github.manasmods.tensura.entity.GiantAntEntity;
import com.github.manasmods.tensura.entity.GiantBatEntity;
import com.github.manasmods.tensura.entity.HornedRabbitEntity;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.entity.HoverLizardEntity;
import com.github.manasmods.tensura.entity.LeechLizardEntity;
import com.github.manasmods.tensura.entity.OneEyedOwlEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreSubEntity;
import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.monster.Zombie;

/**
 * Static helpers that create one dungeon mob (or a small group) at a block position and tag it in
 * its persistent data with the spawn context. The tag keys are "hallwayEntity", "floorCount",
 * "respawn", "isBoss" and "initialPosX/Y/Z". Code that reads the tags back depends on these exact
 * strings, so a key must not be renamed in only one helper.
 */
public class BeyondTeleporter {
    /**
     * Spawns a group of owls whose size comes from getRandomInRange(2,5). Every owl gets the same
     * tags and the same position, so they all appear stacked on one block.
     */
    public static void spawnOneEyedOwlAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {

        // The count is drawn once per call, not once per loop pass.
        int getrandomowls = getRandomInRange(2,5);
        for (int i = 0 ; i < getrandomowls ; i++){
            // Creation can return null, and then that owl is skipped. Even so, respawn is still
            // cleared below, so a null first owl means no owl in the group carries respawn=true.
            OneEyedOwlEntity oneEyedOwlEntity = TensuraEntityTypes.ONE_EYED_OWL.get().m_20615_(world);
            if (oneEyedOwlEntity != null) {
                // "hallwayEntity" is written only when true. For other mobs the key is absent
                // rather than false, so readers must treat a missing key as false.
                if (hallwayEntity) {
                    oneEyedOwlEntity.getPersistentData().m_128379_("hallwayEntity", true);
                }

                oneEyedOwlEntity.getPersistentData().m_128405_("floorCount", floorCount);
                oneEyedOwlEntity.getPersistentData().m_128379_("respawn", respawn);
                // The spawn block is recorded as integer coordinates, not the centred double
                // position, so it can be compared against block positions later.
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
                oneEyedOwlEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

                // Runs before the entity is added to the level, so it is in place from the first
                // tick.
                oneEyedOwlEntity.m_21530_();
                // The +0.5 on X and Z centres the mob on the block. Y stays at the block's bottom
                // face.
                oneEyedOwlEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
                // All tags and the position are set before this call, so they are already present
                // when the entity joins the world.
                world.m_7967_(oneEyedOwlEntity);
            }
            // Only the first owl of the group carries the respawn flag
            respawn = false;
        }

    }


    /**
     * Single-mob helpers from here on follow the same pattern as the owl helper: create, tag, mark
     * persistent, centre, add. Nothing is spawned if creation returns null.
     */
    public static void spawnDragonPeacockAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {

        DragonPeacockEntity dragonPeacockEntity = TensuraEntityTypes.DRAGON_PEACOCK.get().m_20615_(world);
        if (dragonPeacockEntity != null) {
            if (hallwayEntity) {
                dragonPeacockEntity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            dragonPeacockEntity.getPersistentData().m_128405_("floorCount", floorCount);
            dragonPeacockEntity.getPersistentData().m_128379_("respawn", respawn);
            dragonPeacockEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            dragonPeacockEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            dragonPeacockEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            dragonPeacockEntity.m_21530_();
            dragonPeacockEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(dragonPeacockEntity);
        }

    }

    public static void spawnBarghastAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {

        BarghestEntity barghestEntity = TensuraEntityTypes.BARGHEST.get().m_20615_(world);
        if (barghestEntity != null) {
            if (hallwayEntity) {
                barghestEntity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            barghestEntity.getPersistentData().m_128405_("floorCount", floorCount);
            barghestEntity.getPersistentData().m_128379_("respawn", respawn);
            barghestEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            barghestEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            barghestEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            barghestEntity.m_21530_();
            barghestEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(barghestEntity);
        }

    }
    public static void spawnHornedRabbitsAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        HornedRabbitEntity entity = TensuraEntityTypes.HORNED_RABBIT.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }
            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    public static void spawnHoundDogAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        HoundDogEntity entity = TensuraEntityTypes.HOUND_DOG.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    public static void spawnHoverLizardAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        HoverLizardEntity entity = TensuraEntityTypes.HOVER_LIZARD.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    public static void spawnLeechLizardAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        LeechLizardEntity entity = TensuraEntityTypes.LEECH_LIZARD.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    public static void spawnDireworlfAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        DirewolfEntity entity = TensuraEntityTypes.DIREWOLF.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    public static void spawnGiantBatAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        GiantBatEntity entity = TensuraEntityTypes.GIANT_BAT.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }

    }

    public static void spawnGiantAntAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        GiantAntEntity entity = TensuraEntityTypes.GIANT_ANT.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Tagged "isBoss" like the other bosses. Unlike them, this helper does not call setBossElite.
     */
    public static void spawnBlackSpiderAt(ServerLevel world,BlockPos pos,boolean hallwayEntity, int floorCount, boolean respawn) {
        BossBlackSpiderEntity entity = BeyondEntities.BOSS_BLACK_SPIDER.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }

    }

    /**
     * Boss helpers add "isBoss"=true and call setBossElite. They do both before adding the entity,
     * so the boss enters the world already modified.
     */
    public static void spawnEvilCentipede(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        EvilCentipedeBossEntity entity = BeyondEntities.EVIL_CENTIPEDE_BOSS.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            // Called before the entity is added to the level, so whatever the capability changes
            // is in place when the boss first ticks.
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Spawns the lord and then five sub ogres around it, but only when the lord itself was
     * created. If creation returns null, no subs appear either.
     */
    public static void spawnOgreLord(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        OgreLordEntity entity = BeyondEntities.OGRE_LORD.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
            // Place the sub ogres evenly on a circle around the lord
            int numSubMobs = 5;
            for (int i = 0; i < numSubMobs; i++) {
                // The angle steps are 72 degrees apart, with i = 0..4 giving 0, 72, 144, 216 and
                // 288 degrees.
                double angle = 2 * Math.PI * i / numSubMobs;
                double radius = 2.5;
                double offsetX = radius * Math.cos(angle);
                double offsetZ = radius * Math.sin(angle);

                OgreSubEntity sub = BeyondEntities.OGRE_SUB.get().m_20615_(world);
                if (sub != null) {
                    // The (int) casts truncate toward zero, so the ring snaps to blocks unevenly.
                    // At radius 2.5 the offsets come out as (2,0), (0,2), (-2,1), (-2,-1) and
                    // (0,-2), which is not a true circle. All subs share the lord's Y and ignore
                    // the terrain.
                    BlockPos subPos = pos.m_7918_((int) offsetX, 0, (int) offsetZ);
                    // The subs get no persistent tags: no floorCount, respawn, isBoss or initial
                    // position. Logic keyed on those tags will not apply to them.
                    sub.m_6034_(subPos.m_123341_() + 0.5, subPos.m_123342_(), subPos.m_123343_() + 0.5);
                    sub.m_21530_();
                    world.m_7967_(sub);
                }
            }
        }
    }

    /**
     * Boss helper with the same tag set and setBossElite call as the other bosses.
     */
    public static void spawnTempestSerpant(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        TempestSerpentBossEntity entity = BeyondEntities.TEMPEST_SERPENT_BOSS.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    public static void spawnGozul(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        GozulEntity entity = BeyondEntities.GOZUL.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    public static void spawnMezul(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        MezulEntity entity = BeyondEntities.MEZUL.get().m_20615_(world);
        if (entity != null) {
            if (hallwayEntity) {
                entity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            entity.getPersistentData().m_128405_("floorCount", floorCount);
            entity.getPersistentData().m_128379_("respawn", respawn);
            entity.getPersistentData().m_128379_("isBoss", true);
            entity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            entity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            entity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            entity.m_21530_();
            setBossElite(entity);
            entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(entity);
        }
    }

    /**
     * Uses the vanilla zombie type rather than a mod registry. It is tagged like the regular mobs,
     * with no "isBoss".
     */
    public static void spawnZombieAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        Zombie zombie = EntityType.f_20501_.m_20615_(world);
        if (zombie != null) {
            if (hallwayEntity) {
                zombie.getPersistentData().m_128379_("hallwayEntity", true);
            }

            zombie.getPersistentData().m_128405_("floorCount", floorCount);
            zombie.getPersistentData().m_128379_("respawn", respawn);
            zombie.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            zombie.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            zombie.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            zombie.m_21530_();
            zombie.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(zombie);
        }
    }

    /**
     * Applies elite changes through the EP capability. If the entity has no such capability,
     * ifPresent does nothing and the entity is left unchanged.
     */
    public static void setBossElite(LivingEntity entity) {
        TensuraEPCapability.getFrom(entity).ifPresent(cap -> _lambda$setBossElite$2(entity, cap));
    }



    private static void applyRandomSkillLogic(LivingEntity living) {
        TensuraEPCapability.getFrom(living).ifPresent(cap -> _lambda$applyRandomSkillLogic$3(living, cap));
    }
}

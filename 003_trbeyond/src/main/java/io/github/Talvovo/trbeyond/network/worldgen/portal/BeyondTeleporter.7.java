package io.github.Talvovo.trbeyond.network.worldgen.portal;

import com.github.manasmods.tensura.entity.BulldeerEntity;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.human.MarkLaurenEntity;
import com.github.manasmods.tensura.entity.human.ShinRyuseiEntity;
import com.github.manasmods.tensura.entity.human.ShinjiTanimuraEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;
import io.github.Talvovo.trbeyond.entity.custom.MageEntity;
import io.github.Talvovo.trbeyond.entity.custom.ScarletSlimeEntity;
import io.github.Talvovo.trbeyond.entity.custom.SkullNightEntity;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Places staircases and dead-end rooms for the dungeon and spawns its mobs, tagging each mob with
 * the floor and spot it came from.
 */
public class BeyondTeleporter {

    /**
     * Template path for every staircase. Public and non-final, so the forest offsets below apply
     * only while this path contains "forest"; the current value does not.
     */
    public static String STAIRS = "dungeon/stairs/small_stairs";

    //----- Blocks placement -----//

    void placeOneStairCase(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {

        // Each branch follows one pattern: a 9-block offset along the hallway and 8 down with
        // m_6625_ for the stairs, then 8 back, 4 sideways and 8 down for the next hallway.
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);
            // Forest stairs need an extra shift of 2 sideways, 6 more down and 5 further along, so
            // a staircase lands 14 below in all.
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122020_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122030_(5);
            }
            // The stairs are placed with the settings still holding the old hallway's rotation.
            // The rotation change for the next floor comes only after this call, so moving it
            // earlier would turn the stairs too.
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            // Set before the position is moved on, so it marks the hallway that just got its
            // stairs.
            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            // Sets the rotation that the next hallway uses in this branch. Each direction has its
            // own Rotation, and changing one breaks the match with the new direction string.
            newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            newHallwayPos.direction = "west";
            // Floor count is carried over plus one, so the first staircase takes floor n to n+1.
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            // The forest hallway entrance sits 8 further back, 9 sideways and 7 lower than the
            // plain one.
            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122025_(8).m_122013_(9).m_6625_(7);
            }

            // Only pos, hallwaySettings and direction are copied back to the caller's object.
            // floorcount and stairsplaced are set on newHallwayPos and are not copied here, so the
            // argument keeps stairsplaced = true and its old floor count.
            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;

        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122025_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122020_(5);
            }

            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            newHallwayPos.direction = "north";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122013_(8).m_122030_(9).m_6625_(7);
            }

            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;

        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122013_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122025_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            newHallwayPos.direction = "east";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122030_(8).m_122020_(9).m_6625_(7);
            }

            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;

        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122030_(2);
                finalStairCasePos = finalStairCasePos.m_6625_(6);
                finalStairCasePos = finalStairCasePos.m_122013_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);

            previousHallwayPos.stairsplaced = true;

            //-------Next hallway position below the staircase-----------------------------------------------------

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);

            newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            newHallwayPos.direction = "south";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122020_(8).m_122025_(9).m_6625_(7);
            }

            previousHallwayPos.pos = newHallwayPos.pos;
            previousHallwayPos.hallwaySettings = newHallwayPos.hallwaySettings;
            previousHallwayPos.direction = newHallwayPos.direction;
        }
    }

    /**
     * Places a dead-end room after the current hallway, then moves the hallway position 3 blocks
     * back from the room origin along the direction.
     */
    static void placeDeadendRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        String room_name = DEADEND_ROOM();

        // The room origin is 11 along the hallway and 3 sideways (4 for forest rooms) from the
        // current position.
        BlockPos newHallwayPos = RoomblockPosByDirectionInverted(previousHallwayPos.direction, 11, previousHallwayPos.pos);

        // Room names containing "trial" are shifted a further 4 along and 2 sideways.
        if (room_name.contains("trial")) {

            if (Objects.equals(previousHallwayPos.direction, "east")) {
                newHallwayPos = newHallwayPos.m_122030_(4).m_122020_(2);
            } else if (Objects.equals(previousHallwayPos.direction, "west")) {
                newHallwayPos = newHallwayPos.m_122025_(4).m_122013_(2);
            } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                newHallwayPos = newHallwayPos.m_122020_(4).m_122025_(2);
            } else {
                newHallwayPos = newHallwayPos.m_122013_(4).m_122030_(2);
            }
        }

        placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);


        // Unlike the branch above, this chain has an explicit north case, so an unknown direction
        // leaves pos unchanged.
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            previousHallwayPos.pos = newHallwayPos.m_122013_(3);
        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            previousHallwayPos.pos = newHallwayPos.m_122020_(3);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            previousHallwayPos.pos = newHallwayPos.m_122030_(3);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            previousHallwayPos.pos = newHallwayPos.m_122025_(3);
        }

    }

    //------ Utils ------//

    public static BlockPos RoomblockPosByDirectionInverted(String direction, int distance, BlockPos prevPos) {
        BlockPos pos = prevPos;
        int forestDivergence = 0;

        // DEADEND_ROOM() is called here and again below, separately from the caller's own call.
        if (DEADEND_ROOM().contains("forest")) {
            forestDivergence = 1;
        }

        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance).m_122020_(3 + forestDivergence);
        } else if (Objects.equals(direction, "west")) {
            pos = prevPos.m_122025_(distance).m_122013_(3 + forestDivergence);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance).m_122025_(3 + forestDivergence);
        } else {
            pos = prevPos.m_122013_(distance).m_122030_(3 + forestDivergence);
        }

        if (DEADEND_ROOM().contains("forest")) {
            pos = pos.m_6630_(1);
        }

        return pos;
    }

    //--------- Random Entities Spawning -----------//

    public static void spawnLivingArmorAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        LivingArmorEntity livingArmor = BeyondEntities.LIVING_ARMOR.get().m_20615_(world);
        // If creating the entity returns null, nothing is spawned and no error is raised.
        if (livingArmor != null) {

            // The key is only written when true. Readers must treat a missing key as false.
            if (hallwayEntity) {
                livingArmor.getPersistentData().m_128379_("hallwayEntity", true);
            }

            livingArmor.getPersistentData().m_128405_("floorCount", floorCount);
            livingArmor.getPersistentData().m_128379_("respawn", respawn);
            // The block position is stored as integers, without the +0.5 centring used when the
            // entity is placed.
            livingArmor.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            livingArmor.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            livingArmor.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            // Called before the position is set and before the entity is added to the world.
            livingArmor.m_21530_();
            // Adding 0.5 on X and Z puts the entity in the middle of the block instead of on its
            // corner.
            livingArmor.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(livingArmor);
        }
    }

    /**
     * Same tagging and placement as spawnLivingArmorAt, for a ScarletSlimeEntity.
     */
    public static void spawnScarletSlimeAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        ScarletSlimeEntity scarletSlime = BeyondEntities.SCARLET_SLIME.get().m_20615_(world);
        if (scarletSlime != null) {

            if (hallwayEntity) {
                scarletSlime.getPersistentData().m_128379_("hallwayEntity", true);
            }

            scarletSlime.getPersistentData().m_128405_("floorCount", floorCount);
            scarletSlime.getPersistentData().m_128379_("respawn", respawn);
            scarletSlime.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            scarletSlime.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            scarletSlime.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());
            scarletSlime.m_21530_();
            scarletSlime.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(scarletSlime);
        }
    }

    /**
     * Same tagging and placement as spawnLivingArmorAt, for a MageEntity.
     */
    public static void spawnMageAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        MageEntity mage = BeyondEntities.MAGE.get().m_20615_(world);
        if (mage != null) {

            if (hallwayEntity) {
                mage.getPersistentData().m_128379_("hallwayEntity", true);
            }

            mage.getPersistentData().m_128405_("floorCount", floorCount);
            mage.getPersistentData().m_128379_("respawn", respawn);
            mage.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            mage.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            mage.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            mage.m_21530_();
            mage.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(mage);
        }
    }

    /**
     * Same tagging and placement as spawnLivingArmorAt, for a SkullNightEntity.
     */
    public static void spawnSkullNightAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        SkullNightEntity skullNight = BeyondEntities.SKULL_NIGHT.get().m_20615_(world);
        if (skullNight != null) {

            if (hallwayEntity) {
                skullNight.getPersistentData().m_128379_("hallwayEntity", true);
            }

            skullNight.getPersistentData().m_128405_("floorCount", floorCount);
            skullNight.getPersistentData().m_128379_("respawn", respawn);
            skullNight.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            skullNight.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            skullNight.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            skullNight.m_21530_();
            skullNight.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(skullNight);
        }
    }

    /**
     * Same tagging and placement as spawnLivingArmorAt, for a MarkLaurenEntity. The last parameter
     * is stored under the "respawn" key.
     */
    public static void spawnMarkLaurenAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean repsawn) {
        MarkLaurenEntity markLauren = TensuraEntityTypes.MARK_LAUREN.get().m_20615_(world);
        if (markLauren != null) {

            if (hallwayEntity) {
                markLauren.getPersistentData().m_128379_("hallwayEntity", true);
            }

            markLauren.getPersistentData().m_128405_("floorCount", floorCount);
            markLauren.getPersistentData().m_128379_("respawn", repsawn);
            markLauren.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            markLauren.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            markLauren.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            markLauren.m_21530_();
            markLauren.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(markLauren);
        }
    }

    /**
     * Same tagging and placement as spawnLivingArmorAt, for a ShinjiTanimuraEntity.
     */
    public static void spawnShinjiTanimuraAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        ShinjiTanimuraEntity shinjiTanimura = TensuraEntityTypes.SHINJI_TANIMURA.get().m_20615_(world);
        if (shinjiTanimura != null) {

            if (hallwayEntity) {
                shinjiTanimura.getPersistentData().m_128379_("hallwayEntity", true);
            }

            shinjiTanimura.getPersistentData().m_128405_("floorCount", floorCount);
            shinjiTanimura.getPersistentData().m_128379_("respawn", respawn);
            shinjiTanimura.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            shinjiTanimura.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            shinjiTanimura.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            shinjiTanimura.m_21530_();
            shinjiTanimura.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(shinjiTanimura);
        }
    }

    /**
     * Same tagging and placement as spawnLivingArmorAt, for a ShinRyuseiEntity.
     */
    public static void spawnShinRyuseiAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        ShinRyuseiEntity shinRyusei = TensuraEntityTypes.SHIN_RYUSEI.get().m_20615_(world);
        if (shinRyusei != null) {

            if (hallwayEntity) {
                shinRyusei.getPersistentData().m_128379_("hallwayEntity", true);
            }

            shinRyusei.getPersistentData().m_128405_("floorCount", floorCount);
            shinRyusei.getPersistentData().m_128379_("respawn", respawn);
            shinRyusei.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            shinRyusei.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            shinRyusei.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            shinRyusei.m_21530_();
            shinRyusei.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(shinRyusei);
        }
    }

    /**
     * Like the other spawners, but with a random size from getRandomInRange(1, 4) and an extra
     * offset added to the centred X and Z.
     */
    public static void spawnSmallSlimeAt(ServerLevel world, BlockPos pos, double offsetX, double offsetZ, boolean hallwayEntity, int floorCount, boolean respawn) {
        SlimeEntity slime = TensuraEntityTypes.SLIME.get().m_20615_(world);
        if (slime != null) {
            int random_size = getRandomInRange(1, 4);
            // The size is set before the data and position, so it is fixed before the slime enters
            // the world.
            slime.setSize(random_size, true);

            if (hallwayEntity) {
                slime.getPersistentData().m_128379_("hallwayEntity", true);
            }

            slime.getPersistentData().m_128405_("floorCount", floorCount);
            slime.getPersistentData().m_128379_("respawn", respawn);
            // The recorded origin is pos itself, without the offsets, so every slime in a group
            // records the same spot.
            slime.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            slime.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            slime.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());


            slime.m_21530_();
            // An offset from spawnMultipleSmallSlimes of up to 0.25 still keeps the slime inside
            // the same block.
            slime.m_6034_(pos.m_123341_() + 0.5 + offsetX, pos.m_123342_(), pos.m_123343_() + 0.5 + offsetZ);
            world.m_7967_(slime);
        }
    }

    /**
     * Spawns a group whose size comes from getRandomInRange(5, 7), all at the same block with
     * small random offsets.
     */
    public static void spawnMultipleSmallSlimes(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        int count = getRandomInRange(5, 7);
        for (int i = 0; i < count; i++) {
            // Random offset to avoid stacking on the same spot
            double offsetX = (world.f_46441_.m_188500_() - 0.5) * 0.5; // Random offset between -0.25 and 0.25
            double offsetZ = (world.f_46441_.m_188500_() - 0.5) * 0.5; // Random offset between -0.25 and 0.25

            // Only the first slime keeps the respawn flag
            if (i > 0) {
                // The parameter itself is overwritten, so after the first pass every later slime
                // gets false, whatever the caller passed.
                respawn = false;
            }

            spawnSmallSlimeAt(world, pos, offsetX, offsetZ, hallwayEntity, floorCount, respawn);
        }
    }

    /**
     * Same tagging and placement as spawnLivingArmorAt, for a BulldeerEntity.
     */
    public static void spawnBulldeerAt(ServerLevel world, BlockPos pos, boolean hallwayEntity, int floorCount, boolean respawn) {
        BulldeerEntity bulldeerEntity = TensuraEntityTypes.BULLDEER.get().m_20615_(world);
        if (bulldeerEntity != null) {

            if (hallwayEntity) {
                bulldeerEntity.getPersistentData().m_128379_("hallwayEntity", true);
            }

            bulldeerEntity.getPersistentData().m_128405_("floorCount", floorCount);
            bulldeerEntity.getPersistentData().m_128379_("respawn", respawn);
            bulldeerEntity.getPersistentData().m_128405_("initialPosX", pos.m_123341_());
            bulldeerEntity.getPersistentData().m_128405_("initialPosY", pos.m_123342_());
            bulldeerEntity.getPersistentData().m_128405_("initialPosZ", pos.m_123343_());

            bulldeerEntity.m_21530_();
            bulldeerEntity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
            world.m_7967_(bulldeerEntity);
        }
    }
}

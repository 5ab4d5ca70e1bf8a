package io.github.Talvovo.trbeyond.network.worldgen.portal;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkillInstance;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.capability.ep.ITensuraEPCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.util.DungeonEntitiesSpecfications;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Random;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.RegistryObject;

public class BeyondTeleporter {

    public static boolean STOPSPAWNS = false; // Set to true if you want to stop spawns
    public static List<DungeonEntitiesSpecfications> entitySpecifications; // List to hold entity specifications

    public static int SPAWN_FREQUENCY=0;


    public static int entitySpawnFrequency;

    public static String TJUNCTION = "dungeon/hallway/thin_hallway_t";
    public static String CORNERHALLWAY = "dungeon/hallway/thin_hallway_corner";


    /**
     * Picks one name uniformly from skillString and, if both the map entry and the registry entry
     * exist, teaches it at maximum mastery, toggling it on when it can be toggled. Unknown names
     * do nothing. An empty skillString throws from nextInt.
     */
    private static void assignRandomSkill (LivingEntity living, Map<String, RegistryObject<? extends Skill>> SKILLS, String[] skillString) {



        //Get Random Skill from skillString
        String randomSkill = skillString[new Random().nextInt(skillString.length)];

        //Get the SkillRegistryObject from the SKILLS map


        RegistryObject<? extends ManasSkill> skillRegistryObject = SKILLS.get(randomSkill);
        if (skillRegistryObject != null) {
            // Get the resource location (id) of the skill
            ResourceLocation skillId = skillRegistryObject.getId();

            // Retrieve the skill from the skill registry using the resource location
            ManasSkill skill = SkillAPI.getSkillRegistry().getValue(skillId);
            if (skill != null) {
                // Create a TensuraSkillInstance with the skill
                TensuraSkillInstance instance = new TensuraSkillInstance(skill);
                SkillAPI.getSkillsFrom(living).learnSkill(instance);

                // Toggle before mastery is set so the skill is active when the mastered hook runs.
                if (instance.canBeToggled(living)) {
                    instance.setToggled(true); // Activate the skill
                }

                // Mastere the skill
                instance.setMastery(skill.getMaxMastery());

                // Mark the skill as dirty
                instance.markDirty();;

                // Synchronize changes
                SkillAPI.getSkillsFrom(living).syncChanges();

                if (living instanceof LivingEntity) {
                    // Trigger skill mastered event
                    instance.onSkillMastered(living);

                }


                // Notify the entity about the skill mastered
                living.m_213846_(Component.m_237110_("tensura.skill.mastery", new Object[]{skill.getName()}).m_130940_(ChatFormatting.GREEN));

            }


        }


    }

    /**
     * The stored EP is ten times the given amount, and current EP is filled to that new maximum. A
     * null or dead entity is left untouched.
     */
    private static void applyEPToEntity(LivingEntity entity, double amount, boolean updateStats) {
        if (entity == null || !entity.m_6084_()) {
            return; // Entity is invalid or dead
        }

        // Get the capability for the entity
        LazyOptional<ITensuraEPCapability> capOptional = TensuraEPCapability.getFrom(entity);

        if (capOptional.isPresent()) {
            TensuraEPCapability cap = (TensuraEPCapability) capOptional.orElseThrow(() -> new IllegalStateException("Missing EP capability!"));

            // Apply the EP value and update the stats
            // updateStats: boolean to update states related to EP changes

            cap.setEP(entity, amount * 10, updateStats);
            // Reads back the value just set so current EP matches the new total.
            cap.setCurrentEP(entity, cap.getEP());

            // Sync the capability changes
            TensuraEPCapability.sync(entity);

        } else {
            System.out.println("No EP Capability found for: " + entity.m_6095_());
        }
    }


    /**
     * Records a spawn request for later; nothing is spawned until spawnAllEntities runs.
     * STOPSPAWNS blocks recording without touching the skip counter.
     */
    public static void addFloorEntity(ServerLevel world, BlockPos pos, int floorCount, boolean treasureRoom, boolean hallwayEntity) {

        if (STOPSPAWNS) {
            return; // Do nothing if STOPSPAWNS is true
        }

        // Throttle: after a spec is recorded, the next SPAWN_FREQUENCY calls are dropped. With
        // SPAWN_FREQUENCY 2, calls 1, 4, 7 record a spec and the rest only count down.
        if (entitySpawnFrequency > 0) {
            entitySpawnFrequency--;
            return;
        }

        // Reset after a recorded spec, so the skip count restarts from the current
        // SPAWN_FREQUENCY; a value of 0 or less records every call.
        entitySpawnFrequency = SPAWN_FREQUENCY;

        DungeonEntitiesSpecfications newEntity = new DungeonEntitiesSpecfications(world, pos, floorCount, treasureRoom, hallwayEntity);


        // Ensure the list is initialized before adding the new entity
        if (entitySpecifications == null) {
            entitySpecifications = new ArrayList<>();
        }

        entitySpecifications.add(newEntity); // Add the specification to the list



    }


    /**
     * Walks every recorded spec; the list is not cleared here, so calling this again spawns the
     * same specs again.
     */
    public static void spawnAllEntities() {
        // Check if the list is valid and not empty
        if (entitySpecifications == null || entitySpecifications.isEmpty()) {
            return; // Do nothing if there are no entities to spawn
        }

        // Each spec may spawn the rare groups in addition to its one regular draw; the two rare
        // rolls are independent, so both groups can appear at one spot.
        for (DungeonEntitiesSpecfications spec : entitySpecifications) {
            ServerLevel world = spec.getWorld();
            BlockPos pos = spec.getPos();
            int floorCount = spec.getFloorCount();
            boolean treasureRoom = spec.isTreasureRoom();
            boolean hallwayEnt = spec.isHallwayEntity();

            //Spawnables
            double dungeonDominatorsChance = 0.01;
            double otherworldersChance = 0.01;

            // Falls back to the 0.01 defaults when reading the config throws
            // IllegalStateException.
            try {
                dungeonDominatorsChance = ServerConfig.INSTANCE.spawnConfig.dungeonDominatorsChance.get();
                otherworldersChance = ServerConfig.INSTANCE.spawnConfig.otherworldersChance.get();
            } catch (IllegalStateException e) {

            }

            // The config value is a percentage and the roll is out of 10000, so scaling by 100
            // makes 1.0 mean 100 of 10000 rolls, i.e. one percent; the default 0.01 passes only on
            // a roll of exactly 1.
            if (getRandomInRange(1, 10000) <= dungeonDominatorsChance*100) {
                spawnLivingArmorAt(world, pos, hallwayEnt, floorCount, false);
                spawnScarletSlimeAt(world, pos, hallwayEnt, floorCount, false);
                spawnMageAt(world, pos, hallwayEnt, floorCount, false);
                spawnSkullNightAt(world, pos, hallwayEnt, floorCount, false);
                TRBeyond.getLogger().info("Spawning Living Armor, Scarlet Slime, Mage, and Skull Night at {} on floor {}", pos, floorCount);
            }
            if (getRandomInRange(1, 10000) <= otherworldersChance*100) {
                spawnMarkLaurenAt(world, pos, hallwayEnt, floorCount, false);
                spawnShinjiTanimuraAt(world, pos, hallwayEnt, floorCount, false);
                spawnShinRyuseiAt(world, pos, hallwayEnt, floorCount, false);
                TRBeyond.getLogger().info("Spawning Mark Lauren, Shinji Tanimura and Shin Ryusei at {} on floor {}", pos, floorCount);

            }

            int entityInt;
            // Spawn the entity based on the floor count and treasure room status

            if (floorCount < 6) {

                if (treasureRoom) {
                    entityInt = BeyondTeleporter.getRandomInRange(5, 9); // TREASURE ROOM
                } else {
                    entityInt = BeyondTeleporter.getRandomInRange(1, 4); // LESSER SPAWNS
                }
            } else {
                if (treasureRoom) {
                    entityInt = BeyondTeleporter.getRandomInRange(11, 12); // TREASURE ROOM
                } else {
                    entityInt = BeyondTeleporter.getRandomInRange(5, 10); // LESSER SPAWNS
                }
            }

            if (entityInt == 1) {
                spawnBulldeerAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 2) {
                spawnOneEyedOwlAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 3) {
                spawnDragonPeacockAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 4) {
                spawnMultipleSmallSlimes(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 5) {
                spawnBarghastAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 6) {
                spawnHornedRabbitsAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 7) {
                spawnHoundDogAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 8) {
                spawnHoverLizardAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 9) {
                spawnLeechLizardAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 10) {
                spawnDireworlfAt(world, pos, hallwayEnt, floorCount, true);
            } else if (entityInt == 11) { // GIANT BAT
                int randomCountBat = BeyondTeleporter.getRandomInRange(3, 4);
                boolean isFirst = true;
                // Only the first of the group gets true, so the rest of the group is spawned with
                // false in that last argument.
                for (int i = 0; i < randomCountBat; i++) {
                    if (i > 0) {
                        isFirst = false;
                    }
                    spawnGiantBatAt(world, pos, hallwayEnt, floorCount, isFirst);
                }
            } else if (entityInt == 12) {
                int antCount = BeyondTeleporter.getRandomInRange(1, 2);
                boolean isFirst = true;
                for (int i = 0; i < antCount; i++) {
                    if (i > 0) {
                        isFirst = false;
                    }
                    spawnGiantAntAt(world, pos, hallwayEnt, floorCount, isFirst);
                }
            } else { // Fallback: spawn a zombie
                spawnZombieAt(world, pos, hallwayEnt, floorCount, true);

            }
        }

    }

    /**
     * Places a room ahead of the hallway end, moves previousHallwayPos to the room's far exit,
     * turns its settings, and queues one entity inside the room. Any direction other than the four
     * names places nothing, yet room_count is still incremented.
     */
    static void placeOnewayRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos, String room_name) {

        // Forest-themed one-way rooms use the door-less variant and skip the counter and entity
        // below.
        if (BeyondTeleporter.ONEWAY_ROOM().contains("forest")) {
            placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos, BeyondTeleporter.ONEWAY_ROOM());
            return;
        }
        // Counted before placement so every placed doored room is counted once.
        MutableBlockPos.room_count++;

        // Kept before pos is moved so the entity and unlocker are positioned relative to the room
        // entrance, not its exit.
        BlockPos originalPos = previousHallwayPos.pos;
        BlockPos newHallwayPos = RoomblockPosByDirection(previousHallwayPos.direction, 0, previousHallwayPos.pos);

        if (Objects.equals(previousHallwayPos.direction, "east")) {
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE));
            // The exit sits 10 blocks forward and 7 back to the side, undoing the 7-block sideways
            // shift from RoomblockPosByDirection so the next hallway lines up with the old one.
            previousHallwayPos.pos = (newHallwayPos.m_122030_(10)).m_122020_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            // A dead-end room has no exit, so no hallway continues from it.
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            BlockPos entityPos = originalPos.m_122030_(5).m_122013_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122030_(10).m_122013_(2).m_6630_(2), Rotation.CLOCKWISE_90, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);


        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180));
            previousHallwayPos.pos = newHallwayPos.m_122025_(10).m_122013_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            BlockPos entityPos = originalPos.m_122025_(5).m_122020_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122025_(10).m_122020_(2).m_6630_(2), Rotation.COUNTERCLOCKWISE_90, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);

        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90));
            previousHallwayPos.pos = newHallwayPos.m_122020_(10).m_122025_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            BlockPos entityPos = originalPos.m_122020_(5).m_122030_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122020_(10).m_122030_(2).m_6630_(2), Rotation.CLOCKWISE_180, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);

        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90));
            previousHallwayPos.pos = (newHallwayPos.m_122013_(10)).m_122030_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            if (!Objects.equals(room_name, DEADEND_ROOM())) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
            }

            BlockPos entityPos = originalPos.m_122013_(5).m_122025_(2).m_6630_(2);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122013_(10).m_122025_(2).m_6630_(2), Rotation.NONE, true);

            BeyondTeleporter.addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, false, false);

        }





    }


    /**
     * Steps distance blocks along direction and 7 blocks to one side of it. Any unrecognised
     * direction, null included, is treated as north.
     */
    public static BlockPos RoomblockPosByDirection(String direction, int distance, BlockPos prevPos) {

        BlockPos pos = prevPos;

        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance).m_122013_(7);
        } else if (Objects.equals(direction, "west")){
            pos = prevPos.m_122025_(distance).m_122020_(7);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance).m_122030_(7);
        } else {
            pos = prevPos.m_122013_(distance).m_122025_(7);
        }

        return pos;

    }

    static void loopbackLeft(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {
        // Four of six rolls (about 67%) build the big loop; otherwise a short loop that ends in a
        // dead end either way.
        int prob = BeyondTeleporter.getRandomInRange(1, 6);

        if (prob == 1 || prob == 2 || prob == 3 || prob == 4) { //BIG LOOP BACK LEFT
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
            placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);

        } else {


            int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
            //Basic Left Loop
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());

            // Two of the six rolls close the loop with an end-cap hallway; the other four add one
            // more corner and then a dead-end room.
            if (probroomend == 5 || probroomend == 6) { //DEAD END (NO LOOP BACK)
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY_END());

            } else { //Place hallway first leading to deadend
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
            }



        }
    }

    static void loopbackRight(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {

        int prob = BeyondTeleporter.getRandomInRange(1, 6);

        // Four of six rolls build the big loop, as in loopbackLeft.
        if (prob == 1 || prob == 2 || prob == 3 || prob == 4) { //BIG LOOP BACK Right
            //Generate a random value of 1 or 2
            int prob2 = BeyondTeleporter.getRandomInRange(1, 2);
            if (prob2 == 1) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);

            } else {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());
                placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);

            }



        } else {


            int probroomend = BeyondTeleporter.getRandomInRange(1, 6);
            //Basic Right Loop
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY());

            if (probroomend == 5 || probroomend == 6) { //DEAD END (NO LOOP BACK)
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY_END());

            } else {

                // Place a corner hallway turning right, then a dead-end room

                if (Objects.equals(previousHallwayPos.direction, "east")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    // Only this branch stores the returned settings; the others rely on the
                    // rotation changing the settings in place.
                    previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                    previousHallwayPos.direction = "south";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(0).m_122025_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(3);
                    }

                } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(0).m_122013_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(3);
                    }

                } else if (Objects.equals(previousHallwayPos.direction, "west")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                    previousHallwayPos.direction = "north";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(0).m_122030_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(3);
                    }

                } else if (Objects.equals(previousHallwayPos.direction, "north")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(1);
                    }
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, BeyondTeleporter.CORNERHALLWAY, previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(0).m_122020_(4);
                    if (BeyondTeleporter.TJUNCTION.contains("forest")) {
                        previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(3);
                    }

                }
                // Runs with pos and direction already updated to the corner's exit; if the
                // direction matched none of the four names, the room is placed from the unchanged
                // position.
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
            }



        }



    }
    
}

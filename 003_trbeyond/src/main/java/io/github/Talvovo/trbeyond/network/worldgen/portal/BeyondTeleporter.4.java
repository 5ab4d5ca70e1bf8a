package io.github.Talvovo.trbeyond.network.worldgen.portal;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Places boss rooms, side rooms and hallway segments for the portal dungeon.
 */
public class BeyondTeleporter {
       /**
        * Public and mutable, so other code can switch the boss rush off; when false,
        * placeAllBossRooms places nothing.
        */
       public static boolean BossRush = true;
       public static String LEFTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayleft-thin";
       public static String RIGHTSIDEROOM_HALLWAY = "dungeon/hallway/1doorwayright-thin";
       public static String BOTHSIDEROOM_HALLWAY = "dungeon/hallway/2doorway-thin";
       /**
        * Set by placeAllBossRooms from the same base position as DontLetThisDoorOpen, so the two
        * always stay one unit apart on each offset axis and two apart on the vertical call.
        */
       public static BlockPos TeleportPlayerToBossRush;
       /**
        * Stays null until placeAllBossRooms runs with BossRush true.
        */
       public static BlockPos DontLetThisDoorOpen = null;

       /**
        * Builds the boss rush chain 50 above the last hallway: an unlocker block, then hallway and
        * boss room pairs in a fixed order (forest, desert, swamp, plain). Each placement call
        * receives the same forestPos, so the order of calls sets where each room lands.
        */
       static void placeAllBossRooms(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
              if (BossRush) {
                     // Works on a copy so the caller's hallway position and direction are not
                     // moved by the boss rush chain.
                     MutableBlockPos forestPos = previousHallwayPos.copy();
                     forestPos.pos = forestPos.pos
                                   .m_6630_(50);
                     // Both points are taken from forestPos before any hallway is placed, so later
                     // moves of forestPos do not shift them.
                     TeleportPlayerToBossRush = forestPos.pos.m_122020_(4).m_122030_(4).m_6630_(2);
                     DontLetThisDoorOpen = forestPos.pos.m_122020_(3).m_122030_(3).m_6630_(0);
                     placeDungeonUnlockerBlockWithRotation(destinationWorld, DontLetThisDoorOpen, Rotation.NONE, true);
                     // Three hallway segments separate the unlocker from the first boss room; the
                     // same count is used between every pair of rooms.
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());

                     placeForestBossRoom(manager, destinationWorld, forestPos);
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());
                     placeDesertBossRoom(manager, destinationWorld, forestPos);
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());
                     placeSwampBossRoom(manager, destinationWorld, forestPos);
                     placeThinHallways(manager, destinationWorld, forestPos, 3, THIN_HALLWAY());
                     placePlainBossRoom(manager, destinationWorld, forestPos);

              }

       }

       /**
        * Places a room ten blocks on from the current hallway, in the inverted direction, then
        * moves previousHallwayPos to the room's far side and adds one thin hallway. The caller's
        * position object is updated in place.
        */
       static void placeOnewayRoomWithoutDoors(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos,
                     String room_name) {
              BlockPos newHallwayPos = RoomblockPosByDirectionInverted(previousHallwayPos.direction,
                            10, previousHallwayPos.pos);

              placeStructure(manager, destinationWorld, newHallwayPos,
                            room_name, previousHallwayPos.hallwaySettings);
              // Direction is compared as a string, so only the exact lowercase values "east",
              // "west", "south" and "north" move the position. Any other value, including null,
              // leaves pos unchanged, and the trailing hallway is then placed from the old spot.
              if (Objects.equals(previousHallwayPos.direction, "east")) {
                     previousHallwayPos.pos = newHallwayPos.m_122013_(3);
                     // ONEWAY_ROOM() is called again for each check, so a room name containing
                     // "forest" gets one extra step here and one step on the vertical axis after
                     // the switch.
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(1);
                     }
              } else if (Objects.equals(previousHallwayPos.direction, "west")) {

                     previousHallwayPos.pos = newHallwayPos.m_122020_(3);
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(1);
                     }
              } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                     previousHallwayPos.pos = newHallwayPos.m_122030_(3);
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(1);
                     }

              } else if (Objects.equals(previousHallwayPos.direction, "north")) {

                     previousHallwayPos.pos = newHallwayPos.m_122025_(3);
                     if (ONEWAY_ROOM().contains("forest")) {
                            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(1);
                     }

              }
              // Applied after the direction step for every direction, so forest rooms always get
              // both adjustments together.
              if (ONEWAY_ROOM().contains("forest")) {
                     previousHallwayPos.pos = previousHallwayPos.pos.m_6625_(1);
              }
              placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY());

       }

       /**
        * Picks which side rooms to add. A roll of 9 gives both sides. Rolls of 4 or less give the
        * left side only, and every other roll gives the right side only.
        */
       static void placeHallwayRandomSideRoom(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
              int prob = getRandomInRange(1, 9);
              if (prob == 9) {
                     placeHallwayBothSideRoom(manager, destinationWorld, previousHallwayPos);
                     return;
              }
              if (prob <= 4) {
                     placeHallwayLeftSideRoom(manager, destinationWorld, previousHallwayPos);
              } else {
                     placeHallwayRightSideRoom(manager, destinationWorld, previousHallwayPos);
              }

       }

       /**
        * Places a two-doorway hallway segment, then a dead-end room on each side. Each room is
        * positioned from the same hallway position, and direction and pos are restored after each
        * side. Ends by adding two long hallway segments.
        */
       static void placeHallwayBothSideRoom(StructureTemplateManager manager,
                     ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
              String originalDirection;
              BlockPos originalPos;
              StructurePlaceSettings originalSettings;
              // The doorway segment is placed first, so originalPos records where the segment left
              // the position. Both side rooms are measured from that point.
              placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, BOTHSIDEROOM_HALLWAY);

              originalDirection = previousHallwayPos.direction;
              originalPos = previousHallwayPos.pos;
              // This keeps the same settings object, not a copy, so the rotation changes below
              // also change originalSettings.
              originalSettings = previousHallwayPos.hallwaySettings;

              // left side
              if (Objects.equals(previousHallwayPos.direction, "west")) {
                     // The local direction value is never read. Only the rotation set on the
                     // shared settings decides which way the room faces.
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "south";
                     // The rotation is written onto the caller's settings object. Every structure
                     // placed later with these settings uses it until it is changed again.
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

                     // The left room sits 15 along the hallway axis and 2 across. The right room
                     // sits 11 along and 12 across. These offsets must match the doorway positions
                     // in BOTHSIDEROOM_HALLWAY.
                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122020_(distance).m_122030_(2);
                     BlockPos newHallwayPos = pos;
                     // Checks the hallway path, not the room name. The extra offset only applies
                     // if LEFTSIDEROOM_HALLWAY is changed to a path containing "forest".
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122020_(3).m_122025_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     // The floor entity goes 5 in from the room corner on both horizontal axes and
                     // 2 up. The unlocker block uses 10 on the second axis instead, so it sits 5
                     // further along from the entity.
                     BlockPos entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);
                     // Forest-style rooms get no unlocker block here. The floor entity is still
                     // added.
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.NONE, true);
                     }
                     // Uses the floor count carried in the hallway position, so all rooms on one
                     // floor get the same value.
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     // After each side, the rotation is left at a value that depends on the
                     // branch: NONE, CLOCKWISE_180, COUNTERCLOCKWISE_90 or CLOCKWISE_90. This is
                     // what the next placement with the shared settings will use.
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
              } else if (Objects.equals(previousHallwayPos.direction, "east")) {
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "north";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);

                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122013_(distance).m_122025_(2);
                     BlockPos newHallwayPos = pos;
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122013_(3).m_122030_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.CLOCKWISE_180,
                                          true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
              } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "east";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122030_(distance).m_122013_(2);
                     BlockPos newHallwayPos = pos;
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122030_(3).m_122020_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122013_(5).m_122025_(5).m_6630_(2);
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2),
                                          Rotation.COUNTERCLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
              } else if (Objects.equals(previousHallwayPos.direction, "north")) {
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "west";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);

                     int distance = 15;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122025_(distance).m_122020_(2);
                     BlockPos newHallwayPos = pos;
                     if (LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122025_(3).m_122013_(2).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122020_(5).m_122030_(5).m_6630_(2);
                     if (!LEFTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2),
                                          Rotation.CLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
              }

              // Restores direction and pos so the right side is measured from the same doorway
              // segment. The settings are not restored, because originalSettings points to the
              // same object.
              previousHallwayPos.direction = originalDirection;
              previousHallwayPos.pos = originalPos;

              // Taken again after the restore, so these values equal the ones captured before the
              // left side.
              originalDirection = previousHallwayPos.direction;
              originalPos = previousHallwayPos.pos;
              originalSettings = previousHallwayPos.hallwaySettings;
              // now right side
              if (Objects.equals(previousHallwayPos.direction, "west")) {
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "north";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);

                     // For each direction, the right side uses the opposite sideways axis from the
                     // left side. This puts the two dead ends on opposite walls of the doorway
                     // segment.
                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122013_(distance).m_122030_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            // Zero steps along the first axis leave it unchanged. Only the
                            // sideways and vertical steps adjust forest-style rooms.
                            newHallwayPos = newHallwayPos.m_122013_(0).m_122030_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122025_(5).m_122020_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.NONE, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
              } else if (Objects.equals(previousHallwayPos.direction, "east")) {
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "south";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);

                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122020_(distance).m_122025_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122020_(0).m_122025_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122030_(5).m_122013_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.CLOCKWISE_180,
                                          true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
              } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "west";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);

                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122025_(distance).m_122013_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122025_(0).m_122013_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122020_(5).m_122030_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2),
                                          Rotation.COUNTERCLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
              } else if (Objects.equals(previousHallwayPos.direction, "north")) {
                     String structureNBTPath = DEADEND_ROOM();
                     String direction = "east";
                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

                     int distance = 11;
                     BlockPos prevPos = previousHallwayPos.pos;
                     BlockPos pos = prevPos;
                     pos = prevPos.m_122030_(distance).m_122020_(12);
                     BlockPos newHallwayPos = pos;
                     if (RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            newHallwayPos = newHallwayPos.m_122030_(0).m_122020_(3).m_6630_(1);
                     }
                     placeStructure(manager, destinationWorld, newHallwayPos, structureNBTPath,
                                   previousHallwayPos.hallwaySettings);

                     BlockPos entityPos = newHallwayPos.m_122013_(5).m_122025_(5).m_6630_(2);
                     if (!RIGHTSIDEROOM_HALLWAY.contains("forest")) {
                            placeDungeonUnlockerBlockWithRotation(destinationWorld,
                                          newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2),
                                          Rotation.CLOCKWISE_90, true);
                     }
                     addFloorEntity(destinationWorld, entityPos, previousHallwayPos.floorcount, true, false);

                     previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
              }

              // The position goes back to the end of the doorway segment. The long hallway
              // therefore continues from there in the original direction, not from either side
              // room.
              previousHallwayPos.direction = originalDirection;
              previousHallwayPos.pos = originalPos;
              placeThinHallways(manager, destinationWorld, previousHallwayPos, 2,
                            LONG_THIN_HALLWAY());
       }

}

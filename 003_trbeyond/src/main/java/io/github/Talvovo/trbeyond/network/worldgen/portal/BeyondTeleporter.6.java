package io.github.Talvovo.trbeyond.network.worldgen.portal;
import io.github.Talvovo.trbeyond.util.FunctionSpecifications;
import io.github.Talvovo.trbeyond.util.MatrixTraversal;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import java.util.List;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class BeyondTeleporter {

    public static boolean STOPSPAWNS = false;
    public static String STAIRS = "dungeon/stairs/small_stairs";
    public static int NUM_STRUCTURES = 30;
    public static double LOOPBACK_PROB = 0.75;
    public static double DEADEND_PROB  = 0.6;

    // Builds one floor of the maze from the pieces of a random matrix traversal
    static void generateMaze(MutableBlockPos previousHallwayPos,
                             StructureTemplateManager manager, ServerLevel destinationWorld) {
        // A long hallway is laid before the traversal, so the first piece starts clear of the
        // stairs or portal that came before.
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());

        // The traversal starts from the current heading, so the pieces it lists continue from
        // where previousHallwayPos points.
        MatrixTraversal traversal = new MatrixTraversal(NUM_STRUCTURES, LOOPBACK_PROB, DEADEND_PROB, previousHallwayPos.direction);

        traversal.generateMaze();

        List<FunctionSpecifications> list = traversal.getFunctions();
        int hallwayCount = 0;
        boolean vanta = false;
        // Every piece mutates previousHallwayPos in place, so the list order is the build order
        // and no step may be reordered.
        for (FunctionSpecifications func : list) {
            if (Objects.equals(func.getFunctionName(), "hallway")) {
                // One hallway step in six becomes a side room. The count is not raised then, so
                // side rooms never count toward the 20.
                int prob = getRandomInRange(1,6);
                if (prob == 6 ) {
                    placeHallwayRandomSideRoom(manager, destinationWorld, previousHallwayPos);
                    continue;
                }
                // This fires at most once per floor, because the count goes past 20 right after
                // it. Only about five in six hallway steps raise the count, so a floor with fewer
                // hallways never gets the floor95 hallway.
                if (hallwayCount == 20) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                    placefloor95hallway(manager, destinationWorld, previousHallwayPos);
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                    hallwayCount++;
                    continue;
                }

                // so 1/100 times we do a vanta tunnel
                int prob2 = getRandomInRange(1,100);
                // When the vanta tunnel is placed, it already ends in its own corner. The flag
                // makes the next corner or three_way step be skipped, so the turn is not made
                // twice. The flag stays set across other steps until one of those two arrives.
                if (prob2 == 1) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 5,"dungeon/hallway/trap/long_thin_hallway_vanta");
                    placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/trap/long_thin_hallway_vanta");
                    vanta = true;
                } else {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                }
                // Every ordinary hallway step lays a second long piece, making two per step.
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                hallwayCount++;
            } else if (Objects.equals(func.getFunctionName(), "deadend")) {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY_END());
            } else if (Objects.equals(func.getFunctionName(), "corner_deadend")) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, THIN_HALLWAY_END());
            } else if (Objects.equals(func.getFunctionName(), "stairs")) {
                placeStairs(previousHallwayPos, manager, destinationWorld);
            } else if (Objects.equals(func.getFunctionName(), "room")) {

                // a third of the rooms have no doors
                int prob = getRandomInRange(1,3);
                // One room in three is doorless, using the same room template as the door version.
                if (prob == 3) {
                    placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos, ONEWAY_ROOM());
                    continue;
                }

                // then normal room
                String room = ONEWAY_ROOM();
                placeOnewayRoom(manager, destinationWorld, previousHallwayPos, room);

            } else if (Objects.equals(func.getFunctionName(), "corner")) {
                if (vanta) {
                    vanta = false;
                    continue;
                }
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, LONG_THIN_HALLWAY());
            } else if (Objects.equals(func.getFunctionName(), "three_way")) {
                if (vanta) {
                    vanta = false;
                    continue;
                }
                place2wayHallway(previousHallwayPos, manager, destinationWorld,
                        func.getSuccessDirection(), func.getNotSuccessCase(), func.getHallwayLen());
            } else {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
            }
        }
    }

    /**
     * This lays a fixed floor layout, the same every time, and ends with stairs down. The numbers
     * are piece counts, and the 2-way arguments are the branch side, the branch kind and its
     * length.
     */
    void presetMaze_1(MutableBlockPos previousHallwayPos,
                    StructureTemplateManager manager, ServerLevel destinationWorld) {
        String thin_hallway = THIN_HALLWAY();
        THIN_HALLWAY_END();
        ONEWAY_ROOM();
        int n = 2;

        placeThinHallways(manager, destinationWorld, previousHallwayPos, n, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, n, thin_hallway);
        // "loopback" and "deadend" are passed with a branch length, in the same form generateMaze
        // takes from the traversal.
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "loopback",1);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "loopback",1);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 3, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "right", "loopback",1);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "right", "deadend",6);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "deadend",2);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 5, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);

        // The stairs end the floor. If the floor is new, placeStairs also generates the next one.
        placeStairs(previousHallwayPos, manager, destinationWorld);
    }

    /**
     * This places numStairs + 1 staircases in a row with no maze floors between them, then two
     * thin hallways, the floor95 hallway and a room picked by Bossroom_stone_forest. Any value
     * other than "stone" or "forest" places no room. A direction other than the four names places
     * nothing.
     */
    static void placeStairswithoutGeneration(MutableBlockPos previousHallwayPos,
                                             StructureTemplateManager manager, ServerLevel destinationWorld,
                                             int numStairs, String Bossroom_stone_forest) {
        // first, we check the direction
        if (Objects.equals(previousHallwayPos.direction, "east")) {
            var finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);

            // STAIRS is a mutable static, so this check and every other "forest" check follow its
            // current value. Changing it between floors changes both the stair piece and all
            // offsets.
            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122020_(2).m_6625_(6).m_122030_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            // The second offset here is 0, where placeStairs uses 4, so chained staircases line up
            // without a maze floor between them.
            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            // Rotation is set on the settings the new position was built with, and the same
            // settings are passed to placeStructure for the next pieces. Each staircase reverses
            // the heading: east to west, south to north, west to east, north to south.
            newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            newHallwayPos.direction = "west";
            // The floor count rises by one per staircase. placeStairs ends the descent when it
            // reaches 10 or 20.
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                // This forest offset is 18, where placeStairs uses 8, and the last floor gets a
                // further offset of 10 below.
                newHallwayPos.pos = newHallwayPos.pos.m_122025_(18).m_122013_(9).m_6625_(7);
            }

            // Each 14-block step goes along newHallwayPos.direction, and the position is carried
            // forward. Two steps move 28 blocks before the floor95 hallway.
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122030_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }

            // Each call places one staircase and recurses with numStairs minus one. For example,
            // numStairs 3 gives four staircases before the room at 0. A negative start never
            // reaches 0, and the recursion only stops when the direction matches none of the four.
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);

        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            var finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122025_(2).m_6625_(6).m_122020_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            newHallwayPos.direction = "north";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122013_(18).m_122030_(9).m_6625_(7);
            }
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122020_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);
        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            var finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122013_(2).m_6625_(6).m_122025_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            newHallwayPos.direction = "east";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122030_(18).m_122020_(9).m_6625_(7);
            }
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122025_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            var finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122030_(2).m_6625_(6).m_122013_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            newHallwayPos.direction = "south";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122020_(18).m_122025_(9).m_6625_(7);
            }
            if (numStairs == 0) {
                if (STAIRS.contains("forest")) {
                    newHallwayPos.pos = newHallwayPos.pos.m_122013_(10);
                }
                for (int i = 0; i < 2; i++) {
                    var newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, THIN_HALLWAY(), previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }
                placefloor95hallway(manager, destinationWorld, newHallwayPos);
                if (Objects.equals(Bossroom_stone_forest, "stone")) {
                    placeBossRoom(manager, destinationWorld, newHallwayPos);
                } else if (Objects.equals(Bossroom_stone_forest, "forest")) {
                    placeDeadendRoom(manager, destinationWorld, newHallwayPos);
                }
                return;
            }
            placeStairswithoutGeneration(newHallwayPos, manager,
                    destinationWorld, numStairs - 1, Bossroom_stone_forest);
        }
    }

    /**
     * This places a staircase in the current heading and starts a new maze floor below it, heading
     * the other way. generateMaze calls back here for its "stairs" step, so floors recurse until
     * floor 10 or 20 leads to a boss room. A direction other than the four names does nothing.
     */
    static void placeStairs(MutableBlockPos previousHallwayPos,
                             StructureTemplateManager manager, ServerLevel destinationWorld) {
        // Only a new floor, or floors 10 and 20, go on. A floor whose staircase is already placed
        // gets a dead end instead, so each floor descends at most once through this method.
        if (previousHallwayPos.stairsplaced || previousHallwayPos.floorcount == 10
                                         || previousHallwayPos.floorcount == 20) {
            // Floor 10 places a staircase at numStairs 3, 2, 1 and 0, four in all, then the stone
            // boss room. Floor 20 places three, then the forest room. Neither calls generateMaze,
            // so the floor count goes no further.
            if (previousHallwayPos.floorcount == 10) {
                // stone boss room
                STOPSPAWNS = true;
                placeStairswithoutGeneration(previousHallwayPos, manager, destinationWorld, 3, "stone");
                return;
            } else if (previousHallwayPos.floorcount == 20) {
                // forest boss room
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, LONG_THIN_HALLWAY());
                placeStairswithoutGeneration(previousHallwayPos, manager, destinationWorld, 2, "forest");
                return;
            }
            // IF STAIRCASEPLACED ALREADY, WE DEAD END
            placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, THIN_HALLWAY_END());
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            // first we place a piece of staircase... facing east

            var finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122020_(2).m_6625_(6).m_122030_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            // This is marked before the next floor is generated, so a second "stairs" step on the
            // same floor becomes a dead end.
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            newHallwayPos.direction = "west";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;
            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122025_(8).m_122013_(9).m_6625_(7);
            }
            // This recurses into the next floor. The stack grows by one generateMaze and
            // placeStairs pair per floor.
            generateMaze(newHallwayPos, manager, destinationWorld);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            var finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122025_(2).m_6625_(6).m_122020_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            newHallwayPos.direction = "north";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;
            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122013_(8).m_122030_(9).m_6625_(7);
            }
            generateMaze(newHallwayPos, manager, destinationWorld);
        } else if (Objects.equals(previousHallwayPos.direction, "west")) {
            // staircase facing west
            var finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122013_(2).m_6625_(6).m_122025_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            newHallwayPos.direction = "east";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122030_(8).m_122020_(9).m_6625_(7);
            }
            generateMaze(newHallwayPos, manager, destinationWorld);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            // staircase facing north
            var finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);

            if (STAIRS.contains("forest")) {
                finalStairCasePos = finalStairCasePos.m_122030_(2).m_6625_(6).m_122013_(5);
            }
            placeStructure(manager, destinationWorld, finalStairCasePos, STAIRS, previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            var newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            newHallwayPos.direction = "south";
            newHallwayPos.floorcount = previousHallwayPos.floorcount + 1;
            newHallwayPos.stairsplaced = false;

            if (STAIRS.contains("forest")) {
                newHallwayPos.pos = newHallwayPos.pos.m_122020_(8).m_122025_(9).m_6625_(7);
            }
            generateMaze(newHallwayPos, manager, destinationWorld);
        }
    }
}

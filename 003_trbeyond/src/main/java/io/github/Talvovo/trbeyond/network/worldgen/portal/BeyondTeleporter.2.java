package io.github.Talvovo.trbeyond.network.worldgen.portal;
import io.github.Talvovo.trbeyond.block.DungeonAnchor;
import io.github.Talvovo.trbeyond.block.entity.AnchorBlockEntity;
import io.github.Talvovo.trbeyond.commands.ClearDungeonCommand;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;
import java.util.Objects;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

public class BeyondTeleporter {
    public static boolean STOPSPAWNS = false;

    public static int SPAWN_FREQUENCY = 0;

    public static int entitySpawnFrequency;

    public static BlockPos BackToLobbyDoor = new BlockPos(-28, 192, 15);
    public static BlockPos BackToLastKnownLocationDoor = new BlockPos(-17, 192, -2);
    public static BlockPos Floor95ShopPos = new BlockPos(-17, 191, 0);
    public static boolean DontSpawnEntities = false;

    public static int NUM_STRUCTURES = 30;
    public static double LOOPBACK_PROB = 0.75;
    public static double DEADEND_PROB  = 0.6;

    public static Boolean generateDungeon(ServerLevel currentWorld, ServerLevel destinationWorld) {
        STOPSPAWNS = false;
        entitySpawnFrequency = SPAWN_FREQUENCY;
        ClearDungeonCommand.dungeonCleared = false;
        // dungeonCleared was set to false just above, so this block never runs here and the size
        // and probability fields keep their current values.
        if (ClearDungeonCommand.dungeonCleared && ClearDungeonCommand.createDungeon) {
            NUM_STRUCTURES = ClearDungeonCommand.NUM_STRUCTURES;
            LOOPBACK_PROB = ClearDungeonCommand.LOOPBACK_PROB;
            DEADEND_PROB = ClearDungeonCommand.DEADEND_PROB;
            ClearDungeonCommand.dungeonCleared = false;
            ClearDungeonCommand.createDungeon = false;
        }
        int[] coords = {0, 120, 0}; //Dungeon origin coordinates


        int x2 = coords[0];
        int y2 = coords[1];
        int z2 = coords[2];
        BlockPos destinationPos = new BlockPos(x2, y2, z2);

        //Destination Block Pos
        destinationPos = destinationPos.m_6630_(20);

        BlockState state = destinationWorld.m_8055_(destinationPos);
        // The GENERATED property is checked on whatever block is at the anchor position; if it is
        // already an anchor, generation is skipped and false is returned.
        if (!state.m_61138_(DungeonAnchor.GENERATED)) {
            currentWorld.m_7654_().m_6846_().m_11314_().forEach(player -> {
                player.m_213846_(Component.m_237115_("trbeyond.message.generation")
                        .m_130948_(Style.f_131099_.m_131140_(ChatFormatting.GOLD)));
            });

            destinationWorld.m_46597_(destinationPos, BeyondBlocks.DUNGEON_ANCHOR.get().m_49966_());

            //Set Anchor Tile Entity
            BlockEntity blockEntity2 = destinationWorld.m_7702_(destinationPos); //Get the anchor's BlockEntity
            if (blockEntity2 instanceof AnchorBlockEntity anchor) { //If its the right class
                anchor.setCurrentFloor(0);
            }

            StructureTemplateManager manager = destinationWorld.m_215082_();
            StructurePlaceSettings placeSettings = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.NONE).m_74392_(false);

            // The lobby slices go 25 blocks below the anchor and 3 blocks west; the anchor itself
            // sits at y 140, so lobby1new is placed at (-3, 115, 0).
            BlockPos pos1 = destinationPos.m_6625_(20);
            pos1 = pos1.m_6625_(5);
            pos1 = pos1.m_122025_(-12+15);
            placeStructure(manager, destinationWorld, pos1, "dungeon/room/lobby1new", placeSettings);
            // lobby2new sits 27 blocks north of lobby1new, so the two slices line up along the z
            // axis.
            BlockPos pos2 = pos1.m_122013_(27);
            placeStructure(manager, destinationWorld, pos2, "dungeon/room/lobby2new", placeSettings);

            // The results of these two calls are discarded; BlockPos offsets return new positions,
            // so pos1 and pos2 are unchanged after this line.
            pos1.m_122030_(17).m_6630_(5);
            pos2.m_122030_(17).m_6630_(5);

            StructurePlaceSettings placeSettings95Floor = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.NONE).m_74392_(false);

            String direction = "west";
            // The lobby position is the anchor moved down 24, north 15 and east 9, which is below
            // the anchor by the same 24 blocks as the lobby slices placed at pos1.
            DungeonSaveData.getOverworld(destinationWorld).setLobbyPos(destinationPos.m_6625_(24).m_122013_(15).m_122030_(17-8));

            // The floor 95 shop is 50 above the anchor, 29 west and 2 north, giving (-29, 190, -2)
            // for the default origin.
            BlockPos floor95ShopSpawn = destinationPos.m_6630_(50).m_122025_(29).m_122013_(2);

            placeStructure(manager, destinationWorld, floor95ShopSpawn, "dungeon/room/restaurant_1_best", placeSettings95Floor);
            placeStructure(manager, destinationWorld, floor95ShopSpawn.m_122020_(-0).m_122030_(30), "dungeon/room/restaurant_2_best", placeSettings95Floor);


            // The shop position is stored both in the static field and in saved data so it is
            // still known after a restart; the two must use the same offset of 3 up, 3 east and 3
            // south.
            Floor95ShopPos = floor95ShopSpawn.m_6630_(3).m_122030_(3).m_122020_(3);
            DungeonSaveData.getOverworld(destinationWorld).setFloor95ShopPos(floor95ShopSpawn.m_6630_(3).m_122030_(3).m_122020_(3));

            // Both doors are derived from the shop spawn; with the default origin the lobby door
            // ends at (-28, 192, 15) and the other at (-17, 192, -2), matching the field defaults.
            BackToLobbyDoor = floor95ShopSpawn.m_6630_(2).m_122030_(1).m_122020_(17);
            BackToLastKnownLocationDoor = floor95ShopSpawn.m_6630_(2).m_122030_(12).m_122020_(0);

            DungeonSaveData.getOverworld(destinationWorld).setBackToLobbyDoor(BackToLobbyDoor);
            DungeonSaveData.getOverworld(destinationWorld).setBackToLastKnownLocationDoor(BackToLastKnownLocationDoor);

            placeDungeonUnlockerBlockWithRotation(destinationWorld, BackToLobbyDoor, Rotation.CLOCKWISE_90, true);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, BackToLastKnownLocationDoor, Rotation.NONE, true);

            placeSettings95Floor = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                    .m_74379_(Rotation.COUNTERCLOCKWISE_90).m_74392_(false);
            direction = "south";

            // The first hallway starts 25 below the anchor, 7 east and 37 south, facing south to
            // match the cursor direction set just above.
            pos1 = destinationPos.m_6625_(25).m_122030_(7).m_122020_(37);
            placeStructure(manager, destinationWorld, pos1, THIN_HALLWAY(), placeSettings95Floor);
            // This cursor is shared by the boss rooms and the stairs and is moved forward by each
            // placement, so placeAllBossRooms must run before placeStairs.
            MutableBlockPos previousHallwayPos = new MutableBlockPos(pos1, placeSettings95Floor, direction);

            // DontSpawnEntities is held true only while boss rooms are placed and cleared before
            // the stairs are built.
            DontSpawnEntities = true;
            placeAllBossRooms(manager, destinationWorld, previousHallwayPos);

            DontSpawnEntities = false;
            placeStairs(previousHallwayPos, manager, destinationWorld);

            // When the gamerule is off, both flags stay set so that spawnAllEntities and later
            // spawning are suppressed.
            if (currentWorld.m_46469_().m_46207_(BeyondGamerules.MOBS_SPAWN_WITH_DUNGEON) == false){
                DontSpawnEntities = true;
                STOPSPAWNS = true;
            }

            spawnAllEntities();

            //Mark the dungeon as generated in the overworld's saved data
            DungeonSaveData.getOverworld(currentWorld).setLoaded(true);

            return true;
        }


        return false;
    }

    /**
     * Places a four slice boss room ahead of the hallway cursor and spawns its boss, then moves
     * the cursor past the room. An unknown direction is treated as west.
     */
    static void placePlainBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld,
            MutableBlockPos previousHallwayPos) {
        BlockPos basePos = previousHallwayPos.pos;
        Direction dir;
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            dir = Direction.WEST;
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            dir = Direction.SOUTH;
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            dir = Direction.NORTH;
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            dir = Direction.EAST;
        } else {
            dir = Direction.WEST;
        }
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(dir))).m_74392_(true);
        BlockPos slicePos = null;
        // prob is fixed at 1, so only spawnGozul is ever reached in the branches below.
        int prob = 1;
        //First slice, plus the boss in front of the entrance
        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(27).m_122013_(24);
            if (prob == 1) {
                // The boss stands 10 blocks into the room along the travel direction and 2 blocks
                // up.
                spawnGozul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(27).m_122020_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122030_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122030_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(27).m_122030_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122013_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122013_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(27).m_122025_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122020_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122020_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        } else {
            slicePos = basePos.m_122025_(27).m_122013_(24);
            if (prob == 1) {
                spawnGozul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            } else {
                spawnMezul(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
            }
        }
        // Slices 1 and 2 sit 24 blocks to one side and 27 or 52 blocks ahead; slices 3 and 4 sit 3
        // blocks to the other side at the same depths, so the room is 25 blocks per slice deep.
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part1", settings);

        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(52).m_122013_(24);
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(52).m_122020_(24);
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(52).m_122030_(24);
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(52).m_122025_(24);
        } else {
            slicePos = basePos.m_122025_(52).m_122013_(24);
        }
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part2", settings);

        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(27).m_122020_(3);
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(27).m_122013_(3);
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(27).m_122025_(3);
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(27).m_122030_(3);
        } else {
            slicePos = basePos.m_122025_(27).m_122020_(3);
        }
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part3", settings);

        if (dir == Direction.WEST) {
            slicePos = basePos.m_122025_(52).m_122020_(3);
        } else if (dir == Direction.EAST) {
            slicePos = basePos.m_122030_(52).m_122013_(3);
        } else if (dir == Direction.NORTH) {
            slicePos = basePos.m_122013_(52).m_122025_(3);
        } else if (dir == Direction.SOUTH) {
            slicePos = basePos.m_122020_(52).m_122030_(3);
        } else {
            slicePos = basePos.m_122025_(52).m_122020_(3);
        }
        placeStructure(manager, destinationWorld, slicePos, "dungeon/plain_boss_room/part4", settings);

        //Move the hallway cursor past the room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(51).m_122013_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(51).m_122030_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(51).m_122020_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(51).m_122025_(2);
        }
    }

    /**
     * Like the plain room, but the base is first shifted 3 sideways, 2 up and 9 ahead, and the
     * tempest boss spawns 10 further ahead and 2 higher.
     */
    static void placeSwampBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld,
            MutableBlockPos previousHallwayPos) {
        BlockPos basePos = previousHallwayPos.pos;
        Direction dir;
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            dir = Direction.WEST;
            basePos = previousHallwayPos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            dir = Direction.SOUTH;
            basePos = previousHallwayPos.pos.m_122030_(3).m_6630_(2).m_122020_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122020_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            dir = Direction.NORTH;
            basePos = previousHallwayPos.pos.m_122025_(3).m_6630_(2).m_122013_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122013_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            dir = Direction.EAST;
            basePos = previousHallwayPos.pos.m_122013_(3).m_6630_(2).m_122030_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122030_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        } else {
            dir = Direction.WEST;
            basePos = previousHallwayPos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            spawnTempestSerpant(destinationWorld, basePos.m_122025_(10).m_6630_(2), true, previousHallwayPos.floorcount, true);
        }
        StructurePlaceSettings settings = new StructurePlaceSettings().m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(dir))).m_74392_(true);

        //Sideways offsets of the four room slices
        int[] sideways = {26, 10, -6, -22};
        String[] names = {"swamp_bossroom1", "swamp_bossroom2", "swamp_bossroom3", "swamp_bossroom4"};
        for (int i = 0; i < 4; i++) {
            // Each slice starts one block ahead of the base, is shifted by its sideways offset,
            // then 15 ahead and 2 down; slices 2 to 4 get further per slice corrections below.
            BlockPos slicePos = basePos.m_121955_(dir.m_122436_())
                    .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), sideways[i]).m_5484_(dir, 15).m_6625_(2);
            // Slice 2 is nudged 8 blocks sideways, using the opposite side for each direction so
            // it stays on the same relative side of the room.
            if (i == 1) {
                if (dir == Direction.WEST) {
                    slicePos = slicePos.m_122020_(8);
                } else if (dir == Direction.EAST) {
                    slicePos = slicePos.m_122013_(8);
                } else if (dir == Direction.SOUTH) {
                    slicePos = slicePos.m_122030_(8);
                } else if (dir == Direction.NORTH) {
                    slicePos = slicePos.m_122025_(8);
                }
            }
            if (i == 2) {
                if (dir == Direction.WEST) {
                    slicePos = slicePos.m_122025_(25).m_122013_(-7);
                } else if (dir == Direction.EAST) {
                    slicePos = slicePos.m_122030_(25).m_122020_(-7);
                } else if (dir == Direction.SOUTH) {
                    slicePos = slicePos.m_122020_(25).m_122030_(-7);
                } else if (dir == Direction.NORTH) {
                    slicePos = slicePos.m_122013_(25).m_122025_(-7);
                }
            }
            // Slice 4 is 25 further ahead and 49 sideways, which together with its -22 offset puts
            // it 27 blocks from the base line on the other side.
            if (i == 3) {
                if (dir == Direction.WEST) {
                    slicePos = slicePos.m_122025_(25).m_122013_(49);
                } else if (dir == Direction.EAST) {
                    slicePos = slicePos.m_122030_(25).m_122020_(49);
                } else if (dir == Direction.SOUTH) {
                    slicePos = slicePos.m_122020_(25).m_122025_(49);
                } else if (dir == Direction.NORTH) {
                    slicePos = slicePos.m_122013_(25).m_122030_(49);
                }
            }
            placeStructure(manager, destinationWorld, slicePos, "dungeon/swamp_boss_room/" + names[i], settings);
        }

        //Move the hallway cursor past the room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(50);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(50);
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(50);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(50);
        }
    }
}

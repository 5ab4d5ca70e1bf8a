package io.github.Talvovo.trbeyond.network.worldgen.portal;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.util.DoorRefreshManager;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import java.util.Objects;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;

/**
 * Static state shared by every dungeon built on this server, not per world or per player.
 */
public class BeyondTeleporter {

    /**
     * When true, placeBossRoom shifts the exit position by one extra block sideways and one up
     * after the boss room is placed.
     */
    public static boolean BossRush = true;
    /**
     * Stays null until placeBossRoom runs; after that it holds the far unlocker door of the most
     * recent boss room, and each later room overwrites it.
     */
    public static BlockPos BossRushTeleporterDoor = null;

    // Boss rooms are assembled from several structure slices placed relative to the end of the previous hallway.
    static void placeDesertBossRoom(StructureTemplateManager structureManager, ServerLevel destinationWorld, MutableBlockPos mutablePos) {
        // Stays equal to mutablePos.pos only until one of the branches below replaces it.
        BlockPos placePos = mutablePos.pos;
        Direction direction = Direction.WEST;

        // Direction is stored as a lowercase string. Any value other than the four names takes the
        // west layout in the final else branch.
        if (Objects.equals(mutablePos.direction, "west")) {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            // The boss is spawned before any slice is placed, so the template blocks are written
            // around an entity that already exists.
            spawnOgreLord(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            direction = Direction.SOUTH;
            placePos = mutablePos.pos.m_122030_(3).m_6630_(2).m_122020_(9);
            spawnOgreLord(destinationWorld, placePos.m_122020_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            direction = Direction.NORTH;
            placePos = mutablePos.pos.m_122025_(3).m_6630_(2).m_122013_(9);
            spawnOgreLord(destinationWorld, placePos.m_122013_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            direction = Direction.EAST;
            placePos = mutablePos.pos.m_122013_(3).m_6630_(2).m_122030_(9);
            spawnOgreLord(destinationWorld, placePos.m_122030_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(9);
            spawnOgreLord(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        }

        // One settings object is shared by all four slices, so every slice gets the same rotation.
        // The rotation is taken from the travel direction turned clockwise 90 degrees.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(direction)))
                .m_74392_(true);

        // Sideways offsets of the four slices, 16 blocks apart (26, 10, -6, -22). They line up
        // with names[i], so both arrays must keep the same length and order.
        int[] offsetsRight = {26, 10, -6, -22};
        String[] names = {"desert_bossroom1", "desert_bossroom2", "desert_bossroom3", "desert_bossroom4"};

        // Every slice starts from the same base: one step along the direction's normal, its
        // sideways offset, 15 blocks forward and 2 blocks down. The index checks below then adjust
        // slices 1 to 3.
        for (int i = 0; i < offsetsRight.length; i++) {
            BlockPos part = placePos.m_121955_(direction.m_122436_())
                    .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), offsetsRight[i])
                    .m_5484_(direction, 15)
                    .m_6625_(2);
            // Slice 1 gets an extra 9-block shift, on an axis that depends on the direction.
            if(i==1){
                if (direction == Direction.WEST) {
                    part = part.m_122020_(9);
                } else if (direction == Direction.EAST) {
                    part = part.m_122013_(9);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122030_(9);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122025_(9);
                }
            }
            // Slices 2 and 3 are moved 27 blocks on one axis. On the other axis, slice 2 moves -7
            // and slice 3 moves 49.
            if(i==2){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(-7);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(-7);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122030_(-7);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122025_(-7);
                }
            }
            if(i==3){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(49);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(49);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122025_(49);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122030_(49);
                }
            }

            // Template paths are built from a folder plus names[i]. A renamed template file must
            // be renamed here as well.
            placeStructure(structureManager, destinationWorld, part, "dungeon/desert_boss_room/" + names[i], settings);
        }



        // Moves the cursor 52 blocks plus 1 sideways so the next hallway starts past the room. An
        // unrecognised direction leaves mutablePos.pos unchanged, even though the room was built
        // with the west layout.
        if (Objects.equals(mutablePos.direction, "west")) {
            mutablePos.pos = mutablePos.pos.m_122025_(52).m_122013_(1);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            mutablePos.pos = mutablePos.pos.m_122013_(52).m_122030_(1);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            mutablePos.pos = mutablePos.pos.m_122030_(52).m_122020_(1);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            mutablePos.pos = mutablePos.pos.m_122020_(52).m_122025_(1);
        }
    }
    /**
     * Same four-slice layout as the desert room, with an 8-block entry offset instead of 9. The
     * sideways shift of slice 2 is -9 here, not -7.
     */
    static void placeForestBossRoom(StructureTemplateManager structureManager, ServerLevel destinationWorld, MutableBlockPos mutablePos) {
        BlockPos placePos = mutablePos.pos;
        Direction direction = Direction.WEST;

        if (Objects.equals(mutablePos.direction, "west")) {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(8);
            // The centipede is spawned 10 blocks further in and 2 higher than placePos, before the
            // room blocks exist.
            spawnEvilCentipede(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);

        } else if (Objects.equals(mutablePos.direction, "south")) {
            direction = Direction.SOUTH;
            placePos = mutablePos.pos.m_122030_(3).m_6630_(2).m_122020_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122020_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            direction = Direction.NORTH;
            placePos = mutablePos.pos.m_122025_(3).m_6630_(2).m_122013_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122013_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            direction = Direction.EAST;
            placePos = mutablePos.pos.m_122013_(3).m_6630_(2).m_122030_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122030_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        } else {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(3).m_6630_(2).m_122025_(8);
            spawnEvilCentipede(destinationWorld, placePos.m_122025_(10).m_6630_(2), true,  mutablePos.floorcount, true);
        }

        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(direction)))
                .m_74392_(true);

        // These must stay in step with names, as in the desert room.
        int[] offsetsRight = {26, 10, -6, -22};
        String[] names = {"forest_bossroom1", "forest_bossroom2", "forest_bossroom3", "forest_bossroom4"};

        for (int i = 0; i < offsetsRight.length; i++) {
            BlockPos part = placePos.m_121955_(direction.m_122436_())
                    .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), offsetsRight[i])
                    .m_5484_(direction, 15)
                    .m_6625_(2);
            if(i==1){
                if (direction == Direction.WEST) {
                    part = part.m_122020_(8);
                } else if (direction == Direction.EAST) {
                    part = part.m_122013_(8);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122030_(8);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122025_(8);
                }
            }
            if(i==2){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(-9);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(-9);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122030_(-9);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122025_(-9);
                }
            }
            if(i==3){
                if (direction == Direction.WEST) {
                    part = part.m_122025_(27).m_122013_(49);
                } else if (direction == Direction.EAST) {
                    part = part.m_122030_(27).m_122020_(49);
                } else if (direction == Direction.SOUTH) {
                    part = part.m_122020_(27).m_122025_(49);
                } else if (direction == Direction.NORTH) {
                    part = part.m_122013_(27).m_122030_(49);
                }
            }

            placeStructure(structureManager, destinationWorld, part, "dungeon/forest_boss_room/" + names[i], settings);
        }

        // Unlike the desert room, this room also places an unlocker block 53 blocks from placePos,
        // at its exit. North and south use Rotation.NONE; east and west use CLOCKWISE_90.
        if (Objects.equals(mutablePos.direction, "west")) {
            mutablePos.pos = mutablePos.pos.m_122025_(52).m_122013_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122025_(53), Rotation.CLOCKWISE_90,true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            mutablePos.pos = mutablePos.pos.m_122013_(52).m_122030_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122013_(53), Rotation.NONE,true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            mutablePos.pos = mutablePos.pos.m_122030_(52).m_122020_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122030_(53), Rotation.CLOCKWISE_90,true);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            mutablePos.pos = mutablePos.pos.m_122020_(52).m_122025_(1);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122020_(53), Rotation.NONE,true);
        }
    }
    /**
     * Always places one thin hallway before the room. On floor 20 it also places a dead-end room,
     * which runs first and so can change mutablePos before placePos is read below.
     */
    static void placeBossRoom(StructureTemplateManager structureManager, ServerLevel destinationWorld, MutableBlockPos mutablePos) {
            placeThinHallways(structureManager, destinationWorld, mutablePos, 1, THIN_HALLWAY());
            if(mutablePos.floorcount==20){
                placeDeadendRoom(structureManager, destinationWorld, mutablePos);
            }

        // placePos is read only after the hallway and dead-end calls have moved mutablePos.
        BlockPos placePos = mutablePos.pos;
        Direction direction = Direction.WEST;

        if (Objects.equals(mutablePos.direction, "west")) {
            direction = Direction.WEST;
            placePos = mutablePos.pos.m_122020_(2).m_6630_(2).m_122030_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122025_(10), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "south")) {
            direction = Direction.SOUTH;
            placePos = mutablePos.pos.m_122030_(2).m_6630_(2).m_122013_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122020_(10), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "north")) {
            direction = Direction.NORTH;
            placePos = mutablePos.pos.m_122025_(2).m_6630_(2).m_122020_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122013_(10), true,  mutablePos.floorcount, true);
        } else if (Objects.equals(mutablePos.direction, "east")) {
            direction = Direction.EAST;
            placePos = mutablePos.pos.m_122013_(2).m_6630_(2).m_122025_(1);
            spawnBlackSpiderAt(destinationWorld, placePos.m_122030_(10), true,  mutablePos.floorcount, true);
        } else {
            direction = Direction.WEST;
            // The fallback branch spawns no boss, and its placePos has no sideways step of 1.
            placePos = mutablePos.pos.m_122020_(2).m_6630_(2);
        }

        // All fourteen templates share this rotation, so they stay aligned whatever the direction.
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE)
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(direction)))
                .m_74392_(true);

        // Templates 1 to 12 form a grid: sideways offsets 26, 10, -6 and -22, crossed with forward
        // distances 15, 31 and 47, all 16 apart.
        BlockPos placePos2 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 26)
                .m_5484_(direction, 15)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos2, "dungeon/room_boss/10bossroom_1", settings);

        BlockPos placePos3 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 10)
                .m_5484_(direction, 15)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos3, "dungeon/room_boss/10bossroom_2", settings);

        BlockPos placePos4 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -6)
                .m_5484_(direction, 15)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos4, "dungeon/room_boss/10bossroom_3",settings);

        BlockPos placePos5 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -22)
                .m_5484_(direction, 15)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos5, "dungeon/room_boss/10bossroom_4", settings);

        BlockPos placePos6 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 26)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos6, "dungeon/room_boss/10bossroom_5", settings);

        BlockPos placePos7 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 10)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos7, "dungeon/room_boss/10bossroom_6", settings);

        BlockPos placePos8 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -6)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos8, "dungeon/room_boss/10bossroom_7",settings);

        BlockPos placePos9 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -22)
                .m_5484_(direction, 31)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos9, "dungeon/room_boss/10bossroom_8", settings);

        BlockPos placePos10 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 26)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos10, "dungeon/room_boss/10bossroom_9", settings);

        BlockPos placePos11 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 10)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos11, "dungeon/room_boss/10bossroom_10", settings);

        BlockPos placePos12 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -6)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos12, "dungeon/room_boss/10bossroom_11",settings);

        BlockPos placePos13 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -22)
                .m_5484_(direction, 47)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos13, "dungeon/room_boss/10bossroom_12", settings);

        // The last two templates sit at forward distance 52, with sideways offsets 14 and -1, and
        // close off the far end of the room.
        BlockPos placePos14 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), 14)
                .m_5484_(direction, 52)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos14, "dungeon/room_boss/10bossroom_13", settings);


        BlockPos placePos15 = placePos.m_121955_(direction.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(direction), -1)
                .m_5484_(direction, 52)
                .m_6625_(2);

        placeStructure(structureManager, destinationWorld, placePos15, "dungeon/room_boss/10bossroom_14", settings);




        // The exit cursor moves 53 forward, 2 sideways and 1 down, which differs from the themed
        // rooms' 52 and 1.
        if (Objects.equals(mutablePos.direction, "west")) {
            mutablePos.pos = mutablePos.pos.m_122025_(53).m_122013_(2).m_6625_(1);
            // In boss rush mode the cursor is shifted back 1 sideways and raised 1.
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122020_(1).m_6630_(1) ;
            }
                // Two unlocker blocks are placed: one at the far end (53) and one at the entrance
                // (1). Only the far one is saved as BossRushTeleporterDoor.
                placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122025_(53), Rotation.CLOCKWISE_90,true);
                BossRushTeleporterDoor = placePos.m_122025_(53);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122025_(1), Rotation.CLOCKWISE_90,true);
            // Only the entrance door is registered with DoorRefreshManager. It must be placed
            // first, so the refresh manager is given an existing door.
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122025_(1), Rotation.CLOCKWISE_90);

        } else if (Objects.equals(mutablePos.direction, "north")) {
            mutablePos.pos = mutablePos.pos.m_122013_(53).m_122030_(2).m_6625_(1);
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122025_(1).m_6630_(1) ;
            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122013_(53), Rotation.NONE,true);
            BossRushTeleporterDoor = placePos.m_122013_(53);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122013_(1), Rotation.NONE,true);
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122013_(1), Rotation.NONE);

        } else if (Objects.equals(mutablePos.direction, "east")) {
            mutablePos.pos = mutablePos.pos.m_122030_(53).m_122020_(2).m_6625_(1);
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122013_(1).m_6630_(1) ;
            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122030_(53), Rotation.CLOCKWISE_90,true);
            BossRushTeleporterDoor = placePos.m_122030_(53);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122030_(1), Rotation.CLOCKWISE_90,true);
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122030_(1), Rotation.CLOCKWISE_90);

        } else if (Objects.equals(mutablePos.direction, "south")) {
            mutablePos.pos = mutablePos.pos.m_122020_(53).m_122025_(2).m_6625_(1);
            if(BossRush){
                mutablePos.pos = mutablePos.pos.m_122030_(1).m_6630_(1) ;
            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122020_(53), Rotation.NONE,true);
            BossRushTeleporterDoor = placePos.m_122020_(53);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, placePos.m_122020_(1), Rotation.NONE,true);
            DoorRefreshManager.registerDoor(destinationWorld, placePos.m_122020_(1), Rotation.NONE);

        }}


}

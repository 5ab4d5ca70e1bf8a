/*
 * Builds a multi-floor dungeon from named structure templates around one moving cursor: a
 * MutableBlockPos holding a position, a heading string, placement settings, a floor count and a
 * stairs flag. loadDungeon places an anchor and the entrance pieces. generateMaze then maps
 * MatrixTraversal's step names to placers, each of which advances the cursor it is given, so call
 * order is layout order. placeStairs recurses into generateMaze for each next floor, and from
 * floor 10 placeStairswithoutGeneration ends at placeBossRoom. The settings' rotation follows the
 * heading: west NONE, north CLOCKWISE_90, east CLOCKWISE_180, south COUNTERCLOCKWISE_90. An
 * east-labelled offset means the call blockPosByDirection uses for east, and likewise for the
 * other three headings.
 */
package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.block.DungeonAnchor;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.entity.AnchorBlockEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.util.FunctionSpecifications;
import io.github.Talvovo.trbeyond.util.MatrixTraversal;
import io.github.Talvovo.trbeyond.util.MutableBlockPos;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.List;
import java.util.Objects;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraftforge.event.level.LevelEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.registries.ForgeRegistries;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DungeonGenerationHandler {

    /**
     * Load-event entry point. Past its guards it acts only on a server-side dungeon level,
     * generates at most once per DungeonSaveData, and builds the whole dungeon synchronously
     * inside this one event call.
     */
    @SubscribeEvent
    public static void loadDungeon(LevelEvent.Load event){
        if (event.isCanceled()){
            return;
        }

        if (!event.isCanceled()){
            return;
        }

        // Only a ServerLevel can receive structure placement, so any other kind of level falls
        // through and nothing happens.
        if (event.getLevel() instanceof ServerLevel serverLevel) {
            // The key is compared with !=, so this passes only when the level's key is the very
            // instance held in BeyondDungeon.DUNGEON_LEVEL_KEY.
            if (serverLevel.m_46472_() != BeyondDungeon.DUNGEON_LEVEL_KEY) {
                return;
            }

            MinecraftServer server = serverLevel.m_7654_();
            // The save data comes from DungeonSaveData.get on server.m_129783_(), not on the
            // dungeon level itself. Its loaded flag is what stops a second generation pass on
            // later loads.
            DungeonSaveData saveData = DungeonSaveData.get(server.m_129783_());

            // A true flag means an earlier load already began generating, so the method leaves
            // without placing any blocks a second time.
            if (saveData.isLoaded()) {
                return;
            }

            // The dungeon level is looked up again by key. If the server has none, the method
            // leaves before the flag is set, so a later load can still try. This lookup is only
            // null-checked; every placement below goes to serverLevel.
            ServerLevel level = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
            if (level == null) {
                return;
            }

            // The flag is set before any block is placed. If generation throws part way through,
            // later loads will not retry it. Whether the flag reaches disk is up to
            // DungeonSaveData.
            saveData.setLoaded(true);

            // A fresh BlockPos built from the stored start position's three coordinate getters.
            // Every entrance offset below is measured from this point.
            BlockPos destinationPos = new BlockPos(
                    saveData.getStartGenPos().m_7096_(),
                    saveData.getStartGenPos().m_7098_(),
                    saveData.getStartGenPos().m_7094_()
            );

            BlockState state = serverLevel.m_8055_(destinationPos);


            // Generation goes ahead only when the state at the start position fails the m_61138_
            // test for DungeonAnchor.GENERATED. Otherwise the method ends without placing
            // anything, although the loaded flag is already true.
            if (!state.m_61138_(DungeonAnchor.GENERATED)) {

                
                // The anchor goes in first, at its default state, so that its block entity can be
                // read back on the next line.
                serverLevel.m_46597_(destinationPos, BeyondBlocks.DUNGEON_ANCHOR.get().m_49966_());

                BlockEntity blockEntity = serverLevel.m_7702_(destinationPos);

                // If the block entity is missing or is not an AnchorBlockEntity, the floor counter
                // is simply not set, and generation still continues below.
                if (blockEntity instanceof AnchorBlockEntity anchor){
                    anchor.setCurrentFloor(0);
                }

                // One settings object for the four entrance pieces: Mirror.NONE, Rotation.NONE and
                // m_74392_(true). The entrance is therefore always placed unrotated, whatever
                // heading the maze later takes.
                StructureTemplateManager manager = serverLevel.m_215082_();
                StructurePlaceSettings settings = new StructurePlaceSettings()
                        .m_74377_(Mirror.NONE) // No mirroring
                        .m_74379_(Rotation.NONE) // No rotation
                        .m_74392_(true);

                // Place starter parts of dungeon
                BlockPos leftPos = destinationPos.m_6625_(20).m_6625_(5).m_122025_(15);
                // Back-left piece: two m_6625_ steps of 20 and 5 from the start, then 15
                // west-labelled. The other three entrance pieces are positioned relative to this
                // one.
                placeStructure(manager, serverLevel, leftPos, "dungeon/enter/enter_back_left", settings);

                // The back-right piece is 12 north-labelled from the back-left one. The two back
                // pieces are therefore 12 apart on that axis.
                BlockPos rightPos = leftPos.m_122013_(12);
                placeStructure(manager, serverLevel, rightPos, "dungeon/enter/enter_back_right", settings);

                // Each forward piece is 17 east-labelled and m_6630_(5) from its back piece. The
                // front pair therefore keeps the same 12-block spacing as the back pair.
                BlockPos leftEnterPos = leftPos.m_122030_(17).m_6630_(5);
                placeStructure(manager, serverLevel, leftEnterPos, "dungeon/enter/enter_forward_left", settings);

                BlockPos rightEnterPos = rightPos.m_122030_(17).m_6630_(5);
                placeStructure(manager, serverLevel, rightEnterPos, "dungeon/enter/enter_forward_right", settings);

                // Place the first thin hallway to the west

                StructurePlaceSettings hallwaySettings = new StructurePlaceSettings()
                        .m_74377_(Mirror.NONE) // No mirroring
                        .m_74379_(Rotation.NONE) // No rotation
                        .m_74392_(true);

                // Initial heading. The placers compare this string against exactly east, west,
                // south and north, and Rotation.NONE in hallwaySettings is the rotation they pair
                // with west.
                String direction = "west";
                // 29 west-labelled is the back-left piece's 15 plus one 14-block hallway step.
                // This position also has 2 north-labelled and m_6625_(25), matching the 20 plus 5
                // used for the entrance pieces.
                BlockPos firstHallwayPos = destinationPos.m_6625_(25).m_122025_(29).m_122013_(2);

                // This first hallway is placed directly. generateMaze then steps 14 blocks on from
                // it with its own opening hallway.
                placeStructure(manager, serverLevel, firstHallwayPos, "dungeon/hallway/thin_hallway", hallwaySettings);

                // Initialize MutableBlockPos
                MutableBlockPos previousHallwayPos = new MutableBlockPos(firstHallwayPos, hallwaySettings, direction);

                // Every later piece comes from this one call, including all later floors and the
                // boss room; it returns only when the whole dungeon is placed.
                generateMaze(previousHallwayPos, manager, serverLevel);
            }
        }
    }

    /**
     * Lays out the boss room as 14 templates relative to the cursor's heading. Twelve pieces form
     * three rows at 15, 31 and 47 along dir; each row has four columns at side offsets 26, 10, -6
     * and -22 along dir turned by Rotation.CLOCKWISE_90 via m_55954_. Two closing pieces follow at
     * 52. Rows and columns are 16 apart. The cursor is only read, never moved.
     */
    static void placeBossRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        // Get the current position from previousHallwayPos
        BlockPos basePos = previousHallwayPos.pos;
        Direction dir;

        // Determine the direction and adjust the base position accordingly
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            // Heading strings map to Direction values. basePos is shifted 2 by the call labelled
            // for the heading a quarter turn counter-clockwise (south for west, east for south,
            // west for north, north for east), plus m_6630_(2).
            dir = Direction.WEST;
            basePos = previousHallwayPos.pos.m_122020_(2).m_6630_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "south")) {
            dir = Direction.SOUTH;
            basePos = previousHallwayPos.pos.m_122030_(2).m_6630_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "north")) {
            dir = Direction.NORTH;
            basePos = previousHallwayPos.pos.m_122025_(2).m_6630_(2);
        } else if (Objects.equals(previousHallwayPos.direction, "east")) {
            dir = Direction.EAST;
            basePos = previousHallwayPos.pos.m_122013_(2).m_6630_(2);
        } else {
            // Default to west if direction is unknown
            dir = Direction.WEST;
            // Any other heading, null included, is handled exactly like west, so the boss room is
            // still placed.
            basePos = previousHallwayPos.pos.m_122020_(2).m_6630_(2);
        }

        // Set up structure placement settings with proper rotation
        StructurePlaceSettings settings = new StructurePlaceSettings()
                .m_74377_(Mirror.NONE) // No mirroring
                .m_74379_(BeyondDungeon.getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(dir))) // Rotate based on direction
                .m_74392_(true);

        // All fourteen pieces share one settings object. Its rotation comes from getRotFromFacing
        // on dir turned by CLOCKWISE_90, so the whole room rotates as one. Each position is
        // basePos plus dir.m_122436_(), then m_5484_ side and forward counts, then m_6625_(2).
        // Only the two counts differ between pieces.
        BlockPos rightPart = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 26)
                .m_5484_(dir, 15)
                .m_6625_(2);
        // Row one, first column: side 26, forward 15. The next three pieces step the side offset
        // down by 16 each time: 10, -6, -22.
        placeStructure(manager, destinationWorld, rightPart, "dungeon/room_boss/10bossroom_1", settings);

        BlockPos placePos = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 10)
                .m_5484_(dir, 15)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, placePos, "dungeon/room_boss/10bossroom_2", settings);

        BlockPos leftPart = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -6)
                .m_5484_(dir, 15)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, leftPart, "dungeon/room_boss/10bossroom_3", settings);

        BlockPos leftPart2 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -22)
                .m_5484_(dir, 15)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, leftPart2, "dungeon/room_boss/10bossroom_4", settings);

        BlockPos rightPart2 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 26)
                .m_5484_(dir, 31)
                .m_6625_(2);
        // Row two repeats the four side offsets at forward 31, 16 past row one.
        placeStructure(manager, destinationWorld, rightPart2, "dungeon/room_boss/10bossroom_5", settings);

        BlockPos placePos2 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 10)
                .m_5484_(dir, 31)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, placePos2, "dungeon/room_boss/10bossroom_6", settings);

        BlockPos leftPart3 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -6)
                .m_5484_(dir, 31)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, leftPart3, "dungeon/room_boss/10bossroom_7", settings);

        BlockPos leftPart4 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -22)
                .m_5484_(dir, 31)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, leftPart4, "dungeon/room_boss/10bossroom_8", settings);

        BlockPos rightPart3 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 26)
                .m_5484_(dir, 47)
                .m_6625_(2);
        // Row three repeats them again at forward 47, another 16 on.
        placeStructure(manager, destinationWorld, rightPart3, "dungeon/room_boss/10bossroom_9", settings);

        BlockPos placePos3 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 10)
                .m_5484_(dir, 47)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, placePos3, "dungeon/room_boss/10bossroom_10", settings);

        BlockPos leftPart5 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -6)
                .m_5484_(dir, 47)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, leftPart5, "dungeon/room_boss/10bossroom_11", settings);

        BlockPos leftPart6 = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -22)
                .m_5484_(dir, 47)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, leftPart6, "dungeon/room_boss/10bossroom_12", settings);

        // The two closing pieces sit at forward 52, only 5 past row three. Their side offsets are
        // 14 and -1, 15 apart, so they do not follow the 16-block column grid.
        BlockPos preLastPart = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 14)
                .m_5484_(dir, 52)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, preLastPart, "dungeon/room_boss/10bossroom_13", settings);

        BlockPos lastPart = basePos
                .m_121955_(dir.m_122436_())
                .m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -1)
                .m_5484_(dir, 52)
                .m_6625_(2);
        placeStructure(manager, destinationWorld, lastPart, "dungeon/room_boss/10bossroom_14", settings);



    }

    /**
     * Places a room straight ahead without turning. RoomblockPosByDirectionInverted puts it 10
     * ahead and 3 toward the heading a quarter turn clockwise, using the cursor's settings
     * unchanged. The cursor then moves 3 back toward the corridor line, and one thin hallway
     * continues from there. generateMaze uses this for treasure rooms.
     */
    static void placeOnewayRoomWithoutDoors(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos, String room_name) {
        BlockPos newHallwayPos = RoomblockPosByDirectionInverted(previousHallwayPos.direction, 10,previousHallwayPos.pos);

        placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
        // Each branch undoes the 3-block side shift with the opposite call. For east: 10
        // east-labelled and 3 south-labelled from Inverted, then 3 north-labelled here, so pos
        // ends 10 east of where it was. An unknown heading gets the room by the north rule but no
        // pos change.
        if (Objects.equals(previousHallwayPos.direction, "east")){
            previousHallwayPos.pos = newHallwayPos.m_122013_(3);
        }
        else if (Objects.equals(previousHallwayPos.direction, "west")){
            previousHallwayPos.pos = newHallwayPos.m_122020_(3);
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")){
            previousHallwayPos.pos = newHallwayPos.m_122030_(3);
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")){
            previousHallwayPos.pos = newHallwayPos.m_122025_(3);
        }
        // The hallway goes 14 past the adjusted pos. The corridor line therefore resumes 24 blocks
        // ahead of the cursor's position before the room.
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway");
    }

    /**
     * Draws 1 to 9. A 9 gives rooms on both sides (1 in 9), 1 to 4 the left side (4 in 9), and 5
     * to 8 the right side (4 in 9).
     */
    static void placeHallwayRandomSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        int prob = getRandomInRange(1, 9);
        if (prob == 9){
            placeHallwayBothSideRoom(manager, destinationWorld, previousHallwayPos);
        }
        else if (prob <= 4) {
            placeHallwayLeftSideRoom(manager, destinationWorld, previousHallwayPos);
        }
        else {
            placeHallwayRightSideRoom(manager, destinationWorld, previousHallwayPos);
        }
    }

    /**
     * Places a two-doorway thin hallway, then a small_room_end with an unlocker block on each
     * side, then two long thin hallways. Each side temporarily sets the settings to the rotation
     * of the side's facing and sets it back to the corridor heading's rotation afterward. Only the
     * first and last hallways move the cursor: 14 blocks, then 28 more.
     */
    static void placeHallwayBothSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        // Place the first set of side hallways and rooms
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/2doorway-thin");

        // Store the original direction and position for later restoration
        String originalDirection = previousHallwayPos.direction;
        // Only pos and direction are written back later. The settings rotation is returned to the
        // heading's pairing inside each branch instead.
        BlockPos originalPos = previousHallwayPos.pos;
        StructurePlaceSettings originalSettings = previousHallwayPos.hallwaySettings;

        // Place left side room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "south";
            // Heading west, the left room faces south. It uses COUNTERCLOCKWISE_90 (south's
            // pairing) and sits 15 south-labelled and 2 east-labelled (backward) from the doorway
            // piece. Its unlocker goes 5 east-labelled and 10 north-labelled from the room's
            // position, offset by m_6630_(2).
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122020_(distance).m_122030_(2);
            BlockPos newHallwayPos = pos;

            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.NONE, true);
            // Back to NONE, west's rotation, so later hallways in this corridor keep its
            // orientation.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
        }
        else if (Objects.equals(previousHallwayPos.direction, "east")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "north";
            // Heading east, the left room faces north: CLOCKWISE_90, 15 north-labelled and 2
            // west-labelled (backward). The rotation is then returned to CLOCKWISE_180, east's
            // pairing.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122013_(distance).m_122025_(2);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.CLOCKWISE_180, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "east";
            // Heading south, the left room faces east: CLOCKWISE_180, 15 east-labelled and 2
            // north-labelled (backward). The rotation is then returned to COUNTERCLOCKWISE_90 for
            // south.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122030_(distance).m_122013_(2);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2), Rotation.COUNTERCLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "west";
            // Heading north, the left room faces west: NONE, 15 west-labelled and 2 south-labelled
            // (backward). The rotation is then returned to CLOCKWISE_90 for north.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122025_(distance).m_122020_(2);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2), Rotation.CLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
        }

        // **Reset Position Before Second Side Room Placement**
        previousHallwayPos.direction = originalDirection;
        previousHallwayPos.pos = originalPos;


        // Place the second set of side hallways and rooms
        originalDirection = previousHallwayPos.direction;
        originalPos = previousHallwayPos.pos;
        originalSettings = previousHallwayPos.hallwaySettings;


        // Place right side room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "north";
            // The right side uses different numbers from the left: 11 toward the side and 12
            // backward. Heading west, that is 11 north-labelled and 12 east-labelled, with
            // CLOCKWISE_90 while placing the room, then NONE again.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122013_(distance).m_122030_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.NONE, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
        }
        else if (Objects.equals(previousHallwayPos.direction, "east")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "south";
            // Heading east, the right room faces south: 11 south-labelled and 12 west-labelled,
            // COUNTERCLOCKWISE_90, then CLOCKWISE_180 again.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122020_(distance).m_122025_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.CLOCKWISE_180, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "west";
            // Heading south, the right room faces west: 11 west-labelled and 12 north-labelled,
            // NONE, then COUNTERCLOCKWISE_90 again.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122025_(distance).m_122013_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2), Rotation.COUNTERCLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "east";
            // Heading north, the right room faces east: 11 east-labelled and 12 south-labelled,
            // CLOCKWISE_180, then CLOCKWISE_90 again.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122030_(distance).m_122020_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2), Rotation.CLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
        }

        // **Reset Position After Second Side Room Placement**
        previousHallwayPos.direction = originalDirection;
        previousHallwayPos.pos = originalPos;

        // Two long thin hallways carry the corridor on, each 14 blocks past the last, along the
        // restored heading.
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, "dungeon/hallway/long_thin_hallway");
    }

    /**
     * The right half of placeHallwayBothSideRoom with a single-doorway piece. It places one
     * 1doorwayright-thin hallway, a small_room_end 11 to the clockwise side and 12 back with its
     * unlocker block, and then two long thin hallways. The rotation is set back to the heading's
     * pairing after the room, so the trailing hallways keep the corridor's orientation.
     */
    static void placeHallwayRightSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/1doorwayright-thin");
        // Store the original direction and position for later restoration
        String originalDirection = previousHallwayPos.direction;
        BlockPos originalPos = previousHallwayPos.pos;
        StructurePlaceSettings originalSettings = previousHallwayPos.hallwaySettings;


        // Place right side room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "north";
            // Heading west: CLOCKWISE_90 while placing the north-facing room, then NONE restores
            // west's rotation.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122013_(distance).m_122030_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            // The unlocker sits 5 west-labelled and 10 south-labelled from the room's position,
            // offset by m_6630_(2), and faces NORTH turned by Rotation.NONE. If that spot is not
            // air, placeDungeonUnlockerBlockWithRotation logs and skips it.
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.NONE, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
        }
        else if (Objects.equals(previousHallwayPos.direction, "east")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "south";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122020_(distance).m_122025_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.CLOCKWISE_180, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "west";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122025_(distance).m_122013_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2), Rotation.COUNTERCLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "east";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            int distance = 11;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122030_(distance).m_122020_(12);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2), Rotation.CLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
        }

        // **Reset Position After Side Room Placement**
        previousHallwayPos.direction = originalDirection;
        previousHallwayPos.pos = originalPos;

        // Continue the main hallway past the side room
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, "dungeon/hallway/long_thin_hallway");
    }

    /**
     * Places one 1doorwayleft-thin hallway, then a small_room_end 15 toward the counter-clockwise
     * side and 2 back with its unlocker block. The per-heading numbers are those of the left half
     * of placeHallwayBothSideRoom. No hallway follows here, so the cursor stays on the doorway
     * piece, 14 past where it started.
     */
    static void placeHallwayLeftSideRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/1doorwayleft-thin");
        // Store the original direction and position for later restoration
        String originalDirection = previousHallwayPos.direction;
        BlockPos originalPos = previousHallwayPos.pos;
        StructurePlaceSettings originalSettings = previousHallwayPos.hallwaySettings;

        // Place left side room
        if (Objects.equals(previousHallwayPos.direction, "west")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "south";
            // Heading west: COUNTERCLOCKWISE_90 while placing the south-facing room, then NONE
            // again for west.
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122020_(distance).m_122030_(2);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            // The unlocker goes 5 east-labelled and 10 north-labelled from the room position,
            // offset by m_6630_(2), and faces NORTH turned by Rotation.NONE.
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122030_(5).m_122013_(10).m_6630_(2), Rotation.NONE, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
        }
        else if (Objects.equals(previousHallwayPos.direction, "east")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "north";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122013_(distance).m_122025_(2);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122025_(5).m_122020_(10).m_6630_(2), Rotation.CLOCKWISE_180, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "east";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122030_(distance).m_122013_(2);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122013_(5).m_122025_(10).m_6630_(2), Rotation.COUNTERCLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")) {
            String room_name = "dungeon/room/small_room_end";
            String direction = "west";
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            int distance = 15;
            BlockPos prevPos = previousHallwayPos.pos;
            BlockPos pos = prevPos;
            pos = prevPos.m_122025_(distance).m_122020_(2);
            BlockPos newHallwayPos = pos;


            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
            placeDungeonUnlockerBlockWithRotation(destinationWorld, newHallwayPos.m_122020_(5).m_122030_(10).m_6630_(2), Rotation.CLOCKWISE_90, true);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
        }

        // **Reset Position After Side Room Placement**
        previousHallwayPos.direction = originalDirection;
        previousHallwayPos.pos = originalPos;


    }
    
    /**
     * Generates one floor from the cursor. It places one long thin hallway first, then builds a
     * MatrixTraversal from the DUNGEON_FLOOR_SIZE gamerule, the numbers 0.75 and 0.6, and the
     * current heading. The step names from getFunctions are mapped in order to placers that all
     * advance this same cursor. A stairs step may recurse into generateMaze for the next floor
     * before this loop resumes.
     */
    static void generateMaze(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/long_thin_hallway");

        // The rule value is read through a cast to GameRules.IntegerValue. If the registered rule
        // is of another type, this cast throws ClassCastException and the floor is not generated.
        int floorCount = ((GameRules.IntegerValue) destinationWorld.m_46469_().m_46170_(BeyondGamerules.DUNGEON_FLOOR_SIZE)).m_46288_();
        MatrixTraversal traversal = new MatrixTraversal(floorCount, 0.75, 0.6, previousHallwayPos.direction);
        traversal.generateMaze();
        List<FunctionSpecifications> list = traversal.getFunctions();

        // Names are compared with Objects.equals, so a null or unrecognised name reaches the final
        // else and becomes one long thin hallway.
        for (FunctionSpecifications func : list) {
            if(Objects.equals(func.getFunctionName(), "hallway")){
                // A plain hallway step gets a side-room variant on a draw of 6 from 1 to 6 (1 in
                // 6). Otherwise it is one long thin hallway.
                int prob = getRandomInRange(1, 6);
                if(prob == 6){
                    placeHallwayRandomSideRoom(manager, destinationWorld, previousHallwayPos);
                } else {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/long_thin_hallway");
                }
            } else if (Objects.equals(func.getFunctionName(), "deadend")) {
                // deadend caps the corridor with an end piece 14 ahead. corner_deadend turns first
                // and uses the end piece as the hallway after the corner.
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway_end");
            } else if (Objects.equals(func.getFunctionName(), "corner_deadend")) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway_end");
            } else if (Objects.equals(func.getFunctionName(), "stairs")) {
                // Depending on the cursor, stairs starts the next floor, caps a floor that already
                // has its stairs, or from floor 10 on leads toward the boss room.
                placeStairs(previousHallwayPos, manager, destinationWorld);
            } else if (Objects.equals(func.getFunctionName(), "room")) {
                // A draw of 3 from 1 to 3 (1 in 3) gives a treasure room. A second draw from 1 to
                // 10 then picks gold on 10, silver on 7 to 9, and bronze on 1 to 6. Gold therefore
                // comes up for about 1 in 30 room steps (1/3 × 1/10).
                int prob = getRandomInRange(1, 3);
                if(prob == 3){
                    int prob2 = getRandomInRange(1, 10);
                    if(prob2 == 10){
                        placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos, "dungeon/treasure/gold_chest_loot");
                    }
                    else if(prob2 > 6){
                        placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos, "dungeon/treasure/silver_chest_loot");
                    }else {
                        placeOnewayRoomWithoutDoors(manager, destinationWorld, previousHallwayPos, "dungeon/treasure/bronze_chest_loot");
                    }
                } else {
                    // Ordinary rooms go through placeOnewayRoom, which also places an unlocker
                    // block and one thin hallway after the room.
                    placeOnewayRoom(manager, destinationWorld, previousHallwayPos, "dungeon/room/small_room_2");
                }
            } else if (Objects.equals(func.getFunctionName(), "corner")) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/long_thin_hallway");
            } else if (Objects.equals(func.getFunctionName(), "three_way")) {
                // three_way passes the traversal's success side, failure kind and branch length
                // straight to place2wayHallway.
                place2wayHallway(previousHallwayPos, manager, destinationWorld, func.getSuccessDirection(), func.getNotSuccessCase(), func.getHallwayLen());
            } else {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/long_thin_hallway");
            }
        }
    }

    /**
     * Lays out one fixed floor using the same cursor and placers as generateMaze. Its steps come
     * from this hard-coded order instead of MatrixTraversal: straight runs, corners, rooms and T
     * junctions, ending with a corner and placeStairs. The loopback and dead-end helpers it
     * reaches still draw random numbers.
     */
    static void presetMaze_1(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld){
        String thin_hallway = "dungeon/hallway/thin_hallway";
        String thin_hallway_end = "dungeon/hallway/thin_hallway_end";
        String room_name = "dungeon/room/small_room_2";

        int n = 2;
        placeThinHallways(manager, destinationWorld, previousHallwayPos, n, thin_hallway);

        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, n, thin_hallway);

        placeOnewayRoom(manager, destinationWorld, previousHallwayPos, room_name);

        // A junction that succeeds left with a loopback failure arm. The cursor leaves on the left
        // arm, and hallway_length 1 goes unread because the loopback paths never use it.
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "loopback", 1);

        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeOnewayRoom(manager, destinationWorld, previousHallwayPos, room_name);

        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeOnewayRoom(manager, destinationWorld, previousHallwayPos, room_name);

        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "loopback", 1);

        placeThinHallways(manager, destinationWorld, previousHallwayPos, 3, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "right", "loopback", 1);

        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeOnewayRoom(manager, destinationWorld, previousHallwayPos, room_name);
        // Succeeds right. The failure arm is a dead end of 6 thin hallways before its end piece or
        // room.
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "right", "deadend", 6);

        placeThinHallways(manager, destinationWorld, previousHallwayPos, 2, thin_hallway);
        place2wayHallway(previousHallwayPos, manager, destinationWorld, "left", "deadend", 2);

        placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);
        placeThinHallways(manager, destinationWorld, previousHallwayPos, 5, thin_hallway);
        placeCornerHallway(previousHallwayPos, manager, destinationWorld, thin_hallway);
        // Ends the floor with stairs, which may recurse into generateMaze for the next floor.
        placeStairs(previousHallwayPos, manager, destinationWorld);
    }

    /**
     * Chains stair pieces with no maze between them. Each call places small_stairs, marks the
     * current cursor, builds a new cursor on the reversed heading with floorcount one higher, and
     * recurses with numStairs minus one. At 0 it places two thin hallways and the boss room
     * instead of recursing. A call with 3 therefore places four stair pieces (3, 2, 1, 0). An
     * unknown heading places nothing.
     */
    static void placeStairswithoutGeneration(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld, int numStairs){
        if(Objects.equals(previousHallwayPos.direction, "east")){
            // Heading east: the stairs go 9 east-labelled and m_6625_(8). The next cursor sits 8
            // north-labelled, 0 west-labelled, with the same m_6625_(8), and heads back west.
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);

            placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            // The next cursor is built from this one's settings object. Its rotation is then set
            // for the reversed heading before any piece uses it.
            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(0).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            newHallwayPos.direction = "west";
            newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
            newHallwayPos.stairsplaced = false;

            // Base case: two thin hallways 14 blocks apart carry the cursor 28 blocks along the
            // new heading, and placeBossRoom is measured from there.
            if(numStairs == 0){
                for(int i = 0; i < 2; i++){
                    BlockPos newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, "dungeon/hallway/thin_hallway", previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }

                placeBossRoom(manager, destinationWorld, newHallwayPos);
                return;
            }

            // Recursion continues on the new cursor, so headings alternate east, west, east and so
            // on down the chain.
            placeStairswithoutGeneration(newHallwayPos, manager, destinationWorld, numStairs - 1);

        }
        else if(Objects.equals(previousHallwayPos.direction, "south")){
            // Heading south: the stairs go 9 south-labelled. The next cursor is 8 east-labelled
            // with m_6625_(8) and heads north with CLOCKWISE_90.
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);

            placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(0).m_6625_(8),  previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            newHallwayPos.direction = "north";
            newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
            newHallwayPos.stairsplaced = false;

            if(numStairs == 0){
                for(int i = 0; i < 2; i++){
                    BlockPos newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, "dungeon/hallway/thin_hallway", previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }

                placeBossRoom(manager, destinationWorld, newHallwayPos);
                return;
            }

            placeStairswithoutGeneration(newHallwayPos, manager, destinationWorld, numStairs - 1);

        }
        else if(Objects.equals(previousHallwayPos.direction, "west")){
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);

            placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(0).m_6625_(8),  previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            newHallwayPos.direction = "east";
            newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
            newHallwayPos.stairsplaced = false;

            if(numStairs == 0){
                for(int i = 0; i < 2; i++){
                    BlockPos newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, "dungeon/hallway/thin_hallway", previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }

                placeBossRoom(manager, destinationWorld, newHallwayPos);
                return;
            }

            placeStairswithoutGeneration(newHallwayPos, manager, destinationWorld, numStairs - 1);

        }
        else if(Objects.equals(previousHallwayPos.direction, "north")){
            BlockPos finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);

            placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
            previousHallwayPos.stairsplaced = true;

            MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(0).m_6625_(8),  previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
            newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            newHallwayPos.direction = "south";
            newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
            newHallwayPos.stairsplaced = false;

            if(numStairs == 0){
                for(int i = 0; i < 2; i++){
                    BlockPos newBlockPos = blockPosByDirection(newHallwayPos.direction, 14, newHallwayPos.pos);
                    placeStructure(manager, destinationWorld, newBlockPos, "dungeon/hallway/thin_hallway", previousHallwayPos.hallwaySettings);
                    newHallwayPos.pos = newBlockPos;
                }

                placeBossRoom(manager, destinationWorld, newHallwayPos);
                return;
            }

            placeStairswithoutGeneration(newHallwayPos, manager, destinationWorld, numStairs - 1);
        }
    }

    /**
     * Has three outcomes. Below floor 10, a cursor without stairs places small_stairs and
     * generates the next floor on a fresh cursor. From floorcount 10 on, it hands off to
     * placeStairswithoutGeneration with 3. A cursor below 10 that already placed its stairs only
     * gets a thin_hallway_end 14 ahead. stairsplaced therefore limits each floor's cursor to one
     * staircase while under 10.
     */
    static void placeStairs(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {
        if(!previousHallwayPos.stairsplaced && previousHallwayPos.floorcount<10){
            if(Objects.equals(previousHallwayPos.direction, "east")){
                BlockPos finalStairCasePos = previousHallwayPos.pos.m_122030_(9).m_6625_(8);

                placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
                previousHallwayPos.stairsplaced = true;

                // The next floor's cursor sits 8 north-labelled, 4 west-labelled (against the old
                // heading) and m_6625_(8). placeStairswithoutGeneration uses 0 instead of 4 here.
                // The new cursor heads west with NONE and has floorcount one higher.
                MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122013_(8).m_122025_(4).m_6625_(8), previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
                newHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                newHallwayPos.direction = "west";
                newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
                newHallwayPos.stairsplaced = false;

                // The whole next floor is generated here, inside this floor's loop, before control
                // returns. Each floor adds one generateMaze frame to the call stack.
                generateMaze(newHallwayPos, manager, destinationWorld);

            }
            else if(Objects.equals(previousHallwayPos.direction, "south")){
                BlockPos finalStairCasePos = previousHallwayPos.pos.m_122020_(9).m_6625_(8);

                placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
                previousHallwayPos.stairsplaced = true;

                MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122030_(8).m_122013_(4).m_6625_(8),  previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
                newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                newHallwayPos.direction = "north";
                newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
                newHallwayPos.stairsplaced = false;

                generateMaze(newHallwayPos, manager, destinationWorld);
            }
            else if(Objects.equals(previousHallwayPos.direction, "west")){
                BlockPos finalStairCasePos = previousHallwayPos.pos.m_122025_(9).m_6625_(8);

                placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
                previousHallwayPos.stairsplaced = true;

                MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122020_(8).m_122030_(4).m_6625_(8),  previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
                newHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                newHallwayPos.direction = "east";
                newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
                newHallwayPos.stairsplaced = false;

                generateMaze(newHallwayPos, manager, destinationWorld);
            }
            else if(Objects.equals(previousHallwayPos.direction, "north")){
                BlockPos finalStairCasePos = previousHallwayPos.pos.m_122013_(9).m_6625_(8);

                placeStructure(manager, destinationWorld, finalStairCasePos, "dungeon/stairs/small_stairs", previousHallwayPos.hallwaySettings);
                previousHallwayPos.stairsplaced = true;

                MutableBlockPos newHallwayPos = new MutableBlockPos(previousHallwayPos.pos.m_122025_(8).m_122020_(4).m_6625_(8),  previousHallwayPos.hallwaySettings, previousHallwayPos.direction);
                newHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                newHallwayPos.direction = "south";
                newHallwayPos.floorcount = previousHallwayPos.floorcount+1;
                newHallwayPos.stairsplaced = false;

                generateMaze(newHallwayPos, manager, destinationWorld);
            }
        }
        else if(previousHallwayPos.floorcount>=10){
            placeStairswithoutGeneration(previousHallwayPos, manager, destinationWorld, 3);
        }
        else {
            // A later stairs step on a floor whose cursor already placed stairs gets an end cap
            // instead.
            placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway_end");
        }
    }

    /**
     * Places small_room_end 11 ahead and 3 toward the clockwise-next heading via
     * RoomblockPosByDirectionInverted, using the cursor's settings. It then moves the cursor 3
     * back toward the corridor line, leaving it 11 ahead of where it was. An unknown heading gets
     * the room by the north rule but leaves pos as it was.
     */
    static void placeDeadendRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos) {
        String room_name = "dungeon/room/small_room_end";
        BlockPos newHallwayPos = RoomblockPosByDirectionInverted(previousHallwayPos.direction, 11,previousHallwayPos.pos);

        placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings);
        if (Objects.equals(previousHallwayPos.direction, "east")){
            previousHallwayPos.pos = newHallwayPos.m_122013_(3);
        }
        else if (Objects.equals(previousHallwayPos.direction, "west")){
            previousHallwayPos.pos = newHallwayPos.m_122020_(3);
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")){
            previousHallwayPos.pos = newHallwayPos.m_122030_(3);
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")){
            previousHallwayPos.pos = newHallwayPos.m_122025_(3);
        }
    }
    /**
     * Returns prevPos moved distance along the heading, using the same calls as
     * blockPosByDirection, and 3 toward the heading a quarter turn clockwise. East adds south,
     * west adds north, and south adds west. Any other value, null included, is treated as north
     * with 3 east. Example: east, 10 gives 10 east-labelled plus 3 south-labelled.
     */
    public static BlockPos RoomblockPosByDirectionInverted(String direction, int distance, BlockPos prevPos) {
        BlockPos pos = prevPos;
        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance).m_122020_(3);
        } else if (Objects.equals(direction, "west")) {
            pos = prevPos.m_122025_(distance).m_122013_(3);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance).m_122025_(3);
        } else {
            pos = prevPos.m_122013_(distance).m_122030_(3);
        }
        return pos;
    }

    /**
     * Places a room the corridor passes through without turning. The room goes 7 toward the
     * counter-clockwise side, rotated per heading. The cursor then moves 10 ahead and 7 back to
     * the corridor line, the heading's rotation is restored, and one thin hallway follows unless
     * the room is small_room_end. Finally an unlocker goes 10 ahead and 2 to the counter-clockwise
     * side of the entry point.
     */
    static void placeOnewayRoom(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos, String room_name) {
        // Incremented before any check, so it also counts calls whose heading matches no branch
        // and places nothing.
        MutableBlockPos.room_count++;
        // Saved so the unlocker can be placed relative to the entry point after pos has been
        // advanced.
        BlockPos originalPos = previousHallwayPos.pos;
        BlockPos newHallwayPos = RoomblockPosByDirection(previousHallwayPos.direction, 0,previousHallwayPos.pos);

        if (Objects.equals(previousHallwayPos.direction, "east")){
            // The room rotation is always half a turn from the hallway pairing: east uses NONE,
            // west CLOCKWISE_180, south CLOCKWISE_90 and north COUNTERCLOCKWISE_90. The m_74379_
            // result is passed straight in as the settings argument.
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE));
            // Worked for east: RoomblockPosByDirection added 7 north-labelled, and here 10
            // east-labelled and 7 south-labelled follow, so pos ends 10 east of the entry.
            previousHallwayPos.pos = newHallwayPos.m_122030_(10).m_122020_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);

            // The end room gets no hallway after it, so the next step starts directly from the
            // advanced pos.
            if(!Objects.equals(room_name, "dungeon/room/small_room_end")){
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway");

            }
            // The unlocker goes 10 east-labelled and 2 north-labelled from the entry point, offset
            // by m_6630_(2), facing NORTH turned by CLOCKWISE_90. It is placed after the room and
            // hallway, so it is skipped if they left a block there.
            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122030_(10).m_122013_(2).m_6630_(2), Rotation.CLOCKWISE_90, true);
        }

        else if (Objects.equals(previousHallwayPos.direction, "west")){
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180));
            previousHallwayPos.pos = newHallwayPos.m_122025_(10).m_122013_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            if(!Objects.equals(room_name, "dungeon/room/small_room_end")){
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway");

            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122025_(10).m_122020_(2).m_6630_(2), Rotation.COUNTERCLOCKWISE_90, true);
        }

        else if (Objects.equals(previousHallwayPos.direction, "south")){
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90));
            previousHallwayPos.pos = newHallwayPos.m_122020_(10).m_122025_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            if(!Objects.equals(room_name, "dungeon/room/small_room_end")){
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway");

            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122020_(10).m_122030_(2).m_6630_(2), Rotation.CLOCKWISE_180, true);
        }

        else if (Objects.equals(previousHallwayPos.direction, "north")){
            placeStructure(manager, destinationWorld, newHallwayPos, room_name, previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90));
            previousHallwayPos.pos = newHallwayPos.m_122013_(10).m_122030_(7);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            if(!Objects.equals(room_name, "dungeon/room/small_room_end")){
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway");
            }
            placeDungeonUnlockerBlockWithRotation(destinationWorld, originalPos.m_122013_(10).m_122025_(2).m_6630_(2), Rotation.NONE, true);
        }

    }

    /**
     * Like RoomblockPosByDirectionInverted, but with a 7-block shift toward the counter-clockwise
     * side. East adds north, west adds south, and south adds east; any other value, null included,
     * is north with 7 west. placeOnewayRoom calls it with distance 0, so only the side shift
     * applies.
     */
    public static BlockPos RoomblockPosByDirection(String direction, int distance, BlockPos prevPos) {
        BlockPos pos = prevPos;
        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance).m_122013_(7);
        } else if (Objects.equals(direction, "west")) {
            pos = prevPos.m_122025_(distance).m_122020_(7);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance).m_122030_(7);
        } else {
            pos = prevPos.m_122013_(distance).m_122025_(7);
        }
        return pos;
    }
    
    /**
     * Ends a failure arm that turned left. On 1 to 4 of a draw from 1 to 6 (2 in 3), it turns
     * twice with thin hallways and once more into a 19-block double hallway. Otherwise it turns
     * once, then ends with an end-piece corner on 5 or 6 of a second draw (1 in 3), or another
     * corner and a dead-end room. Each corner turns clockwise, so from a north arm three turns end
     * heading west.
     */
    static void loopbackLeft(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {
        int prob = getRandomInRange(1, 6);
        if (prob == 1 || prob == 2 || prob == 3 || prob == 4) {
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
            // 19 falls inside the clamp range 14 to 28, so the second long hallway goes 5 beyond
            // the first.
            placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);
        }
        else {
            // Drawn before the corner is placed, but read only after it.
            int probroomend = getRandomInRange(1, 6);
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
            if (probroomend == 5 || probroomend == 6) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway_end");
            }
            else {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
            }
        }
    }

    /**
     * Ends a failure arm that turned right. On 1 to 4 of 6, a coin flip chooses between one corner
     * into a 19-block double hallway, or a thin hallway, two corners and the double hallway.
     * Otherwise it turns once, then ends with an end-piece corner (1 in 3) or a bare corner piece
     * followed by a dead-end room.
     */
    static void loopbackRight(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld) {
        int prob = getRandomInRange(1, 6);
        if (prob == 1 || prob == 2 || prob == 3 || prob == 4) {
            // A draw of 1 or 2 gives each layout an even chance.
            int prob2 = getRandomInRange(1, 2);
            if (prob2 == 1) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
                placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);
            } else {
                placeThinHallways(manager, destinationWorld, previousHallwayPos, 1, "dungeon/hallway/thin_hallway");
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
                placeLongCornerHallway(previousHallwayPos, manager, destinationWorld, 19);
            }
        } else {
            int probroomend = getRandomInRange(1, 6);
            placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway");
            if (probroomend == 5 || probroomend == 6) {
                placeCornerHallway(previousHallwayPos, manager, destinationWorld, "dungeon/hallway/thin_hallway_end");
            } else {
                // Repeats placeCornerHallway's turn but places no hallway. After the turn it moves
                // 0 along the new heading instead of 14, keeping only the 4-block shift against
                // the old heading. Example, heading east: the corner goes 9 east-labelled and 5
                // south-labelled, then pos moves 4 west-labelled.
                if (Objects.equals(previousHallwayPos.direction, "east")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                    previousHallwayPos.direction = "south";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(0).m_122025_(4);
                } else if (Objects.equals(previousHallwayPos.direction, "south")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                    previousHallwayPos.direction = "west";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(0).m_122013_(4);
                } else if (Objects.equals(previousHallwayPos.direction, "west")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                    previousHallwayPos.direction = "north";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(0).m_122030_(4);
                } else if (Objects.equals(previousHallwayPos.direction, "north")) {
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
                    placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
                    previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                    previousHallwayPos.direction = "east";
                    previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(0).m_122020_(4);
                }
                // The dead-end room is placed 11 along the turned heading from the bare corner.
                placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
            }
        }
    }

    /**
     * Places a T junction and builds both arms with one cursor. The failure arm comes first: it
     * turns to the side opposite success_direction_left_or_right, places a long thin hallway, then
     * a loopback, dead end or stairs. pos and direction are then restored to the T piece, and the
     * success arm's long hallway is placed, leaving the cursor on it. Heading east, left is north;
     * an unknown heading places nothing.
     */
    static void place2wayHallway(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld, String success_direction_left_or_right, String not_success_loopback_or_deadend_or_stairs, int hallway_length) {
        // left_success stays 0 for any value other than "left", so "right", null and misspellings
        // all mean success on the right.
        int left_success = 0;
        // Failure codes: loopback draws 1 to 3, deadend 4 or 5, stairs is 6. An unrecognised kind
        // keeps the default 1 and acts as a loopback. Codes are only tested as groups (1 to 3, 4
        // or 5), so the draw inside a group does not change what is built.
        int not_success_case = 1;

        if(Objects.equals(not_success_loopback_or_deadend_or_stairs, "loopback")){
            not_success_case = getRandomInRange(1, 3);
        } else if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "deadend")) {
            not_success_case = getRandomInRange(4, 5);
        } else if (Objects.equals(not_success_loopback_or_deadend_or_stairs, "stairs")) {
            not_success_case = 6;
        }

        if(Objects.equals(success_direction_left_or_right, "left")){
            left_success = 1;
        }

        if (Objects.equals(previousHallwayPos.direction, "east")){
            // Heading east, the T piece goes 9 east-labelled and 5 south-labelled from pos, the
            // same entry offset placeCornerHallway uses.
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_t", previousHallwayPos.hallwaySettings);

            // The T piece position and heading are saved here because the failure arm can move the
            // cursor far away. Only these two fields are written back; the success arm sets its
            // own rotation again.
            String original_direction = previousHallwayPos.direction;
            BlockPos original_pos = previousHallwayPos.pos;

            previousHallwayPos.direction = original_direction;

            if(left_success == 0){
                // Success on the right, so the failure arm goes left (north here): 28
                // north-labelled from the T piece, with CLOCKWISE_90 for north.
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                previousHallwayPos.direction = "north";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackLeft(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    // Dead end: after hallway_length thin hallways, an end piece goes 14 further
                    // on a draw of 5 or 6 (1 in 3). Otherwise placeDeadendRoom works from the
                    // cursor itself (11 ahead, 3 to the side), and the position computed here goes
                    // unused.
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    // Stairs on the failure arm can generate the whole next floor from inside this
                    // junction, before the success arm is placed.
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }

            }
            else {
                // Success on the left, so the failure arm goes right (south here). It moves 14
                // south-labelled and 4 west-labelled, the same turn placeCornerHallway makes, and
                // continues with loopbackRight.
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackRight(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }
            
            // Back at the T piece to place the success arm.
            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;

            // The success arm takes whichever side the failure arm did not. The offsets are the
            // same in every heading: a left-hand arm is one 28-block shift from the T piece, and a
            // right-hand arm is 14 along its new heading and 4 back.
            if(left_success == 0){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
            else if(left_success == 1){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                previousHallwayPos.direction = "north";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
        }

        else if (Objects.equals(previousHallwayPos.direction, "south")){
            // Heading south: left is east and right is west. The T piece goes 9 south-labelled and
            // 5 west-labelled from pos.
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_t", previousHallwayPos.hallwaySettings);

            String original_direction = previousHallwayPos.direction;
            BlockPos original_pos = previousHallwayPos.pos;

            previousHallwayPos.direction = original_direction;

            if(left_success == 0){
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                previousHallwayPos.direction = "east";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackLeft(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }
            else {
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                previousHallwayPos.direction = "west";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackRight(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }

            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;

            if(left_success == 0){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                previousHallwayPos.direction = "west";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
            else if(left_success == 1){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                previousHallwayPos.direction = "east";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
        }

        else if (Objects.equals(previousHallwayPos.direction, "west")){
            // Heading west: left is south and right is north. The T piece goes 9 west-labelled and
            // 5 north-labelled from pos.
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_t", previousHallwayPos.hallwaySettings);

            String original_direction = previousHallwayPos.direction;
            BlockPos original_pos = previousHallwayPos.pos;

            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;

            if(left_success == 0){
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackLeft(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }
            else {
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                previousHallwayPos.direction = "north";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackRight(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }

            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;

            if(left_success == 0){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
                previousHallwayPos.direction = "north";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
            else if(left_success == 1){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
                previousHallwayPos.direction = "south";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
        }

        else if (Objects.equals(previousHallwayPos.direction, "north")){
            // Heading north: left is west and right is east. The T piece goes 9 north-labelled and
            // 5 east-labelled from pos.
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_t", previousHallwayPos.hallwaySettings);

            String original_direction = previousHallwayPos.direction;
            BlockPos original_pos = previousHallwayPos.pos;

            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;

            if(left_success == 0){
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                previousHallwayPos.direction = "west";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackLeft(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }
            else {
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                previousHallwayPos.direction = "east";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
                if(not_success_case == 1 || not_success_case == 2 || not_success_case == 3){
                    loopbackRight(previousHallwayPos, manager, destinationWorld);
                } else if (not_success_case == 4 || not_success_case == 5) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
                    int probroomend = getRandomInRange(1, 6);
                    if (probroomend == 5 || probroomend == 6) {
                        placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/thin_hallway_end", previousHallwayPos.hallwaySettings);
                    }
                    else {
                        placeDeadendRoom(manager, destinationWorld, previousHallwayPos);
                    }
                } else if (not_success_case == 6) {
                    placeThinHallways(manager, destinationWorld, previousHallwayPos, hallway_length, "dungeon/hallway/thin_hallway");
                    placeStairs(previousHallwayPos, manager, destinationWorld);
                }
            }

            previousHallwayPos.pos = original_pos;
            previousHallwayPos.direction = original_direction;

            if(left_success == 0){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
                previousHallwayPos.direction = "east";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
            else if(left_success == 1){
                previousHallwayPos.direction = original_direction;
                previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
                previousHallwayPos.direction = "west";
                previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(28);
                placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            }
        }
    }

    /**
     * Turns the corridor a quarter turn clockwise: east to south, south to west, west to north,
     * north to east, so four calls restore the heading. It places thin_hallway_corner 9 ahead and
     * 5 toward the new heading, and sets the new heading's rotation. It then places the given
     * piece 14 along the new heading and 4 against the old one, where the cursor stays. An unknown
     * heading changes nothing.
     */
    static void placeCornerHallway(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld, String thin_hallway) {
        if (Objects.equals(previousHallwayPos.direction, "east")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            previousHallwayPos.direction = "south";
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            previousHallwayPos.direction = "west";
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
        else if (Objects.equals(previousHallwayPos.direction, "west")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            previousHallwayPos.direction = "north";
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            previousHallwayPos.direction = "east";
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, thin_hallway, previousHallwayPos.hallwaySettings);
        }
    }

    /**
     * The same turn as placeCornerHallway, followed by two long_thin_hallway pieces instead of
     * one. The first is at the usual 14 and 4 from the corner. The second is length minus 14
     * further along the new heading, with length clamped to 14 to 28. With 19 the second piece is
     * 5 past the first; with 14 it lands on the same spot.
     */
    static void placeLongCornerHallway(MutableBlockPos previousHallwayPos, StructureTemplateManager manager, ServerLevel destinationWorld, int length) {
        if (Objects.equals(previousHallwayPos.direction, "east")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122030_(9).m_122020_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings = previousHallwayPos.hallwaySettings.m_74379_(Rotation.COUNTERCLOCKWISE_90);
            previousHallwayPos.direction = "south";
            // The clamp runs after the corner is placed but before either hallway, so a length
            // outside 14 to 28 still produces two pieces.
            if(length<14){
                length = 14;
            }
            else if(length>28){
                length = 28;
            }
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122020_(14).m_122025_(4);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, length-14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
        else if (Objects.equals(previousHallwayPos.direction, "south")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122020_(9).m_122025_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.NONE);
            previousHallwayPos.direction = "west";
            if(length<14){
                length = 14;
            }
            else if(length>28){
                length = 28;
            }
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122025_(14).m_122013_(4);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, length-14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
        else if (Objects.equals(previousHallwayPos.direction, "west")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122025_(9).m_122013_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_90);
            previousHallwayPos.direction = "north";
            if(length<14){
                length = 14;
            }
            else if(length>28){
                length = 28;
            }
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122013_(14).m_122030_(4);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, length-14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
        else if (Objects.equals(previousHallwayPos.direction, "north")){
            previousHallwayPos.pos = previousHallwayPos.pos.m_122013_(9).m_122030_(5);
            placeStructure(manager, destinationWorld, previousHallwayPos.pos, "dungeon/hallway/thin_hallway_corner", previousHallwayPos.hallwaySettings);
            previousHallwayPos.hallwaySettings.m_74379_(Rotation.CLOCKWISE_180);
            previousHallwayPos.direction = "east";
            if(length<14){
                length = 14;
            }
            else if(length>28){
                length = 28;
            }
            BlockPos newHallwayPos = previousHallwayPos.pos.m_122030_(14).m_122020_(4);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
            newHallwayPos = blockPosByDirection(previousHallwayPos.direction, length-14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, "dungeon/hallway/long_thin_hallway", previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
    }

    /**
     * Places n copies of the piece, each 14 blocks further along the heading, and leaves pos on
     * the last one. n of 0 or less places nothing. Example: n = 2 heading west moves pos 28
     * west-labelled. The rotation is not changed here, so it must already match the heading.
     */
    static void placeThinHallways(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos, int n, String thin_hallway) {
        for(int i = 0; i < n; i++){
            BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
            placeStructure(manager, destinationWorld, newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
            previousHallwayPos.pos = newHallwayPos;
        }
    }

        // length is the distance between the two points
    static void placeLongThinHallways(StructureTemplateManager manager, ServerLevel destinationWorld, MutableBlockPos previousHallwayPos, int length_min14_max28, String thin_hallway) {
        // Clamps the length to 14 to 28, then places one piece 14 ahead and a second piece length
        // minus 14 beyond it, so pos ends exactly length ahead. With 20, the pieces are at 14 and
        // 20; with 14, both land on the same spot.
        if(length_min14_max28 < 14){
            length_min14_max28 = 14;
        }
        else if(length_min14_max28 > 28){
            length_min14_max28 = 28;
        }
        BlockPos newHallwayPos = blockPosByDirection(previousHallwayPos.direction, 14, previousHallwayPos.pos);
        placeStructure(manager, destinationWorld, newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
        previousHallwayPos.pos = newHallwayPos;
        newHallwayPos = blockPosByDirection(previousHallwayPos.direction, length_min14_max28 - 14, previousHallwayPos.pos);
        placeStructure(manager, destinationWorld, newHallwayPos, thin_hallway, previousHallwayPos.hallwaySettings);
        previousHallwayPos.pos = newHallwayPos;
    }

    /**
     * Maps the heading to a single offset call. east, west and south have their own branches, and
     * every other value, null included, takes the north branch with m_122013_. These four pairings
     * are the labels used in the comments throughout this class.
     */
    public static BlockPos blockPosByDirection(String direction, int distance, BlockPos prevPos) {
        BlockPos pos = prevPos;
        if (Objects.equals(direction, "east")) {
            pos = prevPos.m_122030_(distance);
        } else if (Objects.equals(direction, "west")) {
            pos = prevPos.m_122025_(distance);
        } else if (Objects.equals(direction, "south")) {
            pos = prevPos.m_122020_(distance);
        } else {
            pos = prevPos.m_122013_(distance);
        }
        return pos;
    }

    /**
     * Returns an integer from min to max inclusive. Math.random() lies in [0, 1); it is multiplied
     * by max - min + 1, truncated, and added to min. For (1, 6): 0.99 gives 5.94, truncated to 5,
     * plus 1 is 6; 0.0 gives 1.
     */
    public static int getRandomInRange(int min, int max) {
        return (int) (Math.random() * (max - min + 1)) + min;
    }

    /**
     * Looks up the template with m_230407_ on Database.rl(structurePath) and places it only if
     * present, so a missing path silently places nothing. pos is passed for both position
     * arguments, along with world.m_213780_() and flag 3.
     */
    private static void placeStructure(StructureTemplateManager manager, ServerLevel world, BlockPos pos, String structurePath, StructurePlaceSettings settings) {
        manager.m_230407_(Database.rl(structurePath))
                .ifPresent(template -> template.m_230328_(world, pos, pos, settings, world.m_213780_(), 3));
    }
    /**
     * Places one DungeonUnlockerBlock facing NORTH turned by rotation, with CAN_GENERATE set from
     * canGenerate, ENABLED true and ANIM_STAGE 0. A null rotation throws IllegalArgumentException.
     * An occupied position is left alone and its occupant's registry name is printed to standard
     * error. The outcome of the set call is printed either way, and the caller is never told.
     */
    public static void placeDungeonUnlockerBlockWithRotation(ServerLevel destinationWorld, BlockPos pos, Rotation rotation, boolean canGenerate) {
        if (rotation == null) {
            throw new IllegalArgumentException("Rotation cannot be null.");
        }

        // Calculate the final facing direction based on rotation
        Direction baseDirection = Direction.NORTH;  // Default facing direction for blockstate
        // With Rotation.NONE the block keeps NORTH. The placers pass CLOCKWISE_90, CLOCKWISE_180
        // or COUNTERCLOCKWISE_90 to make it face the other three sides.
        Direction facing = rotation.m_55954_(baseDirection);

        // Ensure the facing direction is horizontal, as DungeonUnlockerBlock's FACING property is horizontal.
        if (!facing.m_122434_().m_122479_()) {
            throw new IllegalArgumentException("DungeonUnlockerBlock can only face horizontal directions.");
        }

        // Create the base BlockState using the registered Block instance
        BlockState blockState = BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get()
                .m_49966_() // Get default state
                .m_61124_(DungeonUnlockerBlock.FACING, facing) // Apply the calculated facing
                .m_61124_(DungeonUnlockerBlock.CAN_GENERATE, canGenerate) // Apply the canGenerate state
                .m_61124_(DungeonUnlockerBlock.ENABLED, true) // Apply the enabled state
                .m_61124_(DungeonUnlockerBlock.ANIM_STAGE, 0); // Apply the animation stage

        // --- Placement Logic ---
        Block existingBlock = destinationWorld.m_8055_(pos).m_60734_();
        // Each caller places its template before the unlocker, so the unlocker appears only where
        // that template left air.
        if (existingBlock != Blocks.f_50016_) { // Blocks.AIR
            ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(existingBlock);
            System.err.println("Cannot place DungeonUnlockerBlock at " + pos + " as it is already occupied by " + (registryName != null ? registryName.toString() : "Unknown Block"));
            return; // Don't place if occupied
        }

        // Flag 3, the same value placeStructure passes for template placement.
        boolean success = destinationWorld.m_7731_(pos, blockState, 3);

        // A false result is only printed to standard error. The block may be missing from the
        // level without the calling placer knowing.
        if (!success) {
            ForgeRegistries.BLOCKS.getKey(existingBlock);
            System.err.println("Failed to place DungeonUnlockerBlock at " + pos + " with rotation " + rotation + " and canGenerate " + canGenerate);
        } else {
            ResourceLocation registryName = ForgeRegistries.BLOCKS.getKey(BeyondBlocks.DUNGEON_UNLOCKER_BLOCK.get());
            System.out.println("Successfully placed DungeonUnlockerBlock (" + (registryName != null ? registryName.toString() : "Unknown") + ") at " + pos + " facing " + facing + " with canGenerate=" + canGenerate);
        }
    }
}

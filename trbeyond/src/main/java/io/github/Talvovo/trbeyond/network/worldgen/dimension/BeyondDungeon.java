/*
 * Builds dungeon pieces in a dedicated level by placing saved structure templates relative to a
 * trigger block's position and facing. Each piece is a DungeonJigsawPart record (rotation, size,
 * offset, template name, mirror flag), grouped into DungeonJigsaw sets inside the
 * DungeonJigsawType enum, which also supplies weighted random picks and fixed sub-lists by
 * connection shape. Placement code shifts a base position along the rotated facing, along the
 * facing itself and downward by a part's offset. It then hands the template, a rotation from
 * getRotFromFacing and the level's random source to the structure template manager.
 * checkAllDirectionsForGen, getPossibleDirections and getPossibleParts turn free space around a
 * point into candidate parts, and anchors are shared as the corner of an 800-block grid cell at
 * height 140.
 */
package io.github.Talvovo.trbeyond.network.worldgen.dimension;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.entity.AnchorBlockEntity;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.NotNull;

public class BeyondDungeon {

    /**
     * The level key and the dimension type key on the next line are built from the same
     * Database.rl("dungeon") name, so both resolve to one id in their separate registries.
     */
    public static final ResourceKey<Level> DUNGEON_LEVEL_KEY = ResourceKey.m_135785_(Registry.f_122819_, Database.rl("dungeon"));
    public static final ResourceKey<DimensionType> DUNGEON_DIM_TYPE_KEY = ResourceKey.m_135785_(Registry.f_122818_, Database.rl("dungeon"));



    /**
     * Finds the anchor for the 800-block cell containing pos, reads the block's facing reversed,
     * and on the server only schedules a tick for the clicked block one tick ahead. Casting a null
     * block entity yields null without error, but a block entity of another type at the anchor
     * throws ClassCastException.
     */
    public static void generateNextPart(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {
        // Integer division truncates toward zero, so x = 1650 gives 1600, x = -1 gives 0 and x =
        // -801 gives -800; the y value is fixed at 140.
        BlockPos anchorPos = new BlockPos(pos.m_123341_() / 800 * 800, 140, pos.m_123343_() / 800 * 800);
        BlockEntity be = level.m_7702_(anchorPos);
        AnchorBlockEntity anchor = (AnchorBlockEntity) be;

        Direction dir = state.m_61143_(DungeonUnlockerBlock.FACING).m_122424_();

        // On the client side the method does nothing beyond the lookups.
        if (level instanceof ServerLevel serverLevel) {
            serverLevel.m_186460_(pos, state.m_60734_(), 1);
        }
    }

    /**
     * Lays 2 or 3 straight hallways in a row, then one randomly chosen junction. With chainLength
     * 4 the loop runs for i = 1 and 2 as hallways and i = 3 as the junction; with 5 there are
     * three hallways.
     */
    private static void placeChainOfThinHallwaysWithRandomJunction(ServerLevel serverLevel, StructureTemplateManager manager, BlockPos position, Direction facing, boolean mirrored, Level level) {
        int chainLength = 4 + level.m_213780_().m_188503_(2); // 4 or 5

        // Pre-define parts for reuse
        DungeonJigsawPart thinHallway = new DungeonJigsawPart(
                Rotation.CLOCKWISE_90, new BlockPos(15, 7, 5), new BlockPos(2, 2, 14), "hallway/thin_hallway", false
        );
        DungeonJigsawPart cornerHallway = new DungeonJigsawPart(
                Rotation.CLOCKWISE_90, new BlockPos(10, 7, 10), new BlockPos(7, 2, 9), "hallway/thin_hallway_corner", true
        );
        DungeonJigsawPart tHallway = new DungeonJigsawPart(
                Rotation.CLOCKWISE_90, new BlockPos(10, 7, 10), new BlockPos(7, 2, 9), "hallway/thin_hallway_t", true
        );
        DungeonJigsawPart fourWayHallway = new DungeonJigsawPart(
                Rotation.CLOCKWISE_90, new BlockPos(15, 7, 15), new BlockPos(7, 2, 14), "hallway/thin_hallway_4way", true
        );

        // The base position advances per hallway, while position itself stays unchanged for the
        // caller.
        BlockPos currentPos = position;

        // Place chain of thin hallways
        for (int i = 1; i < chainLength; ++i) {
            // The mirror is applied whenever mirrored is true, even for parts whose canBeMirrored
            // is false; only the x offset below depends on canBeMirrored.
            StructurePlaceSettings placeSettings = new StructurePlaceSettings()
                    .m_74377_(mirrored ? Mirror.LEFT_RIGHT : Mirror.NONE)
                    .m_74379_(getRotFromFacing(thinHallway.rotation().m_55954_(facing)))
                    .m_74392_(true);

            // The offset moves sideways by relativePos x along the part's rotation of facing,
            // forward by z and down by y. Facing NORTH with CLOCKWISE_90 gives east 2, north 14
            // and down 2. The shift below then goes south 15, west 2 and up 2, so placePos ends
            // one block south of currentPos. The thin hallway cannot be mirrored, so its x is
            // never negated.
            BlockPos placePos = currentPos
                    .m_5484_(thinHallway.rotation().m_55954_(facing), thinHallway.canBeMirrored() && mirrored ? -thinHallway.relativePos().m_123341_() : thinHallway.relativePos().m_123341_())
                    .m_5484_(facing, thinHallway.relativePos().m_123343_())
                    .m_6625_(thinHallway.relativePos().m_123342_());

            // Shift back against the facing, sideways and up
            placePos = placePos.m_5484_(facing.m_122424_(), 15).m_5484_(facing.m_122428_(), 2).m_6630_(2);

            // For the last hallway, we'll attach a junction
            if (i < chainLength - 1) {
                // Place a regular thin hallway
                BlockPos finalPlacePos = placePos;
                // The lambda needs an effectively final copy of placePos. A missing template
                // places nothing and raises no error, yet currentPos still advances. Flag value 3
                // is the usual block-update flag combination.
                manager.m_230407_(thinHallway.getLocation()).ifPresent(template ->
                        template.m_230328_(serverLevel, finalPlacePos, finalPlacePos, placeSettings, level.m_213780_(), 3)
                );
                // Combined with the one-block step back above, each hallway moves the base 14
                // blocks along facing.
                currentPos = placePos.m_5484_(facing, 15); // Advance to the next position
            } else {
                // Choose a random junction for the last part
                int junctionChoice = level.m_213780_().m_188503_(3); // 0, 1, or 2 for different junction types
                // Junctions are offset from placePos, which already carries the last hallway's
                // shift, so both offsets add up.
                DungeonJigsawPart junction;
                switch (junctionChoice) {
                    case 0:
                        junction = cornerHallway;
                        break;
                    case 1:
                        junction = tHallway;
                        break;
                    case 2:
                        junction = fourWayHallway;
                        break;
                    // The default branch only runs for values outside 0 to 2, which nextInt(3)
                    // does not return.
                    default:
                        junction = cornerHallway; // Fallback
                        break;
                }

                // Adjust placement settings for the junction
                StructurePlaceSettings junctionSettings = new StructurePlaceSettings()
                        .m_74377_(mirrored ? Mirror.LEFT_RIGHT : Mirror.NONE)
                        .m_74379_(getRotFromFacing(junction.rotation().m_55954_(facing)))
                        .m_74392_(true);

                // For the corner (x 7, y 2, z 9) facing NORTH, unmirrored, this gives east 7,
                // north 9, down 2. The shift below adds south 15, west 2, up 2, netting east 5 and
                // south 6 from placePos. Mirrored, the x becomes -7, giving west 9 and south 6.
                BlockPos junctionPlacePos = placePos
                        .m_5484_(junction.rotation().m_55954_(facing), junction.canBeMirrored() && mirrored ? -junction.relativePos().m_123341_() : junction.relativePos().m_123341_())
                        .m_5484_(facing, junction.relativePos().m_123343_())
                        .m_6625_(junction.relativePos().m_123342_());

                junctionPlacePos = junctionPlacePos.m_5484_(facing.m_122424_(), 15).m_5484_(facing.m_122428_(), 2).m_6630_(2);

                // Place the junction
                BlockPos finalJunctionPlacePos = junctionPlacePos;
                manager.m_230407_(junction.getLocation()).ifPresent(template ->
                        template.m_230328_(serverLevel, finalJunctionPlacePos, finalJunctionPlacePos, junctionSettings, level.m_213780_(), 3)
                );
            }
        }
    }

    /**
     * Places fourteen boss room templates as a 4-wide by 3-deep grid, followed by a final row of
     * two. Every piece shares one rotation and is offset from pos moved one step along the
     * reversed facing and two blocks down.
     */
    private static void genBossFightRoom(BlockState state, Level level, BlockPos pos, Player player, BlockHitResult hitResult) {

        // The reversed facing points away from the block's front, and the room grows in that
        // direction.
        Direction dir = state.m_61143_(DungeonUnlockerBlock.FACING).m_122424_();

        if(level instanceof ServerLevel serverLevel) {
            StructureTemplateManager manager = serverLevel.m_215082_();

            // One shared settings object keeps every piece on the same rotation, so the pieces
            // line up.
            StructurePlaceSettings placeSettings = new StructurePlaceSettings()
                    .m_74377_(Mirror.NONE)
                    .m_74379_(getRotFromFacing(Rotation.CLOCKWISE_90.m_55954_(dir)))
                    .m_74392_(true);

            // Columns sit at sideways offsets 26, 10, -6 and -22 (16 apart), and rows at forward
            // offsets 15, 31 and 47 (16 apart). With dir NORTH the sideways axis is east, so this
            // part lands at x + 26, y - 2, z - 16.
            BlockPos rightPart = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 26).m_5484_(dir, 15).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_1"))
                    .ifPresent(template -> template.m_230328_(serverLevel, rightPart, rightPart, placeSettings, serverLevel.m_213780_(), 3));
            BlockPos placePos = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 10).m_5484_(dir, 15).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_2"))
                    .ifPresent(template -> template.m_230328_(serverLevel, placePos, placePos, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos leftPart = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -6).m_5484_(dir, 15).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_3"))
                    .ifPresent(template -> template.m_230328_(serverLevel, leftPart, leftPart, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos leftPart2 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -22).m_5484_(dir, 15).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_4"))
                    .ifPresent(template -> template.m_230328_(serverLevel, leftPart2, leftPart2, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos rightPart2 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 26).m_5484_(dir, 31).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_5"))
                    .ifPresent(template -> template.m_230328_(serverLevel, rightPart2, rightPart2, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos placePos2 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 10).m_5484_(dir, 31).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_6"))
                    .ifPresent(template -> template.m_230328_(serverLevel, placePos2, placePos2, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos leftPart3 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -6).m_5484_(dir, 31).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_7"))
                    .ifPresent(template -> template.m_230328_(serverLevel, leftPart3, leftPart3, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos leftPart4 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -22).m_5484_(dir, 31).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_8"))
                    .ifPresent(template -> template.m_230328_(serverLevel, leftPart4, leftPart4, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos rightPart3 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 26).m_5484_(dir, 47).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_9"))
                    .ifPresent(template -> template.m_230328_(serverLevel, rightPart3, rightPart3, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos placePos3 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 10).m_5484_(dir, 47).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_10"))
                    .ifPresent(template -> template.m_230328_(serverLevel, placePos3, placePos3, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos leftPart5 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -6).m_5484_(dir, 47).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_11"))
                    .ifPresent(template -> template.m_230328_(serverLevel, leftPart5, leftPart5, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos leftPart6 = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -22).m_5484_(dir, 47).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_12"))
                    .ifPresent(template -> template.m_230328_(serverLevel, leftPart6, leftPart6, placeSettings, serverLevel.m_213780_(), 3));

            // The last row sits at forward offset 52, with sideways offsets 14 and -1, 15 blocks
            // apart rather than 16.
            BlockPos preLastPart = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), 14).m_5484_(dir, 52).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_13"))
                    .ifPresent(template -> template.m_230328_(serverLevel, preLastPart, preLastPart, placeSettings, serverLevel.m_213780_(), 3));

            BlockPos lastPart = pos
                    .m_121955_(dir.m_122436_()).m_5484_(Rotation.CLOCKWISE_90.m_55954_(dir), -1).m_5484_(dir, 52).m_6625_(2);
            manager.m_230407_(Database.rl("dungeon/room_boss/10bossroom_14"))
                    .ifPresent(template -> template.m_230328_(serverLevel, lastPart, lastPart, placeSettings, serverLevel.m_213780_(), 3));
        }
    }



    /**
     * Collects candidate parts for the open directions, relative to dir. Forward adds the straight
     * hallway and ROOM[0]; either side adds corners; both sides add T pieces, plus 4-way pieces
     * when forward is also open; DOWN adds stairs and UP adds ROOM[0]. With forward and UP both
     * open, ROOM[0] is listed twice, doubling its weight in a uniform pick. No open direction
     * gives an empty list.
     */
    private static List<DungeonJigsawPart> getPossibleParts(List<Direction> list, Direction dir) {
        List<DungeonJigsawPart> parts = new ArrayList<>();

        if(list.contains(dir)) {
            parts.addAll(DungeonJigsawType.getForward());
        }

        if(list.contains(dir.m_122427_()) || list.contains(dir.m_122428_())) {
            parts.addAll(DungeonJigsawType.getCornerList());
        }

        if(list.contains(dir.m_122427_()) && list.contains(dir.m_122428_())) {
            parts.addAll(DungeonJigsawType.getTwoWays());

            if(list.contains(dir)) {
                parts.addAll(DungeonJigsawType.getThreeWays());
            }
        }

        if(list.contains(Direction.DOWN)) {
            parts.add(DungeonJigsawType.getStairs());
        }

        if(list.contains(Direction.UP)) {
            parts.add(DungeonJigsawType.getUp());
        }

        return parts;
    }
    /**
     * Keeps only keys mapped to true, in the map's iteration order. For an EnumMap that is
     * Direction declaration order, and the result is an unmodifiable list.
     */
    private static List<Direction> getPossibleDirections(Map<Direction, Boolean> map) {
        return map.entrySet().stream()
                .filter(Map.Entry::getValue)
                .map(Map.Entry::getKey)
                .toList();
    }

    /**
     * Marks which directions around genPos are free. Every direction starts true. The reverse of
     * facing is always false. Facing is false when the point 15 blocks ahead falls in a different
     * 800-block cell than anchorPos. Any remaining direction turns false if a non-air block lies
     * on the 15-block line from startPos.
     */
    private static Map<Direction, Boolean> checkAllDirectionsForGen(Level level, BlockPos genPos, Direction facing, BlockPos anchorPos) {
        Map<Direction, Boolean> map = new EnumMap<>(Direction.class);

        // Pre-filling with true means any direction not rejected below stays allowed.
        Direction.m_235666_().forEach(dir -> map.put(dir, true));
        // Scans start 3 blocks ahead of genPos along facing. For facing itself that covers blocks
        // 3 to 17 ahead; for other directions the line runs from that point.
        BlockPos startPos = genPos.m_5484_(facing, 3);
        BlockPos limitPos = genPos.m_5484_(facing, 15);

        // Example: genPos x = 795 facing east puts the limit at x = 810, cell corner 800, so east
        // is rejected when the anchor corner is at x = 0.
        int x = (limitPos.m_123341_() / 800) * 800;
        int z = (limitPos.m_123343_() / 800) * 800;

        BlockPos finalLimitPos = new BlockPos(x, 140, z);

        Direction.m_235666_().forEach(dir -> {
            // Inside the lambda, return skips only the current direction, acting like continue.
            if(dir == facing.m_122424_()) {
                map.put(dir, false);
                return;
            } else {
                if(dir == facing) {
                    if(!finalLimitPos.equals(anchorPos)) {
                        map.put(dir, false);
                        return;
                    }
                }
                // The loop does not stop at the first obstacle; later hits just write false again.
                for(int q = 0; q < 15; q++) {
                    BlockPos checkPos = startPos.m_5484_(dir, q);
                    BlockState checkState = level.m_8055_(checkPos);
                    if(!checkState.m_60795_()) {
                        map.put(dir, false);
                    }
                }
            }
        });
        return map;
    }

    /**
     * rotation turns facing into the sideways axis for offsets, relativePos holds sideways x,
     * downward y and forward z offsets, and name is the template path under "dungeon/".
     * canBeMirrored decides whether x is negated when mirroring. The shown placement code does not
     * read size, additionalParts or floorChanges.
     */
    public record DungeonJigsawPart (Rotation rotation, BlockPos size, BlockPos relativePos, String name, boolean canBeMirrored, List<DungeonJigsawPart> additionalParts, int floorChanges) {

        /**
         * The convenience constructors default canBeMirrored to false where it is not given,
         * additionalParts to an empty list and floorChanges to 0.
         */
        public DungeonJigsawPart(Rotation rotation, BlockPos size, BlockPos relativePos, String name) {
            this(rotation, size, relativePos, name, false, List.of(), 0);
        }

        public DungeonJigsawPart(Rotation rotation, BlockPos size, BlockPos relativePos, String name, boolean canBeMirrored) {
            this(rotation, size, relativePos, name, canBeMirrored, List.of(), 0);
        }

        public DungeonJigsawPart(Rotation rotation, BlockPos size, BlockPos relativePos, String name, int floorChanges) {
            this(rotation, size, relativePos, name, false, List.of(), floorChanges);
        }

        public DungeonJigsawPart(Rotation rotation, BlockPos size, BlockPos relativePos, String name, boolean canBeMirrored, int floorChanges) {
            this(rotation, size, relativePos, name, canBeMirrored, List.of(), floorChanges);
        }

        /**
         * For example, "hallway/thin_hallway" resolves to
         * Database.rl("dungeon/hallway/thin_hallway").
         */
        public ResourceLocation getLocation() {
            return Database.rl(DungeonJigsawType.getPath(name));
        }

        /**
         * Parts built through the convenience constructors always report false, since they pass
         * List.of().
         */
        public boolean hasAdditional() {
            return !additionalParts().isEmpty();
        }
    }

    public record DungeonJigsaw(DungeonJigsawPart... parts) {

        /**
         * Picks uniformly, so each of n parts has a 1/n chance.
         */
        public DungeonJigsawPart getRandomPart(@NotNull Level level) {
            int q = level.m_213780_().m_188503_(parts().length);
            return parts[q];
        }
    }

    /**
     * The static helpers pick parts by fixed array index. Reordering the constructor arguments of
     * HALLWAY or ROOM changes what the forward, corner, T, 4-way and dead-end lists return.
     */
    public enum DungeonJigsawType {

        /**
         * Index order: 0 end, 1 straight, 2 corner, 3 T, 4 four-way.
         */
        HALLWAY(new DungeonJigsaw(
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(15, 7, 5), new BlockPos(2, 2, 14), "hallway/thin_hallway_end"),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(15, 7, 5), new BlockPos(2, 2, 14), "hallway/thin_hallway"),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(10, 7, 10), new BlockPos(7, 2, 9), "hallway/thin_hallway_corner", true),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(10, 7, 15), new BlockPos(7, 2, 9), "hallway/thin_hallway_t", true),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(15, 7, 15), new BlockPos(7, 2, 14), "hallway/thin_hallway_4way", true))
        ),

        /**
         * Index order: 0 straight (also returned by getUp), 1 two-way, 2 three-way, 3 end, 4 turn.
         */
        ROOM(new DungeonJigsaw(
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "room/small_room_2"),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "room/small_room_2way1"),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "room/small_room_3way1"),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "room/small_room_end"),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "room/small_room_turn1", true))

        ),

        TRAPROOM(new DungeonJigsaw(
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "traprooms", false))
        ),

        EMPTYROOM(new DungeonJigsaw(
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "emptyroom", false))
        ),

        TREASURE(new DungeonJigsaw(
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "treasure/bronze_chest_loot", false),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "treasure/silver_chest_loot", false),
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(11, 8, 11), new BlockPos(5, 2, 10), "treasure/gold_chest_loot", false))
        ),

        /**
         * The single stairs part carries floorChanges of -1, the only non-zero value among the
         * constants.
         */
        STAIRS(new DungeonJigsaw(
                new DungeonJigsawPart(Rotation.CLOCKWISE_90, new BlockPos(10, 15, 9), new BlockPos(2, 10, 9), "stairs/small_stairs", true, -1))
        );

        private final DungeonJigsaw jigsaw;

        DungeonJigsawType(DungeonJigsaw jigsaw) {
            this.jigsaw = jigsaw;
        }

        public DungeonJigsaw getJigsaw() {
            return jigsaw;
        }

        /**
         * The roll lies in [0, 100), giving HALLWAY 66%, TRAPROOM 14%, EMPTYROOM 14%, TREASURE 5%
         * and STAIRS 1%. ROOM is never returned here.
         */
        public static DungeonJigsawType getRandom(@NotNull Level level) {
            RandomSource rand = level.m_213780_();
            // Scales the random float from [0, 1) to [0, 100).
            float roll = rand.m_188501_() * 100;

            if (roll < 66) return HALLWAY;
            if (roll < 80) return TRAPROOM;
            if (roll < 94) return EMPTYROOM;
            if (roll < 99) return TREASURE;
            return STAIRS;
        }

        /**
         * Builds a new mutable list on each call from HALLWAY[0] and ROOM[3], so callers may
         * change it without affecting later calls.
         */
        @NotNull
        public static List<DungeonJigsawPart> getDeadEndList() {
            List<DungeonJigsawPart> parts = new ArrayList<>();
            parts.add(HALLWAY.getJigsaw().parts()[0]);
            parts.add(ROOM.getJigsaw().parts()[3]);
            return parts;
        }

        /**
         * Each of the two dead-end parts has an even chance.
         */
        public static DungeonJigsawPart getRandomEnd(Level level) {
            return getRandomPart(getDeadEndList(), level);
        }

        /**
         * Returns the hallway corner and the room turn, both of which can be mirrored.
         */
        public static List<DungeonJigsawPart> getCornerList() {
            List<DungeonJigsawPart> parts = new ArrayList<>();
            parts.add(HALLWAY.getJigsaw().parts()[2]);
            parts.add(ROOM.getJigsaw().parts()[4]);
            return parts;
        }

        public static DungeonJigsawPart getRandomCorner(Level level) {
            return getRandomPart(getCornerList(), level);
        }

        public static DungeonJigsawPart getStairs() {
            return STAIRS.getJigsaw().parts()[0];
        }

        /**
         * Returns the same part that getForward adds from ROOM.
         */
        public static DungeonJigsawPart getUp() {
            return ROOM.getJigsaw().parts()[0];
        }

        /**
         * Pairs the straight hallway with ROOM[0]; getPossibleParts uses this when the forward
         * direction is open.
         */
        public static List<DungeonJigsawPart> getForward() {
            List<DungeonJigsawPart> list = new ArrayList<>();
            list.add(HALLWAY.getJigsaw().parts()[1]);
            list.add(ROOM.getJigsaw().parts()[0]);
            return list;
        }

        /**
         * Pairs the T hallway with the two-way room, used when both sides are open.
         */
        public static List<DungeonJigsawPart> getTwoWays() {
            List<DungeonJigsawPart> list = new ArrayList<>();
            list.add(HALLWAY.getJigsaw().parts()[3]);
            list.add(ROOM.getJigsaw().parts()[1]);
            return list;
        }

        /**
         * Pairs the four-way hallway with the three-way room, used when forward and both sides are
         * open.
         */
        public static List<DungeonJigsawPart> getThreeWays() {
            List<DungeonJigsawPart> list = new ArrayList<>();
            list.add(HALLWAY.getJigsaw().parts()[4]);
            list.add(ROOM.getJigsaw().parts()[2]);
            return list;
        }

        /**
         * The index comes from nextInt(size), so every entry, duplicates included, is equally
         * likely.
         */
        public static DungeonJigsawPart getRandomPart(@NotNull List<DungeonJigsawPart> parts, @NotNull Level level) {
            return parts.get(level.m_213780_().m_188503_(parts.size()));
        }

        @NotNull
        public static String getPath(String name) {
            return "dungeon/" + name;
        }
    }

    /**
     * Maps NORTH to NONE, SOUTH to 180, WEST to counterclockwise 90, and every other direction,
     * EAST, UP and DOWN alike, to clockwise 90. Facing NORTH with a CLOCKWISE_90 part rotation
     * gives EAST and thus CLOCKWISE_90.
     */
    public static Rotation getRotFromFacing(Direction to) {
        if(to == Direction.NORTH) return Rotation.NONE;
        if (to == Direction.SOUTH) return Rotation.CLOCKWISE_180;
        if (to == Direction.WEST) return Rotation.COUNTERCLOCKWISE_90;
        return Rotation.CLOCKWISE_90;
    }
}

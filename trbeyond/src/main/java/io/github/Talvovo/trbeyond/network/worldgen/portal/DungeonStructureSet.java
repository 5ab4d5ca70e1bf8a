/*
 * Keeps one weighted pool of dungeon pieces for each piece shape, plus a plain list of boss room
 * parts, and hands out random pieces from those pools. A caller gets an empty set from newSet and
 * fills it through the chained add methods. Each add method forwards to the matching pool and
 * returns the same set, and the caller then calls end on it. Every lookup draws from exactly one
 * pool with a RandomSource, and each one-argument getter passes true as the flag. The boss room
 * parts sit outside the pools: end never touches them, and they are handed back as the live list.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal;

import io.github.Talvovo.trbeyond.network.worldgen.portal.info.BossRoomPartStructureInfo;
import io.github.Talvovo.trbeyond.network.worldgen.portal.info.DungeonStructureInfo;
import io.github.Talvovo.trbeyond.util.DungeonWeightedList;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.NotNull;

/**
 * The constructor is private, so code outside this class can only get an instance through newSet.
 * Each instance owns its own pools, so two sets never share entries.
 */
public class DungeonStructureSet {

    /**
     * There are eleven pools, one per piece shape, and each is a separate instance, so weights
     * added for one shape never change draws for another. The names are in constant style, but
     * these are per-instance fields, not shared statics.
     */
    private final DungeonWeightedList<DungeonStructureInfo>
            THIN_HALLWAY = DungeonWeightedList.newList(),
            LONG_THIN_HALLWAY = DungeonWeightedList.newList(),
            T_JUNCTION = DungeonWeightedList.newList(),
            CORNER_HALLWAY = DungeonWeightedList.newList(),
            THIN_HALLWAY_END = DungeonWeightedList.newList(),
            DEAD_END_ROOM = DungeonWeightedList.newList(),
            ONEWAY_ROOM = DungeonWeightedList.newList(),
            LEFT_SIDEROOM_HALLWAY = DungeonWeightedList.newList(),
            RIGHT_SIDEROOM_HALLWAY = DungeonWeightedList.newList(),
            BOTH_SIDEROOM_HALLWAY = DungeonWeightedList.newList(),
            STAIRS = DungeonWeightedList.newList();
    /**
     * Boss room parts carry no weight, and nothing in this class draws from them at random. They
     * are kept in the order they were added, and getBossRoom returns them in that order.
     */
    private final List<BossRoomPartStructureInfo> BOSS_ROOM = new ArrayList<>();


    /**
     * Private so that newSet is the only way to obtain a set from outside this class.
     */
    private DungeonStructureSet() {
    }

    /**
     * Each call yields a new set whose eleven pools and boss list all start empty, ready for the
     * chained add methods.
     */
    @NotNull
    public static DungeonStructureSet newSet() {
        return new DungeonStructureSet();
    }

    /**
     * Always passes true as the flag to the two-argument form, so a caller that needs false must
     * use that overload directly.
     */
    public DungeonStructureInfo getThinHallway(RandomSource seed) {
        return getThinHallway(seed, true);
    }

    /**
     * Draws only from THIN_HALLWAY. The seed and the flag reach the pool unchanged, so what the
     * flag alters and what comes back from an empty pool are decided by DungeonWeightedList.
     */
    public DungeonStructureInfo getThinHallway(RandomSource seed, boolean b) {
        return THIN_HALLWAY.getRandom(seed, b);
    }

    /**
     * Same pattern as the thin hallway pair: the shortcut fixes the flag to true and the overload
     * below reads LONG_THIN_HALLWAY.
     */
    public DungeonStructureInfo getLongThinHallway(RandomSource seed) {
        return getLongThinHallway(seed, true);
    }

    public DungeonStructureInfo getLongThinHallway(RandomSource seed, boolean b) {
        return LONG_THIN_HALLWAY.getRandom(seed, b);
    }


    /**
     * Junctions are read from the T_JUNCTION pool, which only addJunction fills.
     */
    public DungeonStructureInfo getJunction(RandomSource random) {
        return getJunction(random, true);
    }

    public DungeonStructureInfo getJunction(RandomSource random, boolean b) {
        return T_JUNCTION.getRandom(random, b);
    }


    /**
     * Reads CORNER_HALLWAY, the pool filled by addCornerHallway.
     */
    public DungeonStructureInfo getCornerHallway(RandomSource random) {
        return getCornerHallway(random, true);
    }

    public DungeonStructureInfo getCornerHallway(RandomSource random, boolean b) {
        return CORNER_HALLWAY.getRandom(random, b);
    }


    /**
     * Reads THIN_HALLWAY_END, which is separate from THIN_HALLWAY, so ends and plain hallways
     * never mix in one draw.
     */
    public DungeonStructureInfo getThinHallwayEnd(RandomSource random) {
        return getThinHallwayEnd(random, true);
    }

    public DungeonStructureInfo getThinHallwayEnd(RandomSource random, boolean b) {
        return THIN_HALLWAY_END.getRandom(random, b);
    }


    /**
     * Reads DEAD_END_ROOM; the flag is forwarded just as for the other shapes.
     */
    public DungeonStructureInfo getDeadEndRoom(RandomSource random) {
        return getDeadEndRoom(random, true);
    }

    public DungeonStructureInfo getDeadEndRoom(RandomSource random, boolean b) {
        return DEAD_END_ROOM.getRandom(random, b);
    }


    /**
     * Reads ONEWAY_ROOM, filled only through addOneWayRoom.
     */
    public DungeonStructureInfo getOneWayRoom(RandomSource random) {
        return getOneWayRoom(random, true);
    }

    public DungeonStructureInfo getOneWayRoom(RandomSource random, boolean b) {
        return ONEWAY_ROOM.getRandom(random, b);
    }


    /**
     * The left, right and both side-room getters each read their own SIDEROOM_HALLWAY pool, so a
     * piece added as a left side room can never be returned by getRightSideRoom.
     */
    public DungeonStructureInfo getLeftSideRoom(RandomSource random) {
        return getLeftSideRoom(random, true);
    }

    public DungeonStructureInfo getLeftSideRoom(RandomSource random, boolean b) {
        return LEFT_SIDEROOM_HALLWAY.getRandom(random, b);
    }


    public DungeonStructureInfo getRightSideRoom(RandomSource random) {
        return getRightSideRoom(random, true);
    }

    public DungeonStructureInfo getRightSideRoom(RandomSource random, boolean b) {
        return RIGHT_SIDEROOM_HALLWAY.getRandom(random, b);
    }


    public DungeonStructureInfo getBothSideRoom(RandomSource random) {
        return getBothSideRoom(random, true);
    }

    /**
     * Draws only from BOTH_SIDEROOM_HALLWAY; pieces in the left and right pools are not drawn
     * here.
     */
    public DungeonStructureInfo getBothSideRoom(RandomSource random, boolean b) {
        return BOTH_SIDEROOM_HALLWAY.getRandom(random, b);
    }


    /**
     * Reads STAIRS, the last of the eleven pools.
     */
    public DungeonStructureInfo getStairs(RandomSource random) {
        return getStairs(random, true);
    }

    public DungeonStructureInfo getStairs(RandomSource random, boolean b) {
        return STAIRS.getRandom(random, b);
    }


    /**
     * Returns the stored list itself, not a copy, so a caller that adds or removes parts is
     * changing this set's boss room too.
     */
    public List<BossRoomPartStructureInfo> getBossRoom() {
        return BOSS_ROOM;
    }


    /**
     * Each float overload wraps the weight in a lambda that returns the captured value every time,
     * then calls the Supplier form. For example, 2.5f becomes a supplier that always yields 2.5,
     * boxed as a Float.
     */
    public DungeonStructureSet addThinHallway(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addThinHallway(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addThinHallway(float weight, List<DungeonStructureInfo> addresses) {
        return addThinHallway(() -> weight, addresses);
    }

    /**
     * The Supplier form hands the supplier itself to the pool, not a value read from it, so when
     * the weight is read is up to DungeonWeightedList. Here the approving condition is passed
     * along with the weight and the entries.
     */
    public DungeonStructureSet addThinHallway(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        THIN_HALLWAY.add(weight, addresses, approving);
        return this;
    }

    /**
     * Without a condition, the pool's two-argument add is used instead. Returning this lets
     * several adds be chained on one set.
     */
    public DungeonStructureSet addThinHallway(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        THIN_HALLWAY.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addLongThinHallway(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addLongThinHallway(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addLongThinHallway(float weight, List<DungeonStructureInfo> addresses) {
        return addLongThinHallway(() -> weight, addresses);
    }

    /**
     * Follows the same four-overload layout as addThinHallway, targeting LONG_THIN_HALLWAY.
     */
    public DungeonStructureSet addLongThinHallway(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        LONG_THIN_HALLWAY.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addLongThinHallway(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        LONG_THIN_HALLWAY.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addJunction(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addJunction(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addJunction(float weight, List<DungeonStructureInfo> addresses) {
        return addJunction(() -> weight, addresses);
    }

    /**
     * Junction entries land in T_JUNCTION, the pool getJunction draws from.
     */
    public DungeonStructureSet addJunction(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        T_JUNCTION.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addJunction(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        T_JUNCTION.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addCornerHallway(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addCornerHallway(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addCornerHallway(float weight, List<DungeonStructureInfo> addresses) {
        return addCornerHallway(() -> weight, addresses);
    }

    /**
     * Corner pieces go only to CORNER_HALLWAY and never reach any other pool.
     */
    public DungeonStructureSet addCornerHallway(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        CORNER_HALLWAY.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addCornerHallway(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        CORNER_HALLWAY.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addThinHallwayEnd(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addThinHallwayEnd(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addThinHallwayEnd(float weight, List<DungeonStructureInfo> addresses) {
        return addThinHallwayEnd(() -> weight, addresses);
    }

    public DungeonStructureSet addThinHallwayEnd(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        THIN_HALLWAY_END.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addThinHallwayEnd(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        THIN_HALLWAY_END.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addDeadEndRoom(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addDeadEndRoom(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addDeadEndRoom(float weight, List<DungeonStructureInfo> addresses) {
        return addDeadEndRoom(() -> weight, addresses);
    }

    /**
     * Fills DEAD_END_ROOM, the pool read by getDeadEndRoom.
     */
    public DungeonStructureSet addDeadEndRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        DEAD_END_ROOM.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addDeadEndRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        DEAD_END_ROOM.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addOneWayRoom(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addOneWayRoom(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addOneWayRoom(float weight, List<DungeonStructureInfo> addresses) {
        return addOneWayRoom(() -> weight, addresses);
    }

    /**
     * Fills ONEWAY_ROOM, with the condition forwarded unchanged.
     */
    public DungeonStructureSet addOneWayRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        ONEWAY_ROOM.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addOneWayRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        ONEWAY_ROOM.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addLeftSideRoom(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addLeftSideRoom(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addLeftSideRoom(float weight, List<DungeonStructureInfo> addresses) {
        return addLeftSideRoom(() -> weight, addresses);
    }

    /**
     * Fills LEFT_SIDEROOM_HALLWAY; pointing this at another pool would change which pieces
     * getLeftSideRoom returns.
     */
    public DungeonStructureSet addLeftSideRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        LEFT_SIDEROOM_HALLWAY.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addLeftSideRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        LEFT_SIDEROOM_HALLWAY.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addRightSideRoom(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addRightSideRoom(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addRightSideRoom(float weight, List<DungeonStructureInfo> addresses) {
        return addRightSideRoom(() -> weight, addresses);
    }

    /**
     * Fills RIGHT_SIDEROOM_HALLWAY, the counterpart of the left side-room pool.
     */
    public DungeonStructureSet addRightSideRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        RIGHT_SIDEROOM_HALLWAY.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addRightSideRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        RIGHT_SIDEROOM_HALLWAY.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addBothSideRoom(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addBothSideRoom(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addBothSideRoom(float weight, List<DungeonStructureInfo> addresses) {
        return addBothSideRoom(() -> weight, addresses);
    }

    /**
     * Fills BOTH_SIDEROOM_HALLWAY, which stays apart from the left and right pools.
     */
    public DungeonStructureSet addBothSideRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        BOTH_SIDEROOM_HALLWAY.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addBothSideRoom(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        BOTH_SIDEROOM_HALLWAY.add(weight, addresses);
        return this;
    }


    public DungeonStructureSet addStairs(float weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        return addStairs(() -> weight, addresses, approving);
    }

    public DungeonStructureSet addStairs(float weight, List<DungeonStructureInfo> addresses) {
        return addStairs(() -> weight, addresses);
    }

    /**
     * Fills STAIRS, the pool getStairs reads.
     */
    public DungeonStructureSet addStairs(Supplier<Float> weight, List<DungeonStructureInfo> addresses, DungeonWeightedList.WeightedEntryCondition approving) {
        STAIRS.add(weight, addresses, approving);
        return this;
    }

    public DungeonStructureSet addStairs(Supplier<Float> weight, List<DungeonStructureInfo> addresses) {
        STAIRS.add(weight, addresses);
        return this;
    }


    /**
     * Appends the part with no weight or condition. The list is an ArrayList, so adding the same
     * part twice stores it twice.
     */
    public DungeonStructureSet addBossRoomPart(@NotNull BossRoomPartStructureInfo part) {
        BOSS_ROOM.add(part);
        return this;
    }


    /**
     * Calls end on each of the eleven pools in declaration order and returns this for chaining;
     * BOSS_ROOM has no such step. A pool added to this class must also be ended here, or it alone
     * would skip this step.
     */
    public DungeonStructureSet end() {
        THIN_HALLWAY.end();
        LONG_THIN_HALLWAY.end();
        T_JUNCTION.end();
        CORNER_HALLWAY.end();
        THIN_HALLWAY_END.end();
        DEAD_END_ROOM.end();
        ONEWAY_ROOM.end();
        LEFT_SIDEROOM_HALLWAY.end();
        RIGHT_SIDEROOM_HALLWAY.end();
        BOTH_SIDEROOM_HALLWAY.end();
        STAIRS.end();
        return this;
    }
}

/*
 * Bundles the level, position, floor count and two room flags that describe where a dungeon entity
 * belongs, read back through getters. The fields are set only by the constructor within this
 * class.
 */
package io.github.Talvovo.trbeyond.util;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;

public class DungeonEntitiesSpecfications {

    ServerLevel world;
    BlockPos pos;
    int floorCount;
    boolean treasureRoom;
    boolean hallwayEntity;

    /**
     * Stores the references as given; a null world or pos is accepted here and surfaces only when
     * a caller uses it.
     */
    public DungeonEntitiesSpecfications(ServerLevel world, BlockPos pos, int floorCount, boolean treasureRoom, boolean hallwayEntity) {
        this.world = world;
        this.pos = pos;
        this.floorCount = floorCount;
        this.treasureRoom = treasureRoom;
        this.hallwayEntity = hallwayEntity;
    }

    public ServerLevel getWorld() {
        return world;
    }

    public BlockPos getPos() {
        return pos;
    }

    public int getFloorCount() {
        return floorCount;
    }

    public boolean isTreasureRoom() {
        return treasureRoom;
    }

    public boolean isHallwayEntity() {
        return hallwayEntity;
    }
}

/*
 * Carries hallway-building state: a position, placement settings, a direction string, a stairs
 * flag and a floor count, along with a room counter shared by all instances.
 */
package io.github.Talvovo.trbeyond.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

public class MutableBlockPos {
    public BlockPos pos;
    public StructurePlaceSettings hallwaySettings;
    public String direction;
    public boolean stairsplaced;
    public int floorcount;
    /**
     * Shared by every instance; each constructor call, copy() included, sets it back to 0.
     */
    public static int room_count;

    public MutableBlockPos(BlockPos pos, StructurePlaceSettings hallwaySet, String dir) {
        this.pos = pos;
        this.hallwaySettings = hallwaySet;
        this.direction = dir;
        this.stairsplaced = false;
        this.floorcount = 1;
        room_count = 0;
    }

    // Method to create a deep copy of this MutableBlockPos instance
    public MutableBlockPos copy() {
        MutableBlockPos copy = new MutableBlockPos(new BlockPos(this.pos), this.hallwaySettings.m_74374_(), this.direction);
        // These are copied after construction because the constructor resets them to false and 1.
        copy.stairsplaced = this.stairsplaced;
        copy.floorcount = this.floorcount;
        return copy;
    }
}

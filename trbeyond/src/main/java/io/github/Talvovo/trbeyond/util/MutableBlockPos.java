package io.github.Talvovo.trbeyond.util;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;

public class MutableBlockPos {
    public BlockPos pos;            // Current position in the world
    public StructurePlaceSettings hallwaySettings; // Hallway placement settings
    public String direction;        // Placement direction
    public boolean stairsplaced;    // To track if stairs are placed
    public int floorcount;          // To track the number of floors
    /**
     * Static, so every instance shares one counter.
     */
    public static int room_count = 0;

    // Constructor to initialize common properties
    public MutableBlockPos(BlockPos pos, StructurePlaceSettings hallwaySet, String dir) {
        this.pos = pos;
        this.hallwaySettings = hallwaySet;
        this.direction = dir;
        this.stairsplaced = false;
        this.floorcount = 2;
        // Each new instance, including any made by copy(), resets the shared counter to 0 for all
        // instances.
        this.room_count = 0;
    }

    // Returns a copy of this MutableBlockPos object
    public MutableBlockPos copy() {
        // The BlockPos and settings references are shared with the original, not duplicated.
        MutableBlockPos copy = new MutableBlockPos(this.pos, this.hallwaySettings, this.direction);
        copy.stairsplaced = this.stairsplaced;
        copy.floorcount = this.floorcount;
        // room_count remains static and thus shared
        return copy;
    }
}

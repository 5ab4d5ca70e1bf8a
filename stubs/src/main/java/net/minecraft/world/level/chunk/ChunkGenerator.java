// Stand-in for Minecraft's ChunkGenerator: the stand-in host's terrain is flat, its surface at a fixed height.
package net.minecraft.world.level.chunk;

import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.levelgen.Heightmap;

public class ChunkGenerator {
    private final int surfaceY;

    public ChunkGenerator(int surfaceY) {
        this.surfaceY = surfaceY;
    }

    /** getBaseHeight: the first free height above the terrain */
    public int m_214096_(int x, int z, Heightmap.Types type, LevelHeightAccessor level) {
        // Same for every column, unlike Minecraft's terrain.
        return surfaceY;
    }

    /** getFirstOccupiedHeight */
    public int m_223221_(int x, int z, Heightmap.Types type, LevelHeightAccessor level) {
        return m_214096_(x, z, type, level) - 1;
    }
}

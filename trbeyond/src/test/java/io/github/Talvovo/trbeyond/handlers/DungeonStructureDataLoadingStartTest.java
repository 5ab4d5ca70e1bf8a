/*
 * Confirms that starting the server loads the dungeon floor structure sets: after the start, floor
 * 5's thin hallway pick has an address in the folder for floors 1 to 10.
 */
package io.github.Talvovo.trbeyond.handlers;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.network.worldgen.portal.info.DungeonStructureInfo;
import net.minecraft.util.RandomSource;
import org.junit.jupiter.api.Test;

/** The 002 handler DungeonGenerationStructureDataLoading fills the Database floor sets when the server starts. */
class DungeonStructureDataLoadingStartTest {
    @Test
    void serverStartFillsTheFloorStructureSets() {
        // Called only to make sure the server has started, since the start is what runs the
        // loading.
        TestServer.get();
        // A fixed seed of 1 makes the pick the same on every run.
        DungeonStructureInfo hallway = Database.getByFloor(5).getThinHallway(RandomSource.m_216335_(1));
        assertTrue(hallway.getAddress().startsWith("dungeon/floors/1-10/hallway/"), hallway.getAddress());
    }
}

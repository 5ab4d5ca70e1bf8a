/*
 * Parses a structure definition from JSON with the class's codec and runs its chunk search against
 * contexts whose surface height is set per call. It checks where a chunk is accepted or rejected
 * and where the start lands. A second test checks that the codec rejects an out-of-range size and
 * a missing min_height.
 */
package com.quavenex.world.structure;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonParser;
import com.mojang.serialization.JsonOps;
import com.quavenex.TestServer;
import com.quavenex.registry.ModStructureTypes;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.structure.Structure;
import org.junit.jupiter.api.Test;

class JigsawMinHeightStructureTest {
    /**
     * min_height is 63 and start_height is absolute 0 projected onto the world surface, so the
     * start's y comes from the surface height given to context.
     */
    private static final String JSON = """
            {"type": "tensura_boss_structure:jigsaw_min_height", "biomes": "#minecraft:is_overworld", "step": "surface_structures",
             "start_pool": "tensura_boss_structure:hinata_church/start", "size": 7, "start_height": {"absolute": 0},
             "project_start_to_heightmap": "WORLD_SURFACE_WG", "max_distance_from_center": 80, "min_height": 63}""";

    private static final LevelHeightAccessor HEIGHT = new LevelHeightAccessor() {
        public int m_141937_() {
            return -64;
        }

        public int m_141928_() {
            return 384;
        }
    };

    private static Structure.GenerationContext context(int surfaceY) {
        // The fixed seed 7 and chunk (2, 3) make rotation and sampling repeat on every run, so
        // only the surface height varies.
        return new Structure.GenerationContext(new ChunkGenerator(surfaceY), RandomSource.m_216335_(7), new ChunkPos(2, 3), HEIGHT);
    }

    @Test
    void generatesOnlyWhereTheGroundReachesMinHeight() {
        TestServer.get();
        // getOrThrow with fail turns a parse error into a test failure carrying the codec's
        // message.
        JigsawMinHeightStructure structure = JigsawMinHeightStructure.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(JSON))
                .getOrThrow(false, message -> fail(message));
        assertSame(ModStructureTypes.JIGSAW_MIN_HEIGHT.get(), structure.m_213658_());

        // The ground is the block below the first free height: 62 is below 63, 63 passes.
        assertTrue(structure.m_214086_(context(63)).isEmpty());
        var stub = structure.m_214086_(context(64)).orElseThrow();
        // 32 is chunk x 2 times 16, the chunk's corner column.
        assertEquals(32, stub.f_226675_().m_123341_());
        assertEquals(64, stub.f_226675_().m_123342_());
    }

    @Test
    void sizeAndMinHeightAreRequiredAndBounded() {
        // Each broken document is parsed on its own, and an empty result means the codec reported
        // an error instead of a value.
        assertTrue(JigsawMinHeightStructure.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(JSON.replace("\"size\": 7", "\"size\": 51"))).result().isEmpty());
        assertTrue(JigsawMinHeightStructure.CODEC.parse(JsonOps.INSTANCE, JsonParser.parseString(JSON.replace(", \"min_height\": 63", ""))).result().isEmpty());
    }
}

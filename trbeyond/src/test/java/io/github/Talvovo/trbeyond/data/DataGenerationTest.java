/*
 * Runs the mod's data generation into a temporary directory and spot-checks the written JSON. It
 * checks a language entry, an entity EP entry with its EP and skills, and a block tag, and
 * confirms that an entity tag and a blockstate file exist.
 */
package io.github.Talvovo.trbeyond.data;

import static org.junit.jupiter.api.Assertions.*;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import io.github.Talvovo.trbeyond.TestServer;
import java.nio.file.Files;
import java.nio.file.Path;
import net.minecraftforge.fml.ModLoader;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class DataGenerationTest {
    /**
     * Parses a whole generated file and requires an object at its root; getAsJsonObject throws
     * otherwise.
     */
    private static JsonObject read(Path file) throws Exception {
        return JsonParser.parseString(Files.readString(file)).getAsJsonObject();
    }

    @Test
    void theDataRunWritesWhatTheProvidersAdd(@TempDir Path out) throws Exception {
        // Obtaining the server first means the mod is loaded before runData writes into out.
        TestServer.get();
        ModLoader.runData(out, false);

        JsonObject lang = read(out.resolve("assets/trbeyond/lang/en_us.json"));
        assertEquals("Revival Bracelet", lang.get("item.trbeyond.revival_bracelet").getAsString());
        assertTrue(lang.has("trbeyond.join_message"));

        JsonObject gozul = read(out.resolve("data/trbeyond/entity/ep/gozul.json"));
        assertEquals("trbeyond:gozul", gozul.get("entity").getAsString());
        assertEquals(130000, gozul.get("minEP").getAsInt());
        // get(1) is the second skill in the entry's list, so the order of the list matters here.
        assertEquals("tensura:magic_jamming", gozul.getAsJsonArray("skills").get(1).getAsString());

        String placeable = read(out.resolve("data/forge/tags/blocks/dungeon_placeable.json")).getAsJsonArray("values").toString();
        assertTrue(placeable.contains("trbeyond:boss_spider_egg"));
        assertTrue(Files.exists(out.resolve("data/forge/tags/entity_types/dungeon_boss.json")));
        assertTrue(Files.exists(out.resolve("assets/trbeyond/blockstates/dungeon_unlocker.json")));
    }
}

// Stand-in for tensura's TensuraData: the tensura data pack entries. The entity EP list is read once, on first use,
// from every data/<ns>/entity/ep/**.json that a loaded mod ships.
package com.github.manasmods.tensura.data.pack;

import com.google.gson.JsonParser;
import net.minecraftforge.fml.ModLoader;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.IOException;
import java.io.Reader;
import java.nio.file.FileSystem;
import java.nio.file.FileSystems;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

public class TensuraData {
    private static final Logger LOGGER = LoggerFactory.getLogger("TensuraData");
    private static List<EntityEPCount> entityEP;

    public static synchronized List<EntityEPCount> getEntityEP() {
        if (entityEP == null) {
            List<EntityEPCount> loaded = new ArrayList<>();
            for (ModLoader.ModContainer mod : ModLoader.mods().values()) {
                if (mod.root() != null) load(mod.root(), loaded);
            }
            entityEP = List.copyOf(loaded);
        }
        return entityEP;
    }

    private static void load(Path root, List<EntityEPCount> into) {
        try (FileSystem fs = Files.isRegularFile(root) ? FileSystems.newFileSystem(root) : null) {
            Path base = fs == null ? root : fs.getPath("/");
            Path data = base.resolve("data");
            if (!Files.isDirectory(data)) return;
            try (Stream<Path> files = Files.walk(data)) {
                for (Path file : files.sorted().toList()) {
                    String rel = data.relativize(file).toString().replace('\\', '/');
                    if (!rel.matches("[^/]+/entity/ep/.+\\.json")) continue;
                    try (Reader reader = Files.newBufferedReader(file)) {
                        into.add(EntityEPCount.fromJson(JsonParser.parseReader(reader).getAsJsonObject()));
                    } catch (RuntimeException e) {
                        LOGGER.error("Skipped unreadable entity EP entry {}", rel, e);
                    }
                }
            }
        } catch (IOException e) {
            LOGGER.error("Could not read the entity EP entries of {}", root, e);
        }
    }
}

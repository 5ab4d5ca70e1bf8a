// Stand-in for Minecraft's ServerAdvancementManager: the advancements that the mods ship as
// data/<namespace>/advancements/<path>.json on the classpath, read on first use (criteria names, and the items of
// minecraft:inventory_changed criteria).
package net.minecraft.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads each advancement from the classpath on its first lookup and caches the result, including
 * its absence, unlike Minecraft, which loads every advancement at data reload. Only criterion
 * names and the item ids of minecraft:inventory_changed criteria are kept, so rewards, parents and
 * display data are dropped.
 */
public class ServerAdvancementManager {
    private final Map<ResourceLocation, Optional<Advancement>> advancements = new ConcurrentHashMap<>();

    /** getAdvancement: null when no such file is on the classpath */
    public Advancement m_136041_(ResourceLocation id) {
        return advancements.computeIfAbsent(id, ServerAdvancementManager::load).orElse(null);
    }

    /** getAllAdvancements: every advancement that the mods ship */
    public List<Advancement> all() {
        return net.minecraftforge.fml.ModLoader.advancements().stream().map(this::m_136041_).toList();
    }

    private static Optional<Advancement> load(ResourceLocation id) {
        String path = "data/" + id.m_135827_() + "/advancements/" + id.m_135815_() + ".json";
        try (InputStream in = Thread.currentThread().getContextClassLoader().getResourceAsStream(path)) {
            if (in == null) return Optional.empty();
            JsonObject json = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
            JsonObject criteria = json.has("criteria") ? json.getAsJsonObject("criteria") : new JsonObject();
            Map<String, List<List<ResourceLocation>>> inventoryChanged = new HashMap<>();
            for (String name : criteria.keySet()) {
                JsonObject criterion = criteria.getAsJsonObject(name);
                if (!criterion.get("trigger").getAsString().equals("minecraft:inventory_changed")) continue;
                List<List<ResourceLocation>> conditions = new ArrayList<>();
                for (JsonElement condition : criterion.getAsJsonObject("conditions").getAsJsonArray("items")) {
                    List<ResourceLocation> items = new ArrayList<>();
                    for (JsonElement item : condition.getAsJsonObject().getAsJsonArray("items")) items.add(new ResourceLocation(item.getAsString()));
                    conditions.add(items);
                }
                inventoryChanged.put(name, conditions);
            }
            return Optional.of(new Advancement(id, new ArrayList<>(criteria.keySet()), inventoryChanged));
        } catch (IOException e) {
            throw new UncheckedIOException("Cannot read advancement " + path, e);
        }
    }
}

// Stand-in for manascore's CustomDataProvider: writes each JSON entry that run() hands over to
// data/<ns>/<folder>/<path>.json under the data run's output; an id handed over twice is an error.
package com.github.manasmods.manascore.api.data.gen;

import com.google.gson.JsonElement;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;

import java.io.IOException;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Supplier;

public abstract class CustomDataProvider implements DataProvider {
    private final String folder;
    private final DataGenerator generator;

    public CustomDataProvider(String folder, DataGenerator generator) {
        this.folder = folder;
        this.generator = generator;
    }

    /** Hands every entry (its id and its JSON) to the consumer. */
    protected abstract void run(BiConsumer<ResourceLocation, Supplier<JsonElement>> consumer);

    @Override
    public void m_213708_(CachedOutput output) throws IOException {
        Map<ResourceLocation, Supplier<JsonElement>> entries = new LinkedHashMap<>();
        run((id, json) -> {
            if (entries.put(id, json) != null) throw new IllegalStateException("Duplicate " + folder + " entry " + id);
        });
        for (Map.Entry<ResourceLocation, Supplier<JsonElement>> entry : entries.entrySet()) {
            ResourceLocation id = entry.getKey();
            Path path = generator.m_123916_().resolve("data/" + id.m_135827_() + "/" + folder + "/" + id.m_135815_() + ".json");
            DataProvider.m_236072_(output, entry.getValue().get(), path);
        }
    }
}

// Stand-in for Minecraft's TagsProvider: collects tag members in addTags and writes
// data/<modid>/tags/<folder>/<path>.json for each tag.
package net.minecraft.data.tags;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import net.minecraft.core.Registry;
import net.minecraft.data.CachedOutput;
import net.minecraft.data.DataGenerator;
import net.minecraft.data.DataProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraftforge.common.data.ExistingFileHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public abstract class TagsProvider<T> implements DataProvider {
    protected final DataGenerator f_126539_;
    protected final Registry<T> f_126540_;
    protected final String modId;
    private final Map<ResourceLocation, List<ResourceLocation>> builders = new LinkedHashMap<>();

    /**
     * The ExistingFileHelper argument is dropped here, while Forge's TagsProvider keeps it to
     * check that referenced tags exist.
     */
    protected TagsProvider(DataGenerator generator, Registry<T> registry, String modId, ExistingFileHelper existingFileHelper) {
        this.f_126539_ = generator;
        this.f_126540_ = registry;
        this.modId = modId;
    }

    /** addTags */
    protected abstract void m_6577_();

    /** tag: the appender of a tag's members */
    protected TagAppender<T> m_206424_(TagKey<T> tag) {
        return new TagAppender<>(builders.computeIfAbsent(tag.f_203868_(), id -> new ArrayList<>()), f_126540_);
    }

    @Override
    public void m_213708_(CachedOutput output) throws IOException {
        // Unlike the real provider, nothing checks that referenced values or tags exist before the
        // files are written.
        builders.clear();
        m_6577_();
        String folder = folder(f_126540_.m_123023_().m_135782_().m_135815_());
        for (Map.Entry<ResourceLocation, List<ResourceLocation>> tag : builders.entrySet()) {
            JsonArray values = new JsonArray();
            tag.getValue().forEach(id -> values.add(id.toString()));
            JsonObject json = new JsonObject();
            json.addProperty("replace", false);
            json.add("values", values);
            ResourceLocation id = tag.getKey();
            DataProvider.m_236072_(output, json, f_126539_.m_123916_().resolve("data/" + id.m_135827_() + "/tags/" + folder + "/" + id.m_135815_() + ".json"));
        }
    }

    /** The tag folder of a registry: the plural for the older registries, else the registry path. */
    public static String folder(String registryPath) {
        return switch (registryPath) {
            case "block", "item", "entity_type", "fluid", "game_event" -> registryPath + "s";
            default -> registryPath;
        };
    }

    @Override
    public String m_6055_() {
        return "Tags for " + f_126540_.m_123023_().m_135782_() + " mod id " + modId;
    }

    /**
     * Only registered values can be added here, while the real appender also adds other tags and
     * optional entries.
     */
    public static class TagAppender<T> {
        private final List<ResourceLocation> members;
        private final Registry<T> registry;

        TagAppender(List<ResourceLocation> members, Registry<T> registry) {
            this.members = members;
            this.registry = registry;
        }

        /** add: one registered value */
        public TagAppender<T> m_126582_(T value) {
            ResourceLocation id = registry.m_7981_(value);
            if (id == null) throw new IllegalArgumentException("Unregistered value in tag: " + value);
            members.add(id);
            return this;
        }

        /** add: the values must be registered */
        @SafeVarargs
        public final TagAppender<T> m_126584_(T... values) {
            for (T value : values) {
                ResourceLocation id = registry.m_7981_(value);
                if (id == null) throw new IllegalArgumentException("Unregistered value in tag: " + value);
                members.add(id);
            }
            return this;
        }
    }
}

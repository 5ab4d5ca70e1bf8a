// Stand-in for Minecraft's Registry: the registry keys this project names, and lookup by id and by value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;
import java.util.Set;

public abstract class Registry<T> implements Iterable<T> {
    public static final ResourceKey<Registry<net.minecraft.world.level.block.Block>> f_122901_ = key("block");
    public static final ResourceKey<Registry<net.minecraft.world.item.Item>> f_122904_ = key("item");
    public static final ResourceKey<Registry<net.minecraft.world.entity.EntityType<?>>> f_122903_ = key("entity_type");
    public static final ResourceKey<Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> f_122907_ = key("block_entity_type");
    public static final ResourceKey<Registry<net.minecraft.world.entity.npc.VillagerProfession>> f_122868_ = key("villager_profession");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType<?>>> f_122854_ = key("worldgen/structure_processor");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.StructureType<?>>> f_235739_ = key("worldgen/structure_type");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.Structure>> f_235725_ = key("worldgen/structure");
    /** DIMENSION_REGISTRY: the levels' key registry */
    public static final ResourceKey<Registry<net.minecraft.world.level.Level>> f_122819_ = key("dimension");
    /** DIMENSION_TYPE_REGISTRY */
    public static final ResourceKey<Registry<net.minecraft.world.level.dimension.DimensionType>> f_122818_ = key("dimension_type");
    /** MOB_EFFECT: the mob effect registry itself */
    public static final Registry<net.minecraft.world.effect.MobEffect> f_122823_ = net.minecraftforge.registries.RegistryManager.get(key("mob_effect"));
    /** COMMAND_ARGUMENT_TYPE_REGISTRY */
    public static final ResourceKey<Registry<net.minecraft.commands.synchronization.ArgumentTypeInfo<?, ?>>> f_235724_ = key("command_argument_type");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation(name));
    }

    /** key: this registry's own key */
    public abstract ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey: the id of a value, or null */
    public abstract ResourceLocation m_7981_(T value);

    /** get: the value of an id, or null */
    public abstract T m_7745_(ResourceLocation id);

    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    /** containsKey */
    public abstract boolean m_7804_(ResourceLocation id);

    /** keySet */
    public abstract Set<ResourceLocation> m_6566_();

    /** getTagOrEmpty: the members of data/<ns>/tags/<folder>/<path>.json on the classpath (nested #tags included) */
    public Iterable<Holder<T>> m_206058_(net.minecraft.tags.TagKey<T> tag) {
        java.util.Set<ResourceLocation> ids = new java.util.LinkedHashSet<>();
        collectTag(tag.f_203868_(), ids, new java.util.HashSet<>());
        java.util.List<Holder<T>> holders = new java.util.ArrayList<>();
        // In this stub an id with no registered value still gives a holder, and reading that
        // holder's value throws, while Minecraft refuses to load a tag that names a missing
        // required entry.
        for (ResourceLocation id : ids) holders.add(new Holder.Entry<>(ResourceKey.m_135785_(m_123023_(), id), m_7745_(id)));
        return holders;
    }

    private void collectTag(ResourceLocation tag, java.util.Set<ResourceLocation> ids, java.util.Set<ResourceLocation> seen) {
        if (!seen.add(tag)) return;
        String folder = net.minecraft.data.tags.TagsProvider.folder(m_123023_().m_135782_().m_135815_());
        String path = "data/" + tag.m_135827_() + "/tags/" + folder + "/" + tag.m_135815_() + ".json";
        java.util.List<java.net.URL> files;
        try {
            // This stub reads tag files from the classpath on every call, in resource order, while
            // Minecraft builds tags once from the data packs it loads at reload.
            files = java.util.Collections.list(Thread.currentThread().getContextClassLoader().getResources(path));
        } catch (java.io.IOException e) {
            throw new java.io.UncheckedIOException(e);
        }
        for (java.net.URL file : files) {
            try (java.io.Reader in = new java.io.InputStreamReader(file.openStream(), java.nio.charset.StandardCharsets.UTF_8)) {
                com.google.gson.JsonObject json = com.google.gson.JsonParser.parseReader(in).getAsJsonObject();
                if (json.has("replace") && json.get("replace").getAsBoolean()) ids.clear();
                for (com.google.gson.JsonElement value : json.getAsJsonArray("values")) {
                    String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
                    if (id.startsWith("#")) collectTag(new ResourceLocation(id.substring(1)), ids, seen);
                    else ids.add(new ResourceLocation(id));
                }
            } catch (java.io.IOException e) {
                throw new java.io.UncheckedIOException(e);
            }
        }
    }
}

// Stand-in for Forge's RegistryManager: every registry of the game by its key, created on first use, in the
// order in which the host fires RegisterEvent (blocks, items and attributes, then the rest as they were created).
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class RegistryManager {
    private static final Map<ResourceLocation, MappedRegistry<?>> REGISTRIES = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public static synchronized <T> MappedRegistry<T> get(ResourceKey<? extends Registry<T>> key) {
        return (MappedRegistry<T>) REGISTRIES.computeIfAbsent(key.m_135782_(), id -> new MappedRegistry<>(key));
    }

    public static synchronized MappedRegistry<?> get(ResourceLocation registryName) {
        return REGISTRIES.get(registryName);
    }

    /** The registries in the order their RegisterEvents are fired. */
    public static synchronized List<MappedRegistry<?>> inRegisterOrder() {
        List<MappedRegistry<?>> order = new ArrayList<>(REGISTRIES.values());
        List<String> first = List.of("minecraft:block", "minecraft:fluid", "minecraft:item", "minecraft:attribute");
        order.sort(Comparator.comparingInt(r -> {
            int i = first.indexOf(r.m_123023_().m_135782_().toString());
            return i < 0 ? first.size() : i;
        }));
        return order;
    }
}

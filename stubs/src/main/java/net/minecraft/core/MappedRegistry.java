// Stand-in for Minecraft's MappedRegistry: a registry that stores its entries in insertion order.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class MappedRegistry<T> extends Registry<T> {
    private final ResourceKey<? extends Registry<T>> key;
    private final Map<ResourceLocation, T> byId = new LinkedHashMap<>();
    private final Map<T, ResourceLocation> byValue = new IdentityHashMap<>();

    public MappedRegistry(ResourceKey<? extends Registry<T>> key) {
        this.key = key;
    }

    /** register: a second value under the same id, or the same value under a second id, is refused. */
    public synchronized T m_203505_(ResourceKey<T> entryKey, T value) {
        // This stub never freezes, so it accepts registration at any time, while Minecraft's
        // registry refuses new entries once it is frozen.
        ResourceLocation id = entryKey.m_135782_();
        if (byId.containsKey(id)) throw new IllegalStateException("Duplicate registration " + id + " in " + key.m_135782_());
        if (byValue.containsKey(value)) throw new IllegalStateException("Value registered twice in " + key.m_135782_() + ": " + id + " and " + byValue.get(value));
        byId.put(id, value);
        byValue.put(value, id);
        return value;
    }

    @Override
    public ResourceKey<? extends Registry<T>> m_123023_() {
        return key;
    }

    @Override
    public synchronized ResourceLocation m_7981_(T value) {
        return byValue.get(value);
    }

    @Override
    public synchronized T m_7745_(ResourceLocation id) {
        return id == null ? null : byId.get(id);
    }

    @Override
    public synchronized boolean m_7804_(ResourceLocation id) {
        return byId.containsKey(id);
    }

    @Override
    public synchronized Set<ResourceLocation> m_6566_() {
        return Collections.unmodifiableSet(new LinkedHashSet<>(byId.keySet()));
    }

    public synchronized Collection<T> values() {
        return new ArrayList<>(byId.values());
    }

    @Override
    public Iterator<T> iterator() {
        return values().iterator();
    }
}

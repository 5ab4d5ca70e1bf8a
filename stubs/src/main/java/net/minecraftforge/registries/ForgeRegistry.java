// Stand-in for Forge's ForgeRegistry: a view of the vanilla registry with the same key.
package net.minecraftforge.registries;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.*;

public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private final ResourceKey<Registry<V>> key;

    public ForgeRegistry(ResourceKey<Registry<V>> key) {
        this.key = key;
    }

    private MappedRegistry<V> vanilla() {
        return RegistryManager.get(key);
    }

    @Override
    public ResourceKey<Registry<V>> getRegistryKey() {
        return key;
    }

    @Override
    public ResourceLocation getRegistryName() {
        return key.m_135782_();
    }

    @Override
    public void register(String name, V value) {
        register(new ResourceLocation(name), value);
    }

    @Override
    public void register(ResourceLocation name, V value) {
        vanilla().m_203505_(ResourceKey.m_135785_(key, name), value);
    }

    @Override
    public boolean containsKey(ResourceLocation name) {
        return vanilla().m_7804_(name);
    }

    @Override
    public boolean containsValue(V value) {
        return vanilla().m_7981_(value) != null;
    }

    @Override
    public V getValue(ResourceLocation name) {
        // Forge returns the registry's default entry, such as air for blocks, for an unknown name;
        // this stub holds no default.
        return vanilla().m_7745_(name);
    }

    @Override
    public ResourceLocation getKey(V value) {
        // Forge gives the default key for an unknown value; not here.
        return vanilla().m_7981_(value);
    }

    @Override
    public Set<ResourceLocation> getKeys() {
        return vanilla().m_6566_();
    }

    @Override
    public Collection<V> getValues() {
        return vanilla().values();
    }

    @Override
    public Set<Map.Entry<ResourceKey<V>, V>> getEntries() {
        Set<Map.Entry<ResourceKey<V>, V>> entries = new LinkedHashSet<>();
        for (ResourceLocation id : getKeys()) entries.add(Map.entry(ResourceKey.m_135785_(key, id), getValue(id)));
        return entries;
    }

    @Override
    public Iterator<V> iterator() {
        return getValues().iterator();
    }
}

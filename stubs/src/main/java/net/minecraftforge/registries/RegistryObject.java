// Stand-in for Forge's RegistryObject: the value registered under an id, once its registry has been filled.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Supplier;

public final class RegistryObject<T> implements Supplier<T> {
    private final ResourceLocation name;
    private final ResourceKey<? extends Registry<?>> registryKey;

    RegistryObject(ResourceLocation name, ResourceKey<? extends Registry<?>> registryKey) {
        this.name = name;
        this.registryKey = registryKey;
    }

    /** The object registered (or to be registered) under the name in the registry with the key. */
    public static <T, U extends T> RegistryObject<U> create(ResourceLocation name, ResourceKey<? extends Registry<T>> registryKey, String modid) {
        return new RegistryObject<>(name, registryKey);
    }

    @SuppressWarnings("unchecked")
    private T value() {
        var registry = RegistryManager.get(registryKey.m_135782_());
        return registry == null ? null : (T) registry.m_7745_(name);
    }

    @Override
    public T get() {
        return Objects.requireNonNull(value(), () -> "Registry Object not present: " + name);
    }

    public boolean isPresent() {
        return value() != null;
    }

    public Optional<T> getOptional() {
        return Optional.ofNullable(value());
    }

    public ResourceLocation getId() {
        return name;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public ResourceKey<T> getKey() {
        return ResourceKey.m_135785_((ResourceKey) registryKey, name);
    }
}

// Stand-in for Minecraft's Holder: a value, or a reference to a registry entry by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;

public interface Holder<T> {
    /** value */
    T m_203334_();

    /** unwrapKey: the registry key of a registry entry, empty for a direct value */
    default Optional<ResourceKey<T>> m_203543_() {
        return Optional.empty();
    }

    /** is(TagKey): the stand-in host loads no tags, so no holder is in one */
    default boolean m_203656_(net.minecraft.tags.TagKey<T> tag) {
        // Always false here, unlike Minecraft, where a registry holder answers from its bound
        // tags.
        return false;
    }

    /** direct */
    static <T> Holder<T> m_205709_(T value) {
        return () -> value;
    }

    /** A reference to the entry with this id; the stand-in host loads no data-pack registries, so it has no value. */
    record Reference<T>(ResourceLocation id) implements Holder<T> {
        @Override
        public T m_203334_() {
            throw new IllegalStateException("Trying to access unbound value " + id);
        }
    }

    /** A registry entry with its key; the value is null when nothing is registered under the key. */
    record Entry<T>(ResourceKey<T> key, T value) implements Holder<T> {
        @Override
        public T m_203334_() {
            if (value == null) throw new IllegalStateException("Trying to access unbound value " + key);
            return value;
        }

        @Override
        public Optional<ResourceKey<T>> m_203543_() {
            return Optional.of(key);
        }
    }
}

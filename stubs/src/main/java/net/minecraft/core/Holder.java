// Stand-in for Minecraft's Holder: a value, or a reference to a registry entry by id.
package net.minecraft.core;

import net.minecraft.resources.ResourceLocation;

public interface Holder<T> {
    /** value */
    T m_203334_();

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
}

// Stand-in for Minecraft's StateDefinition: the properties of a block.
package net.minecraft.world.level.block.state;

import net.minecraft.world.level.block.state.properties.Property;

import java.util.*;

public class StateDefinition<O, S> {
    private final List<Property<?>> properties;
    private S any;

    private StateDefinition(List<Property<?>> properties) {
        this.properties = List.copyOf(properties);
    }

    /** any: the first state (all properties at their first value) */
    public S m_61090_() {
        // Null until setAny runs; Minecraft builds every state up front and never returns null.
        return any;
    }

    /** Set by the owner once its first state exists. */
    public void setAny(S state) {
        if (any == null) any = state;
    }

    /** getProperty: by name, or null */
    public Property<?> m_61081_(String name) {
        for (Property<?> p : properties) if (p.m_61708_().equals(name)) return p;
        return null;
    }

    /** getProperties */
    public Collection<Property<?>> m_61092_() {
        return properties;
    }

    public static class Builder<O, S> {
        private final List<Property<?>> properties = new ArrayList<>();

        public Builder(O owner) {
        }

        /** add */
        public Builder<O, S> m_61104_(Property<?>... added) {
            for (Property<?> p : added) {
                if (properties.stream().anyMatch(q -> q.m_61708_().equals(p.m_61708_()))) throw new IllegalArgumentException("Duplicate property " + p);
                properties.add(p);
            }
            return this;
        }

        public StateDefinition<O, S> build() {
            return new StateDefinition<>(properties);
        }
    }
}

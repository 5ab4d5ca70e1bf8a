// Stand-in for Minecraft's AttributeSupplier: the attributes and base values an entity type starts with.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

public class AttributeSupplier {
    private final Map<Attribute, Double> instances;

    public AttributeSupplier(Map<Attribute, Double> instances) {
        this.instances = Map.copyOf(instances);
    }

    /** createInstance: null when the type lacks the attribute */
    public AttributeInstance m_22250_(java.util.function.Consumer<AttributeInstance> onDirty, Attribute attribute) {
        Double base = instances.get(attribute);
        if (base == null) return null;
        AttributeInstance instance = new AttributeInstance(attribute, onDirty);
        instance.m_22100_(base);
        return instance;
    }

    /** hasAttribute */
    public boolean m_22258_(Attribute attribute) {
        return instances.containsKey(attribute);
    }

    /** The attributes and their base values. */
    public Map<Attribute, Double> values() {
        return instances;
    }

    /** builder */
    public static Builder m_22244_() {
        return new Builder();
    }

    public static class Builder {
        private final Map<Attribute, Double> builder = new HashMap<>();

        public Builder() {
        }

        public Builder(AttributeSupplier copy) {
            builder.putAll(copy.instances);
        }

        /** add with the default value */
        public Builder m_22266_(Attribute attribute) {
            builder.put(attribute, attribute.m_22082_());
            return this;
        }

        /** add with a base value */
        public Builder m_22268_(Attribute attribute, double value) {
            builder.put(attribute, value);
            return this;
        }

        /** build */
        public AttributeSupplier m_22265_() {
            return new AttributeSupplier(builder);
        }
    }
}

// Stand-in for Minecraft's SynchedEntityData: an entity's defined data entries, stored per entity.
package net.minecraft.network.syncher;

import net.minecraft.world.entity.Entity;

import java.util.HashMap;
import java.util.Map;

public class SynchedEntityData {
    private static final Map<Class<?>, Integer> NEXT_ID = new HashMap<>();
    private final Entity entity;
    private final Map<Integer, Object> values = new HashMap<>();

    public SynchedEntityData(Entity entity) {
        this.entity = entity;
    }

    /** defineId: ids follow on from the ids of the superclasses. */
    public static synchronized <T> EntityDataAccessor<T> m_135353_(Class<? extends Entity> owner, EntityDataSerializer<T> serializer) {
        int id = nextId(owner);
        NEXT_ID.put(owner, id + 1);
        return new EntityDataAccessor<>(id, serializer);
    }

    private static int nextId(Class<?> owner) {
        if (NEXT_ID.containsKey(owner)) return NEXT_ID.get(owner);
        Class<?> parent = owner.getSuperclass();
        // An owner with no ids yet starts 32 past its entity superclass's next id (8 gives 40),
        // with no cap. Minecraft's starts right after the superclass's ids and rejects ids above
        // 254.
        return parent == null || !Entity.class.isAssignableFrom(parent) ? 0 : nextId(parent) + 32;
    }

    /** define */
    public <T> void m_135372_(EntityDataAccessor<T> key, T value) {
        if (values.containsKey(key.f_135010_())) {
            throw new IllegalArgumentException("Duplicate id value for " + key.f_135010_() + " in " + entity.getClass().getName());
        }
        values.put(key.f_135010_(), value);
    }

    /** get */
    @SuppressWarnings("unchecked")
    public <T> T m_135370_(EntityDataAccessor<T> key) {
        if (!values.containsKey(key.f_135010_())) {
            throw new IllegalArgumentException("Unknown data id " + key.f_135010_() + " in " + entity.getClass().getName());
        }
        return (T) values.get(key.f_135010_());
    }

    /** set */
    public <T> void m_135381_(EntityDataAccessor<T> key, T value) {
        m_135370_(key);
        values.put(key.f_135010_(), key.f_135011_().m_7020_(value));
        entity.m_7350_(key);
    }
}

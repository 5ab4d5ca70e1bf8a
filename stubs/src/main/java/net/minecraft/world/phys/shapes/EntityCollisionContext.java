// Stand-in for Minecraft's EntityCollisionContext: the collision context of an entity, or of none.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public class EntityCollisionContext implements CollisionContext {
    protected static final CollisionContext f_82868_ = new EntityCollisionContext(null);
    private final Entity entity;

    protected EntityCollisionContext(Entity entity) {
        this.entity = entity;
    }

    /** getEntity */
    public Entity m_193113_() {
        return entity;
    }

    @Override
    public boolean m_7142_(net.minecraft.world.item.Item item) {
        // The main-hand item is read at each call, where the game's context records it when
        // created.
        return entity instanceof net.minecraft.world.entity.LivingEntity living && living.m_21205_().m_150930_(item);
    }

    @Override
    public boolean m_6226_() {
        return entity != null && entity.m_6144_();
    }
}

// Stand-in for Minecraft's CollisionContext: who a block shape is asked for.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;

public interface CollisionContext {
    /** empty */
    static CollisionContext m_82749_() {
        return EntityCollisionContext.f_82868_;
    }

    /** of */
    static CollisionContext m_82750_(Entity entity) {
        return new EntityCollisionContext(entity);
    }

    /** isDescending */
    boolean m_6226_();

    /** isHoldingItem */
    boolean m_7142_(net.minecraft.world.item.Item item);
}

// Stand-in for Minecraft's OwnableEntity: an entity that has an owner.
package net.minecraft.world.entity;

import java.util.UUID;

public interface OwnableEntity {
    /** getOwnerUUID */
    UUID m_21805_();

    /** getOwner */
    Entity m_21826_();
}

// Stand-in for Forge's PartEntity: an extra hitbox of a multipart entity, living in its parent's level.
package net.minecraftforge.entity;

import net.minecraft.world.entity.Entity;

public abstract class PartEntity<T extends Entity> extends Entity {
    private final T parent;

    public PartEntity(T parent) {
        super(parent.m_6095_(), parent.f_19853_);
        this.parent = parent;
    }

    public T getParent() {
        return parent;
    }
}

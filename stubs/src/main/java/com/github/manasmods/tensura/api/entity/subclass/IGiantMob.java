// Stand-in for tensura's IGiantMob: a large mob that may break blocks in its way.
package com.github.manasmods.tensura.api.entity.subclass;

import net.minecraft.world.entity.LivingEntity;

public interface IGiantMob {
    /** Whether the mob must not break blocks around the entity. */
    default boolean cantBreakBlock(LivingEntity entity, boolean ignoreCollision) {
        return false;
    }
}

// Stand-in for tensura's ITeleportation: a mob that can teleport an entity (itself or another).
package com.github.manasmods.tensura.api.entity.subclass;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;

public interface ITeleportation {
    /** Moves the entity to the position (not below minY). */
    default void teleport(LivingEntity entity, double x, double y, double z, double minY) {
        entity.m_6021_(x, Math.max(y, minY), z);
    }

    /** Teleports the entity to within the distance of the target, on the line between them. */
    default void teleportTowards(LivingEntity entity, Entity target, double distance) {
        Vec3 away = entity.m_20182_().m_82546_(target.m_20182_());
        Vec3 to = target.m_20182_().m_82549_(away.m_82541_().m_82490_(Math.min(distance / 2.0D, away.m_82553_())));
        teleport(entity, to.f_82479_, to.f_82480_, to.f_82481_, entity.f_19853_.m_141937_());
    }

    /** Whether a teleport must land on a block that blocks motion. */
    default boolean shouldCountMotionBlock() {
        return true;
    }

    /** Moves the entity to the position; true when it moved. */
    default boolean randomTeleport(LivingEntity entity, double x, double y, double z, boolean broadcast) {
        entity.m_6021_(x, y, z);
        return true;
    }

    /** The sound played where a teleport starts and ends; null for none. */
    @Nullable
    default SoundEvent getTeleportSound() {
        return SoundEvents.f_11852_;
    }
}

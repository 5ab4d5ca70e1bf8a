// Stand-in for Minecraft's NeutralMob: a mob that stays angry at a target for a while.
package net.minecraft.world.entity;

import net.minecraft.world.entity.player.Player;

import java.util.UUID;

public interface NeutralMob {
    /** getRemainingPersistentAngerTime */
    int m_6784_();

    /** setRemainingPersistentAngerTime */
    void m_7870_(int time);

    /** getPersistentAngerTarget */
    UUID m_6120_();

    /** setPersistentAngerTarget */
    void m_6925_(UUID target);

    /** startPersistentAngerTimer */
    void m_6825_();

    /** setLastHurtByMob */
    void m_6703_(LivingEntity mob);

    /** setLastHurtByPlayer */
    void m_6598_(Player player);

    /** setTarget */
    void m_6710_(LivingEntity target);

    /** getTarget */
    LivingEntity m_5448_();

    /** isAngry */
    default boolean m_21660_() {
        return m_6784_() > 0;
    }

    /** isAngryAt */
    default boolean m_21674_(LivingEntity entity) {
        // Checks only the UUID; Minecraft also checks canAttack.
        return entity.m_20148_().equals(m_6120_());
    }

    /** stopBeingAngry: forgets the target and the anger */
    default void m_21661_() {
        m_6703_(null);
        m_6925_(null);
        m_6710_(null);
        m_7870_(0);
    }
}

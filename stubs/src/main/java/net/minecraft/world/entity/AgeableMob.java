// Stand-in for Minecraft's AgeableMob: a mob with an age (babies are below zero) that can breed.
package net.minecraft.world.entity;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

public abstract class AgeableMob extends PathfinderMob {
    private int age;

    protected AgeableMob(EntityType<? extends AgeableMob> type, Level level) {
        super(type, level);
    }

    /** getBreedOffspring: the baby of this and a partner, or null */
    public abstract AgeableMob m_142606_(ServerLevel level, AgeableMob partner);

    /** getAge */
    public int m_146764_() {
        return age;
    }

    /** setAge */
    public void m_146762_(int age) {
        this.age = age;
    }

    /** ageUp: grows by the given seconds (a baby's age counts up to 0) */
    public void m_146740_(int seconds, boolean forced) {
        int age = m_146764_();
        age += seconds * 20;
        // Caps at 0 only for babies here; Minecraft caps every result at 0.
        if (age > 0 && m_146764_() < 0) age = 0;
        m_146762_(age);
    }

    /** getSpeedUpSecondsWhenFeeding */
    public static int m_216967_(int ticksUntilAdult) {
        return (int) (ticksUntilAdult / 20 * 0.1F);
    }

    /** isBaby */
    @Override
    public boolean m_6162_() {
        return age < 0;
    }

    /** setBaby */
    public void m_6863_(boolean baby) {
        m_146762_(baby ? -24000 : 0);
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("Age", age);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        age = tag.m_128451_("Age");
    }
}

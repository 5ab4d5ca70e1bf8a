// Stand-in for tensura's TensuraProjectile: the base of skill and magic projectiles (damage, speed, life, size,
// costs and the skill that fired it); no flight or collision in this stand-in.
package com.github.manasmods.tensura.entity.magic;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.Optional;

public abstract class TensuraProjectile extends Projectile {
    protected float damage;
    protected float speed = 1.0F;
    protected int life = 100;
    protected float size = 1.0F;
    protected double mpCost;
    protected double apCost;
    @Nullable
    protected ManasSkillInstance skill;

    protected TensuraProjectile(EntityType<? extends TensuraProjectile> type, Level level) {
        super(type, level);
    }

    /** Defines the synced data: none. */
    @Override
    protected void m_8097_() {
    }

    public float getDamage() {
        return damage;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public double getMpCost() {
        return mpCost;
    }

    public void setMpCost(double mpCost) {
        this.mpCost = mpCost;
    }

    public void setApCost(double apCost) {
        this.apCost = apCost;
    }

    @Nullable
    public ManasSkillInstance getSkill() {
        return skill;
    }

    public void setSkill(@Nullable ManasSkillInstance skill) {
        this.skill = skill;
    }

    /** Sets the motion to the given direction scaled by this projectile's speed. */
    public void shootFromRot(Vec3 direction) {
        m_20256_(direction.m_82490_(speed));
    }

    public boolean shouldDiscardInWater() {
        return true;
    }

    public boolean shouldDiscardInLava() {
        return true;
    }

    /** Hurts the entity that was hit. */
    protected void dealDamage(Entity target) {
    }

    public Optional<SoundEvent> hitSound() {
        return Optional.empty();
    }

    public void hitParticles(double x, double y, double z) {
    }

    public void flyingParticles() {
    }
}

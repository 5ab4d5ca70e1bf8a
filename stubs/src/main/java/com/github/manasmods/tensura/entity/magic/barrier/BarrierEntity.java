// Stand-in for tensura's BarrierEntity: a magic barrier (radius, height, health, life, damage, costs, skill).
package com.github.manasmods.tensura.entity.magic.barrier;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;

public abstract class BarrierEntity extends Projectile {
    protected float damage;
    protected float radius;
    protected float height;
    protected float health;
    protected int life;
    protected double mpCost;
    @Nullable
    protected ManasSkillInstance skill;

    protected BarrierEntity(EntityType<? extends BarrierEntity> type, Level level) {
        super(type, level);
    }

    /** Defines the synced data: none. */
    @Override
    protected void m_8097_() {
    }

    public float getDamage() {
        return damage;
    }

    public double getMpCost() {
        return mpCost;
    }

    public void setDamage(float damage) {
        this.damage = damage;
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setHealth(float health) {
        this.health = health;
    }

    public void setLife(int life) {
        this.life = life;
    }

    public void increaseLife(int ticks) {
        this.life += ticks;
    }

    public void setMpCost(double mpCost) {
        this.mpCost = mpCost;
    }

    public void setSkill(@Nullable ManasSkillInstance skill) {
        this.skill = skill;
    }

    /** Whether entities may pass through the barrier. */
    public boolean canWalkThrough() {
        return false;
    }

    public boolean blockBuilding() {
        return true;
    }

    /** Applied to each living entity inside the barrier. */
    public void applyEffect(LivingEntity entity) {
    }
}

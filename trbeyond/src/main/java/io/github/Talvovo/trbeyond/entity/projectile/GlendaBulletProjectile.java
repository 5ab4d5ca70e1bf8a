/*
 * A small projectile that never stops in water or lava; its three-argument constructor starts it
 * beside the shooter's head, left or right. On a hit, dealDamage uses the damage source set
 * through setDamageSource, or a default shot source when none is set. It adds the skill and MP
 * cost and applies getDamage. The nullable target field is only stored and returned here.
 */
package io.github.Talvovo.trbeyond.entity.projectile;

import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class GlendaBulletProjectile extends TensuraProjectile {
    @Nullable
    protected DamageSource damageSource;
    @Nullable
    protected Entity target;

    public GlendaBulletProjectile(EntityType<? extends GlendaBulletProjectile> entityType, Level level) {
        super(entityType, level);
        this.setSize(0.25f);
    }

    /**
     * Unlike the other two constructors, this one does not call setSize, so the bullet keeps the
     * size the base class gives.
     */
    public GlendaBulletProjectile(Level level, LivingEntity shooter) {
        super(BeyondEntities.GLENDA_BULLET.get(), level);
        this.m_5602_(shooter);
    }

    public GlendaBulletProjectile(Level level, LivingEntity shooter, boolean right) {
        super(BeyondEntities.GLENDA_BULLET.get(), level);
        this.m_5602_(shooter);
        this.setSize(0.25f);
        // Turns f_20885_ 60 degrees toward the chosen side; for example 90 with right=true gives
        // 150, which the next line converts to radians.
        float rot = shooter.f_20885_ + (right ? 60 : -60);
        // Moves the bullet half the shooter's width out along rot with sine and cosine, and 0.2
        // below m_20188_.
        this.m_6034_(shooter.m_20185_() - shooter.m_20205_() * 0.5 * (double) Mth.m_14031_(rot * ((float)Math.PI / 180)), shooter.m_20188_() - (double)0.2f, shooter.m_20189_() + shooter.m_20205_() * 0.5 * (double)Mth.m_14089_(rot * ((float)Math.PI / 180)));
    }

    @Override
    public boolean shouldDiscardInWater() {
        return false;
    }
    @Override
    public boolean shouldDiscardInLava() {
        return false;
    }

    @Override
    protected void dealDamage(Entity target){
        // Zero or negative damage skips the hit, and the entity returned by m_37282_ is never hurt
        // by its own bullet.
        if (damage <= 0.0f) return;
        if (target != this.m_37282_()){
            DamageSource source = TensuraDamageSources.shot(this, this.m_37282_());
            if (this.damageSource != null) source = this.damageSource;
            // When the hurt call returns false, the bullet calls m_146870_ on itself.
            if (!target.m_6469_(DamageSourceHelper.addSkillAndCost(source, getMpCost(), getSkill()), getDamage())) this.m_146870_();
        }
    }

    @Override
    public Optional<SoundEvent> hitSound() {
        return Optional.of(SoundEvents.f_12018_);
    }

    @Override
    public void hitParticles(double x, double y, double z) {}

    @Override
    public void flyingParticles() {
        // The particle point is offset from m_20182_ by m_20184_ scaled by 2, and it is spawned
        // with zero velocity.
        Vec3 vec3 = this.m_20182_().m_82546_(this.m_20184_().m_82490_(2));
        this.f_19853_.m_7106_(ParticleTypes.f_123762_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 0.0, 0.0, 0.0);
    }

    @Nullable
    public DamageSource getDamageSource() {
        return damageSource;
    }

    public void setDamageSource(@Nullable DamageSource damageSource) {
        this.damageSource = damageSource;
    }

    @Nullable
    public Entity getTarget() {
        return target;
    }

    public void setTarget(@Nullable Entity target) {
        this.target = target;
    }
}

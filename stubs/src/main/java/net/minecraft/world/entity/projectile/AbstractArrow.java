// Stand-in for Minecraft's AbstractArrow: an arrow-like projectile that sticks in the ground and can be picked up.
package net.minecraft.world.entity.projectile;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public abstract class AbstractArrow extends Projectile {
    protected boolean f_36703_;
    protected int f_36704_;
    public Pickup f_36705_ = Pickup.DISALLOWED;
    private double baseDamage = 2.0;
    private boolean noPhysics;

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, Level level) {
        super(type, level);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, double x, double y, double z, Level level) {
        this(type, level);
        m_6034_(x, y, z);
    }

    protected AbstractArrow(EntityType<? extends AbstractArrow> type, LivingEntity shooter, Level level) {
        this(type, shooter.m_20185_(), shooter.m_20188_() - 0.1, shooter.m_20189_(), level);
        m_5602_(shooter);
        if (shooter instanceof net.minecraft.world.entity.player.Player) f_36705_ = Pickup.ALLOWED;
    }

    /** getPickupItem */
    protected abstract ItemStack m_7941_();

    /** setBaseDamage */
    public void m_36781_(double damage) {
        this.baseDamage = damage;
    }

    /** getBaseDamage */
    public double m_36789_() {
        return baseDamage;
    }

    /** setNoPhysics */
    public void m_36790_(boolean noPhysics) {
        this.noPhysics = noPhysics;
    }

    /** isNoPhysics */
    public boolean m_36797_() {
        return noPhysics;
    }

    /** tick: flies along its motion (no block collisions in the stand-in), hitting the first entity in the way */
    @Override
    public void m_8119_() {
        super.m_8119_();
        if (f_36703_) {
            ++f_36704_;
            m_6901_();
            return;
        }
        Vec3 from = m_20182_();
        Vec3 to = from.m_82549_(m_20184_());
        // No block is ever clipped here, so unlike Minecraft's arrow this one never lands in
        // flight: f_36703_ turns true only from loaded data.
        if (!noPhysics && f_19853_ != null && !f_19853_.f_46443_) {
            EntityHitResult hit = m_6351_(from, to);
            if (hit != null) m_6532_(hit);
            if (m_213877_()) return;
        }
        m_6034_(to.f_82479_, to.f_82480_, to.f_82481_);
        ProjectileUtil.m_37284_(this, 0.2F);
        if (!m_20068_() && !noPhysics) m_20256_(m_20184_().m_82490_(0.99).m_82520_(0.0, -0.05, 0.0));
        if (f_19797_ > 1200) m_146870_();
    }

    /** findHitEntity: the first entity between the two points */
    protected EntityHitResult m_6351_(Vec3 from, Vec3 to) {
        return ProjectileUtil.m_37304_(f_19853_, this, from, to, m_20191_().m_82369_(m_20184_()).m_82400_(1.0), this::m_5603_);
    }

    /** onHitEntity: deals the base damage scaled by speed, then the post-hurt effects */
    @Override
    protected void m_5790_(EntityHitResult result) {
        Entity target = result.m_82443_();
        Entity owner = m_37282_();
        // Minecraft adds a random bonus for critical arrows and handles piercing and knockback;
        // this stub deals only the speed-scaled base damage.
        int damage = (int) Math.ceil(Math.max(m_20184_().m_82553_() * baseDamage, 0.0));
        if (target.m_6469_(net.minecraft.world.damagesource.DamageSource.m_19346_(this, owner == null ? this : owner), damage)) {
            if (target instanceof LivingEntity living) m_7761_(living);
            m_146870_();
        } else {
            m_20256_(m_20184_().m_82490_(-0.1));
        }
    }

    /** doPostHurtEffects */
    protected void m_7761_(LivingEntity target) {
    }

    /** tickDespawn: gone a minute after landing */
    protected void m_6901_() {
        if (f_36704_ >= 1200) m_146870_();
    }

    /** getDefaultHitGroundSoundEvent */
    protected SoundEvent m_7239_() {
        // Minecraft's arrow returns its hit sound here; this stub gives null.
        return null;
    }

    /** getWaterInertia */
    protected float m_6882_() {
        return 0.6F;
    }

    /** ownedBy */
    protected boolean m_150171_(Entity entity) {
        Entity owner = m_37282_();
        return owner != null && owner.m_20148_().equals(entity.m_20148_());
    }

    /** tryPickup */
    protected boolean m_142470_(Player player) {
        return switch (f_36705_) {
            case ALLOWED -> player.m_150109_().m_36054_(m_7941_());
            case CREATIVE_ONLY -> player.m_150110_().f_35937_;
            default -> false;
        };
    }

    /** playerTouch: a landed arrow is picked up */
    @Override
    public void m_6123_(Player player) {
        if (f_19853_ != null && !f_19853_.f_46443_ && (f_36703_ || m_36797_()) && m_142470_(player)) m_146870_();
    }

    @Override
    public boolean m_6097_() {
        return false;
    }

    @Override
    protected void m_8097_() {
    }

    @Override
    protected void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128379_("inGround", f_36703_);
        tag.m_128405_("pickup", f_36705_.ordinal());
        tag.m_128347_("damage", baseDamage);
    }

    @Override
    protected void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        f_36703_ = tag.m_128471_("inGround");
        // An out-of-range pickup value throws here, where Minecraft falls back to DISALLOWED; the
        // landed time f_36704_ is neither saved nor loaded, unlike Minecraft.
        f_36705_ = Pickup.values()[tag.m_128451_("pickup")];
        if (tag.m_128441_("damage")) baseDamage = tag.m_128459_("damage");
    }

    public enum Pickup { DISALLOWED, ALLOWED, CREATIVE_ONLY }
}

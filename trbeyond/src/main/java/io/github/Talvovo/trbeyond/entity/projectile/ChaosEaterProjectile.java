/*
 * Defines an arrow-based projectile with no gravity that steers toward the nearest visible living
 * entity and hits hard on contact. On the server, each m_8119_ call ages it, searches a 40-block
 * cube and blends the direction toward the chosen target into its velocity at a constant speed of
 * 0.5. It is removed on any block hit, after 120 updates of age, after any entity hit on the
 * server, or once incoming damage uses up its 250 health. An entity hit deals several kinds of
 * damage and effects when both target and owner are living.
 */
package io.github.Talvovo.trbeyond.entity.projectile;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.Comparator;
import java.util.List;

import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

public class ChaosEaterProjectile extends AbstractArrow {


    /**
     * Counted only on the server by calculateLifetime; at 120 the projectile is removed.
     */
    private int lifetime = 0;
    /**
     * Used for the generic hit, the corrosion hit and the spiritual hit, so a living target with a
     * living owner takes this amount three times.
     */
    private static final float BASE_DAMAGE = 50;

    private LivingEntity currentTarget;



    /**
     * Reduced by damageProjectile each time m_6469_ accepts damage; at zero or below the
     * projectile is removed.
     */
    private float health = 250;

    public ChaosEaterProjectile(EntityType<? extends AbstractArrow> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_20242_(true);
    }
    public ChaosEaterProjectile(Level pLevel, Vec3 pos) {
        super(BeyondEntities.CHAOS_EATER.get(), pLevel);

        this.m_146884_(pos);
        this.m_20242_(true);
    }



    @Override
    protected ItemStack m_7941_() {
        return ItemStack.f_41583_;
    }

    @Override
    public void m_8119_() {
        // The base arrow update runs first, and the homing below then overwrites its velocity and
        // rotation on the server.
        super.m_8119_();

        if (!f_19853_.f_46443_) {
            // Home in on the nearest living entity; failures such as an empty target list are ignored
            try {
                // Age is counted before the search, so a failed search still counts toward the
                // 120-update limit.
                calculateLifetime();

                AABB area = new AABB(m_20182_().m_82492_(20, 20, 20), m_20182_().m_82520_(20, 20, 20));
                List<LivingEntity> targets = f_19853_.m_6443_(LivingEntity.class, area, entity -> true);

                // Sorted nearest first by squared distance. The nearest visible, living entity other
                // than the owner is chosen; if there is none, the projectile keeps its heading.
                targets.sort(Comparator.comparingDouble(entity -> entity.m_20238_(m_20182_())));

                // Falls back to the nearest entity of any kind, which fails the check below, so
                // the heading is kept. If the list is empty, get(0) throws and the catch skips the
                // rest of this update.
                LivingEntity currentTarget = targets.stream()
                        .filter(entity -> !entity.m_5833_() && entity.m_6084_() && entity != m_37282_() && hasLineOfSight(entity))
                        .findFirst().orElse(targets.get(0));

                Vec3 direction;
                // The target is aimed at 1 block above its position.
                if(!currentTarget.m_5833_() && currentTarget.m_6084_() && currentTarget != m_37282_() && hasLineOfSight(currentTarget)){
                    direction  = currentTarget.m_20182_().m_82520_(0, 1, 0).m_82546_(m_20182_()).m_82541_();
                } else {
                    direction = m_20184_().m_82541_();
                }

                Vec3 currentVelocity = m_20184_();
                // Adds 0.4 of the unit direction to the current velocity, then rescales the result
                // to length 0.5. For example, a velocity of (0.5,0,0) with direction (0,0,1) gives
                // (0.39,0,0.31).
                Vec3 newVelocity = currentVelocity.m_82549_(direction.m_82490_(0.4)).m_82541_().m_82490_(0.5 );
                m_20256_(newVelocity);

                f_19812_ = true;
                double dx = direction.f_82479_;
                double dy = direction.f_82480_;
                double dz = direction.f_82481_;
                // Yaw and pitch are computed from the steering direction, not from the blended
                // velocity, and are copied to f_19859_ and f_19860_ as well.
                float yaw = (float) Math.toDegrees(Mth.m_14136_(dx, dz));
                float pitch = (float) Math.toDegrees(Mth.m_14136_(dy, Math.sqrt(dx * dx + dz * dz)));
                this.m_146922_(yaw);
                this.m_146926_(pitch);


                this.f_19859_ = yaw;
                this.f_19860_ = pitch;
            } catch (Exception ignored) {}
        }

    }


    @Override
    protected void m_8060_(BlockHitResult pResult) {
        // Any block contact removes the projectile without dealing damage.
        this.m_146870_();
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        Entity entity = pResult.m_82443_();
        // Entity hits are handled on the server only; on the client they do nothing.
        if (entity == null || f_19853_.f_46443_) {
            return;
        }

        Entity owner = m_37282_();
        if (owner != null) {
            // Without an owner, the projectile itself is passed as both arguments of the damage
            // source.
            entity.m_6469_(DamageSource.m_19346_(this, owner), BASE_DAMAGE);
        } else {
            entity.m_6469_(DamageSource.m_19346_(this, this), BASE_DAMAGE);
        }

        // The extra effects need a living owner: corrosion and spiritual damage of 50, ROT for
        // 1200 updates, and BURDEN at amplifier 2 when the owner's main-hand item has either
        // infusion enchantment.
        if (entity instanceof LivingEntity livingTarget && owner instanceof LivingEntity livingOwner) {
            livingTarget.m_6469_(TensuraDamageSources.corrosion(livingOwner), BASE_DAMAGE);
            DamageSourceHelper.directSpiritualHurt(livingTarget, livingOwner, BASE_DAMAGE, 0);
            if (BeyondEffects.ROT.get() != null)
                SkillHelper.checkThenAddEffectSource(livingTarget, livingOwner, BeyondEffects.ROT.get(), 60 * 20, 0, false, false, true, true);
            ItemStack mainHandItem = livingOwner.m_21205_();
            if(EnchantmentHelper.m_44843_(BeyondEnchantments.LAND_INFUSION.get(), mainHandItem) > 0 || EnchantmentHelper.m_44843_(BeyondEnchantments.EARTH_INFUSION.get(), mainHandItem) > 0) {
                if (TensuraMobEffects.BURDEN.get() != null)
                    SkillHelper.checkThenAddEffectSource(livingTarget, livingOwner, TensuraMobEffects.BURDEN.get(), 60 * 20, 2, false, false, true, true);
            }
            EnchantmentHelper.m_44823_(livingTarget, livingOwner);
            EnchantmentHelper.m_44896_(livingOwner, livingTarget);
        }

        m_146870_();
    }

    @Override
    public boolean m_6469_(DamageSource pSource, float pAmount) {
        // Sources rejected by m_6673_ leave health untouched. Any other source subtracts its full
        // amount, so a hit of 100 lowers health from 250 to 150.
        if(this.m_6673_(pSource)) return false;
        damageProjectile(pAmount);
        return true;
    }
    @Override
    public boolean m_6087_() {
        return true;
    }

    @Override
    public boolean m_6097_() {
        return true;
    }

    private void calculateLifetime() {
        lifetime++;
        if (lifetime >= 6 * 20 ) {
            m_146870_();
        }
    }

    private void damageProjectile(float amount) {
        health -= amount;
        if (health <= 0) {
            m_146870_();
        }
    }

    /**
     * Traces a ray from this projectile's eye position to the entity's eye position against block
     * colliders, ignoring fluids; it returns true only if nothing is hit.
     */
    public boolean hasLineOfSight(Entity pEntity) {
        Vec3 vec3 = new Vec3(this.m_20185_(), this.m_20188_(), this.m_20189_());
        Vec3 vec31 = new Vec3(pEntity.m_20185_(), pEntity.m_20188_(), pEntity.m_20189_());
        return this.f_19853_.m_45547_(new ClipContext(vec3, vec31, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this)).m_6662_() == HitResult.Type.MISS;
    }

}

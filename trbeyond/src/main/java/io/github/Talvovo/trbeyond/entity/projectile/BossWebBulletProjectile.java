/*
 * Extends the base web bullet for the black spider boss with a pull-and-grab behaviour for slinger
 * shots. When a slinger bullet hits a living target other than its owner, it applies 30-second
 * WEBBED and SILENCE effects and sets the boss's misc animation to -2. While the animation stays
 * at -2, each m_8119_ call drags the vehicle entity toward the spider. Within 3 blocks the bullet
 * is removed, the animation is set to 1 and the spider calls m_7327_ on the target. On the server,
 * a slinger bullet that hits a block is discarded.
 */
package io.github.Talvovo.trbeyond.entity.projectile;

import com.github.manasmods.tensura.entity.projectile.WebBulletProjectile;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public class BossWebBulletProjectile extends WebBulletProjectile {
    public BossWebBulletProjectile(EntityType<? extends WebBulletProjectile> type, Level level){
        super(type,level);
    }

    public BossWebBulletProjectile(Level pLevel, double pX, double pY, double pZ) {
        super(pLevel, pX, pY, pZ);
    }

    public BossWebBulletProjectile(Level worldIn, LivingEntity shooter, boolean right, ItemStack sourceItem, ItemStack ammo) {
        super(worldIn, shooter, right, sourceItem, ammo);
    }

    public BossWebBulletProjectile(Level worldIn, LivingEntity shooter, boolean right, ItemStack ammo) {
        super(worldIn, shooter, right, ammo);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only slinger bullets owned by a BossBlackSpiderEntity and having a non-null vehicle get
        // the pull; all other bullets behave like the base class.
        if(!this.isSlinger()) return;
        if (this.m_37282_() instanceof BossBlackSpiderEntity owner) {
            Entity vehicle = this.m_20202_();
            if(vehicle == null) return;
            double distance = vehicle.m_20270_(owner);

            // Pull the webbed target towards the spider
            if(owner.getMiscAnimation() == -2){
                double normX = (owner.m_20185_() - vehicle.m_20185_()) / distance;
                double normY = (owner.m_20186_() - vehicle.m_20186_()) / distance;
                double normZ = (owner.m_20189_() - vehicle.m_20189_()) / distance;

                // Each axis gets 0.2 times the square of its unit component, keeping that
                // component's sign. For example, a direction of (0.6, 0, -0.8) adds (0.072, 0,
                // -0.128), so the dominant axis pulls hardest.
                vehicle.m_20256_(vehicle.m_20184_().m_82520_(
                        Math.copySign(normX * normX * 0.2, normX),
                        Math.copySign(normY * normY * 0.2, normY),
                        Math.copySign(normZ * normZ * 0.2, normZ)));
                vehicle.f_19864_ = true;
                // The grab happens only while the animation is -2, so once it is set to 1 the pull
                // stops until another slinger hit sets -2 again.
                if(distance<3){
                    this.m_146870_();
                    owner.setMiscAnimation(1);
                    owner.m_7327_(vehicle);
                }
            }
        }
    }

    @Override
    protected void m_5790_(EntityHitResult pResult) {
        Entity entity = pResult.m_82443_();
        // Hits on the owner are ignored completely, so the base handler does not run for them
        // either.
        if (entity == this.m_37282_()) {
            return;
        }

        if (this.isSlinger() && entity instanceof LivingEntity pTarget) {
            if (this.m_37282_() instanceof BossBlackSpiderEntity spider) {
                spider.setMiscAnimation(-2);
            }
            // 20 * 30 = 600 is the duration passed to both effects, with amplifier 0; this
            // projectile is passed as the source entity.
            int duration = 20*30;
            pTarget.m_147207_(new MobEffectInstance(TensuraMobEffects.WEBBED.get(), duration, 0, false, false, true), this);
            pTarget.m_147207_(new MobEffectInstance(TensuraMobEffects.SILENCE.get(), duration, 0, false, false, true), this);
        }
        super.m_5790_(pResult);
    }

    @Override
    protected void m_8060_(BlockHitResult pResult) {
        super.m_8060_(pResult);
        // The base block handling runs first; after that, slinger bullets are discarded on the
        // server only, while other bullets are left as the base class handles them.
        if(!this.f_19853_.f_46443_ && this.isSlinger()){
            this.m_142687_(RemovalReason.DISCARDED);
        }
    }
}

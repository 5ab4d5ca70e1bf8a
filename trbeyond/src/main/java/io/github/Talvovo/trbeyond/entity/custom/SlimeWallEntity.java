/*
 * A tamable slime wall that harms entities by contact rather than by swinging. Its melee goal
 * never strikes, while m_6123_ for players and m_7334_ for other collisions call trapping and
 * damageCollidedEntity. trapping mounts the first victim onto the wall and sets trappingTarget,
 * which m_8119_ clears on the server once the target is gone or more than about 1.73 blocks away.
 * m_7332_ then places non-owner riders 3 blocks lower than owners. damageCollidedEntity deals
 * corrosion damage from the attack attribute, doubled for riders, and wears down equipment.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Slime;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class SlimeWallEntity extends TensuraTamableEntity implements IAnimatable {

    /**
     * Guards trapping so only one entity is mounted until m_8119_ clears the flag. m_6123_ also
     * sets it when the current target is touched within 3.5 blocks.
     */
    private boolean trappingTarget = false;
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public SlimeWallEntity(EntityType<? extends SlimeWallEntity> pEntityType, Level pLevel) {
            super(pEntityType, pLevel);
            this.f_21364_ = 1000;
            this.f_19793_ = 2;
        }

        public static AttributeSupplier setAttributes() {
            return Mob.m_21552_()
                    .m_22268_(Attributes.f_22281_, 10.0)
                    .m_22268_(Attributes.f_22276_, 100)
                    .m_22268_(Attributes.f_22279_, 0.35f)
                    .m_22268_(Attributes.f_22277_, 32.0)
                    .m_22268_(Attributes.f_22278_, 1.0)
                    .m_22265_();
        }

        @Override
        protected void m_8099_() {
            // Still paths toward targets, but its attack hook is empty, so all harm comes from
            // contact.
            this.f_21345_.m_25352_(2, new WallMeleeAttackGoal(this, 1, false));
            this.f_21346_.m_25352_(2, (new TensuraTamableEntity.TensuraHurtByTargetGoal(this)).m_26044_(new Class[0]));

            this.f_21346_.m_25352_(6, new NearestAttackableTargetGoal<>(this, Player.class, false));
            this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
            this.f_21345_.m_25352_(1, new WanderingFollowOwnerGoal(this, 0.2D, 20.0F, 5.0F, false));

            this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
            this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
        }

        @Override
        public int m_8132_() {
            return 180;
        }

        @Override
        public int m_8085_() {
            return 180;
        }

        @Override
        public boolean m_6785_(double pDistanceToClosestPlayer) {
            return false;
        }

        @Override
        public AgeableMob m_142606_(ServerLevel pLevel, AgeableMob pOtherParent) {
            return null;
        }

        @Override
        public boolean m_6673_(DamageSource source) {
            // Refuses these three fixed sources on top of whatever the superclass already refuses.
            return source == DamageSource.f_19314_ || source == DamageSource.f_19309_ || source == DamageSource.f_19325_ || super.m_6673_(source);
        }

        @Override
        public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) { return false; }

        @Override
        public boolean m_6094_() {
            return this.m_6084_();
        }

        @Override
        public boolean m_6146_() {
            return true;
        }

        @Override
        public boolean shouldRiderSit() {
            return false;
        }

        /**
         * Slime-like entities are not cushioned when falling onto the wall, and they are only hurt
         * by it when they are its current target.
         */
        public static boolean isSlime(Entity entity) {
            return entity instanceof SlimeEntity || entity instanceof SlimeWallEntity || entity instanceof Slime;
        }

        @Override
        public void m_6123_(Player pEntity) {
            // Owners are never trapped, hurt or given effects, and m_6142_ must hold before
            // anything else happens.
            if (this.m_21830_(pEntity)) return;
            if (!this.m_6142_()) return;
            this.trapping(pEntity);
            this.damageCollidedEntity(pEntity);
            // The three 30-tick effects apply only when a player controls the wall and the touched
            // player is someone else.
            if (this.m_6688_() instanceof Player && !pEntity.equals(this.m_6688_())) {
                pEntity.m_147207_(new MobEffectInstance(MobEffects.f_19599_, 30, 1, false, false, false), this);
                pEntity.m_147207_(new MobEffectInstance(MobEffects.f_19613_, 30, 1, false, false, false), this);
                pEntity.m_147207_(new MobEffectInstance(MobEffects.f_19610_, 30, 0, false, false, false), this);        }
            // Players for whom neither m_7500_ nor m_5833_ holds get a 20-tick effect at amplifier
            // 2 when within 3.5 blocks. If that player is the current target, trappingTarget is
            // set directly.
            if (!pEntity.m_7500_() && !pEntity.m_5833_() && this.m_20270_(pEntity) < (double)3.5f) {
                pEntity.m_147207_(new MobEffectInstance(MobEffects.f_19597_, 20, 2, false, false, false), this);
                if (pEntity.equals(this.m_5448_())) {
                    this.trappingTarget = true;
                }
            }
        }

        @Override
        public void m_7334_(Entity pEntity) {
            super.m_7334_(pEntity);
            if (!this.m_6142_()) return;
            if (!isSlime(pEntity)) {
                // A downward-moving non-slime has its fall reset and its vertical speed halved, so
                // -0.8 becomes -0.4.
                if (pEntity.m_20184_().m_7098_() < 0.0D) {
                    pEntity.m_183634_();
                    pEntity.m_20256_(pEntity.m_20184_().m_82542_(1, 0.5, 1));
                }
            }
            // Slimes other than the target, allies and the owner are left alone.
            if (!isSlime(pEntity) || this.m_5448_() == pEntity) {
                if (this.m_7307_(pEntity)) return;
                if (pEntity instanceof LivingEntity && this.m_21830_((LivingEntity)pEntity)) return;
                this.trapping(pEntity);
                this.damageCollidedEntity(pEntity);
            }
        }

        protected void trapping(Entity entity) {
            if (this.trappingTarget) return;
            // The flag is set before the distance test, so touching an entity more than 8 blocks
            // away still blocks further trapping until m_8119_ clears it.
            this.trappingTarget = true;
            if (this.m_20270_(entity) > 8.0f) return;
            entity.m_7998_(this, true);
        }

        protected void damageCollidedEntity(Entity entity) {
            // The durability loss below happens even when dealDamage returns false, for example
            // when the entity is out of reach.
            float damage = (float)this.m_21133_(Attributes.f_22281_);
            this.dealDamage(entity, damage, entity == this.m_5448_());
            if (entity instanceof LivingEntity) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    ItemStack slotStack = ((LivingEntity)entity).m_6844_(slot);
                    // SerpentArmorItem pieces are spared. Every other slot's stack takes 3
                    // durability, and a break triggers m_21166_ for that slot.
                    if (slotStack.m_41720_() instanceof SerpentArmorItem) continue;
                    slotStack.m_41622_(3, (LivingEntity)entity, p -> p.m_21166_(slot));
                }
            }
        }

        protected boolean dealDamage(Entity entity, float damage, boolean aggro) {
            if (damage < 0.0f) {
                return false;
            }
            if (!this.m_6084_()) {
                return false;
            }
            DamageSource damageSource = TensuraDamageSources.corrosion(this);
            // Hits on anything other than the current target use the m_181120_ variant of the
            // corrosion source.
            if (!aggro) {
                damageSource = damageSource.m_181120_();
            }
            if (entity.m_20202_() == this) {
                damage *= 2.0f;
            }
            // Reach is half the wall's width plus 1, so with width 2 the entity must be under 2.0
            // blocks away. The pitch (r1 - r2) * 0.2 + 1, with each r in [0,1), stays between 0.8
            // and 1.2.
            if (this.m_20270_(entity) < this.m_20205_() / 2.0f + 1.0f && entity.m_6469_(damageSource, damage)) {
                this.m_5496_(SoundEvents.f_12384_, 1.0f, (this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2f + 1.0f);
                this.m_19970_(this, entity);
                return true;
            }
            return false;
        }

        @Override
        public void m_7332_(Entity passenger) {
            if (!this.m_20363_(passenger)) return;
            passenger.m_183634_();
            // The offset is a quarter block tied to the body rotation: with f_20883_ at 0, extraX
            // is 0 and extraZ is -0.25.
            float radius = -0.25f;
            float angle = (float)Math.PI / 180 * this.f_20883_;
            double extraX = radius * Mth.m_14031_((float)(Math.PI + angle));
            double extraZ = radius * Mth.m_14089_(angle);
            double yOffset = this.m_20186_() + 1.5 + (double)this.m_6048_() + passenger.m_6049_();
            if (!(passenger instanceof LivingEntity) || !this.m_21830_((LivingEntity)passenger)) {
                // Only owners ride at the full height above the wall, and every other passenger is
                // lowered by 3.0.
                yOffset -= 3.0;
            }
            passenger.m_6034_(this.m_20185_() + extraX, yOffset, this.m_20189_() + extraZ);
        }

        @Override
        public void m_8119_() {
            super.m_8119_();
            // The trap logic runs only on the server and only while the wall is alive.
            if (this.f_19853_.f_46443_) return;
            if (!this.m_6084_()) return;
            this.targetingMovementHelper();
            // m_20280_ is a squared distance, so 3.0 means about 1.73 blocks. A target 2 blocks
            // away gives 4.0 and clears the flag.
            if (this.trappingTarget && (this.m_5448_() == null || this.m_5448_() != null && this.m_20280_(this.m_5448_()) > 3.0)) {
                this.trappingTarget = false;
            }
        }

        protected SoundEvent m_7515_() {
            return SoundEvents.f_12388_;
        }

        protected SoundEvent m_7975_(DamageSource pDamageSource) {
            return SoundEvents.f_12386_;
        }

        protected SoundEvent m_5592_() {
            return SoundEvents.f_12385_;
        }

        @Override
        public SoundSource m_5720_() {
            return SoundSource.HOSTILE;
        }


        public void registerControllers(AnimationData animationData) { }

        public AnimationFactory getFactory() {
            return this.factory;
        }
        public class WallMeleeAttackGoal extends MeleeAttackGoal {
            public WallMeleeAttackGoal(PathfinderMob pMob, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
                super(pMob, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
            }

            // Attacks are dealt through contact instead
            protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            }
        }
    }

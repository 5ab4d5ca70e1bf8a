/*
 * Defines a tameable creature whose behaviour is set by goal priorities registered in m_8099_,
 * whose melee goal marks a synced misc-animation value, and whose GeckoLib controller picks a
 * looping body animation from its sleeping, sitting and movement state. The misc-animation integer
 * lives in the synced entity data with a default of 0 and is saved and loaded under the
 * "MiscAnimation" tag, so it survives a reload. setMiscAnimation guards that value so that a
 * running animation is only replaced after it has been reset to 0.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.api.entity.subclass.ITeleportation;
import com.github.manasmods.tensura.data.TensuraTags;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import java.util.function.Predicate;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RangedAttackGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.NonTameRandomTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.monster.RangedAttackMob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class KingCrawlerEntity extends TensuraTamableEntity implements IAnimatable, ITeleportation {

    /**
     * Synced integer naming the extra animation in play; 0 means none, and the tendril goal writes
     * 2 when it lands a hit.
     */
    private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(KingCrawlerEntity.class, EntityDataSerializers.f_135028_);
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Inner (non-static) class, so it can reach the enclosing entity through
     * KingCrawlerEntity.this; speed 2.0 and true are passed to MeleeAttackGoal, where true keeps
     * chasing a target that drops out of sight.
     */
    class TendrilAttackGoal extends MeleeAttackGoal {
        public TendrilAttackGoal(){
            super(KingCrawlerEntity.this, 2.0d, true);
        }

        /**
         * Hits only when both the squared distance is within the squared reach and the attack
         * cooldown has run out. For example, with reach squared 9 and distance squared 4, a
         * cooldown of 0 triggers a hit, while a cooldown of 5 waits.
         */
        protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReachSqr = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReachSqr) {
                if (this.m_25565_() <= 0) {
                    // The cooldown is reset before the hit so the next tick cannot strike again;
                    // the misc animation is then requested, but it only takes effect if none is
                    // already playing.
                    this.m_25563_();
                    KingCrawlerEntity.this.setMiscAnimation(2);
                    this.f_25540_.m_7327_(pEnemy);
                }
            }
        }

        @Override
        public void m_8056_() {
            // Wakes the entity before the base start logic so it never chases while still flagged
            // as sleeping.
            KingCrawlerEntity.this.setSleeping(false);
            super.m_8056_();
        }
    }

    /**
     * Same reach, cooldown and animation logic as TendrilAttackGoal, including the value 2.
     */
    class BiteAttackGoal extends MeleeAttackGoal {
        public BiteAttackGoal(){
            super(KingCrawlerEntity.this, 2.0d, true);
        }

        protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            double attackReachSqr = this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= attackReachSqr) {
                if (this.m_25565_() <= 0) {
                    this.m_25563_();
                    KingCrawlerEntity.this.setMiscAnimation(2);
                    this.f_25540_.m_7327_(pEnemy);
                }
            }
        }

        @Override
        public void m_8056_() {
            KingCrawlerEntity.this.setSleeping(false);
            super.m_8056_();
        }
    }

    /**
     * Arguments passed to RangedAttackGoal: speed 2.0, attack interval 1, attack radius 3.0.
     */
    class SpitAttackGoal extends RangedAttackGoal {
        public SpitAttackGoal(){
            super((RangedAttackMob) KingCrawlerEntity.this, 2.0d, 1, 3.0f);
        }
    }

    public KingCrawlerEntity(EntityType<? extends TensuraTamableEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    public static AttributeSupplier setAttributes() {
        // Starts from Mob's base attribute builder and sets seven attributes on top of it before
        // building.
        return Mob.m_21552_().m_22268_(Attributes.f_22281_, 24.0).m_22268_(Attributes.f_22276_, 80.0).m_22268_(Attributes.f_22279_,0.20000000298023224).m_22268_(Attributes.f_22277_, 64.0).m_22268_(Attributes.f_22284_,5.0).m_22268_(Attributes.f_22278_,0.4f).m_22268_(Attributes.f_22288_,2.0d).m_22265_();
    }

    protected void m_8097_(){
        super.m_8097_();
        // Registers MISC_ANIMATION with default 0, so a freshly spawned entity starts with no misc
        // animation.
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
    }

    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // A save without the tag reads back as 0 (no animation), because CompoundTag returns 0 for
        // a missing int.
        this.f_19804_.m_135381_(MISC_ANIMATION, Integer.valueOf(compound.m_128451_("MiscAnimation")));
    }

    public int getMiscAnimation() {
        return ((Integer)this.f_19804_.m_135370_(MISC_ANIMATION)).intValue();
    }

    // A new animation only starts when none is playing; 0 always resets it.
    public void setMiscAnimation(int animation) {
        // Example: with the value at 2, a call with 3 is ignored and a call with 0 sets it to 0;
        // after that, a call with 3 sets 3.
        if (getMiscAnimation() == 0 || animation == 0)
            this.f_19804_.m_135381_(MISC_ANIMATION, Integer.valueOf(animation));
    }

    @Override
    protected void m_8099_(){
        // A lower number means a higher priority, so floating and sitting win over attacking,
        // which wins over following the owner, breeding and wandering.
        this.f_21345_.m_25352_(0, new FloatGoal((Mob)this));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(3, new TendrilAttackGoal());
        this.f_21345_.m_25352_(4, new WanderingFollowOwnerGoal(this, 1.0D, 10.0F, 5.0F, false));
        this.f_21345_.m_25352_(5, new BreedGoal(this, 1.1D));
        this.f_21345_.m_25352_(6, new TensuraTamableEntity.WanderAroundPosGoal((TensuraTamableEntity)this));
        this.f_21345_.m_25352_(7, new RandomLookAroundGoal((Mob)this));
        this.f_21345_.m_25352_(8, new LookAtPlayerGoal((Mob)this, Player.class, 6.0f));
        this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
        // Hurt-by retaliation is given an empty class array for m_26044_.
        this.f_21346_.m_25352_(3, (new TensuraTamableEntity.TensuraHurtByTargetGoal(this)).m_26044_(new Class[0]));
        // Both random-target goals share priority 4; the Player one has no filter, while the
        // Animal one only picks types tagged as animal prey.
        this.f_21346_.m_25352_(4, new NonTameRandomTargetGoal(this, Player.class, false, (Predicate)null));
        this.f_21346_.m_25352_(4, new NonTameRandomTargetGoal<>(this, Animal.class, false, (target) -> {
            EntityType<?> entitytype = target.m_6095_();
            return entitytype.m_204039_(TensuraTags.EntityTypes.ANIMAL_PREY);
        }));
        this.f_21346_.m_25352_(7, new ResetUniversalAngerTargetGoal(this, true));
    }

    public boolean canSleep() {return true;}

    /**
     * Prints its inputs to standard output on every call, then chooses one looping animation. The
     * first match wins: the m_5803_ check plays "sleeping", then the m_21825_ check plays "sit",
     * then no movement plays "idle2", and anything else plays "walk". Always returns CONTINUE, so
     * the controller never stops.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {

        System.out.println("--------------- Animation King Crawler ---------------");
        System.out.println("moving: " + event.isMoving());
        System.out.println("sleeping: " + this.m_5803_());
        System.out.println("sitting: " + this.m_21825_());
        System.out.println("idle: " + !event.isMoving());
        System.out.println("event: " + event);

        if (this.m_5803_()){
            System.out.println("state: sleeping");
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.sleeping", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else if(this.m_21825_()){
            System.out.println("state: sitting");
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.sit", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else if (!event.isMoving()){
            System.out.println("state: idle");
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.idle2", ILoopType.EDefaultLoopTypes.LOOP));
        }
        else {
            System.out.println("state: walking");
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.walk", ILoopType.EDefaultLoopTypes.LOOP));
        }
        System.out.println("-----------------------------------------------------");
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        // A single controller with transition length 0, so animation changes are not blended.
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    @NotNull
    @Override
    protected SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }

    @NotNull
    @Override
    protected SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }

    @Override
    protected float m_6121_() {
        // Fixed volume multiplier of 0.8 for this entity's sounds.
        return 0.8f;
    }
}

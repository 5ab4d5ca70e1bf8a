/*
 * Defines a GeckoLib-animated humanoid NPC whose melee attacks are driven by a synced integer,
 * MISC_ANIMATION: 0 means no attack, 1 a single dagger strike, 2 a backward jump and 3 a two-hit
 * dagger combo. GobweAttackGoal picks one of these when the target is close. Each m_8119_ call
 * then advances miscAnimationTicks through miscAnimationHandler, which lands hits or the jump at
 * fixed ticks and clears the state once getAnimationDuration is reached. Two animation controllers
 * read the same value: attackController plays the attack clip while it is nonzero, and the base
 * controller returns STOP so the two never play together. Movement speed, a run/walk flag and a
 * sleep cycle are updated alongside, and several steps print status lines to standard output.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.core.AnimationState;
import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class GobweEntity extends HumanoidNPCEntity implements IAnimatable {

    /**
     * Synced attack state read by both controllers, MoveToAttackerGoal and GobweAttackGoal. Values
     * 1, 2 and 3 select the cases in miscAnimationHandler, getAnimationDuration and miscPredicate.
     * Any other nonzero value has no case there and is cleared on its first handled call because
     * its duration is 0.
     */
    private static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(GobweEntity.class, EntityDataSerializers.f_135028_);

    // Base animations
    public static final AnimationBuilder idle1 = new AnimationBuilder().addAnimation("idle1", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    public static final AnimationBuilder idle2 = new AnimationBuilder().addAnimation("idle2", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    public static final AnimationBuilder idle3 = new AnimationBuilder().addAnimation("idle3", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    /**
     * Sleep, walk and run loop until the base controller changes or stops them, while the idle
     * clips play once and end on their own.
     */
    public static final AnimationBuilder sleep = new AnimationBuilder().addAnimation("sleep", ILoopType.EDefaultLoopTypes.LOOP);
    public static final AnimationBuilder walk = new AnimationBuilder().addAnimation("walk", ILoopType.EDefaultLoopTypes.LOOP);
    public static final AnimationBuilder run = new AnimationBuilder().addAnimation("run", ILoopType.EDefaultLoopTypes.LOOP);

    // Combat animations
    public static final AnimationBuilder jump = new AnimationBuilder().addAnimation("jump", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    /**
     * The attack clips play once; miscPredicate reloads a stopped controller so the same clip can
     * start again for the next attack.
     */
    public static final AnimationBuilder dagger_strike = new AnimationBuilder().addAnimation("dagger_strike", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
    public static final AnimationBuilder double_dagger_strike = new AnimationBuilder().addAnimation("double_dagger_strike", ILoopType.EDefaultLoopTypes.PLAY_ONCE);

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Counts m_8119_ calls since the current attack began, so the hit ticks 12, 18 and 19 are
     * measured from each attack's start. It is a plain field, not part of the synced data.
     */
    public int miscAnimationTicks = 0;

    /**
     * Base values written to the f_22279_ attribute by updateMovementSpeed; setAttributes starts
     * that attribute at WALK_SPEED, so the comparison there matches without a write when there is
     * no target.
     */
    private static final double WALK_SPEED = 0.3;
    private static final double RUN_SPEED = 0.6;

    /**
     * Run/walk flag with a delay, changed only by updateMovementState after the wanted state has
     * differed for three calls in a row.
     */
    private boolean isRunning = false;
    /**
     * Counts consecutive calls in which the wanted running state differed from isRunning; any
     * agreeing call sets it back to 0.
     */
    private int movementStateTicks = 0;

    /**
     * One-tick pulses, raised on the exact tick a dagger hit lands and lowered on the following
     * tick.
     */
    private static final EntityDataAccessor<Boolean> DAGGER_STRIKE = SynchedEntityData.m_135353_(GobweEntity.class, EntityDataSerializers.f_135035_);
    private static final EntityDataAccessor<Boolean> DOUBLE_DAGGER_STRIKE = SynchedEntityData.m_135353_(GobweEntity.class, EntityDataSerializers.f_135035_);

    public GobweEntity(EntityType<? extends GobweEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        this.miscAnimationHandler();
        this.updateMovementSpeed();
        this.updateMovementState();

        // The status print fires only where f_19853_.m_5776_() is false, when f_19797_ is a
        // multiple of 20 and the speed is above 0.01.
        if (!this.f_19853_.m_5776_() && this.f_19797_ % 20 == 0) {
            Vec3 velocity = this.m_20184_();
            // Speed here, in updateMovementState and in predicate uses only the f_82479_ and
            // f_82481_ components and ignores the vector's remaining one; components 0.3 and 0.4
            // give 0.5.
            double speed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);
            if (speed > 0.01) {
                System.out.println("Entity moving - Speed: " + speed + ", OnGround: " + this.f_19861_ + ", Target: " + (this.m_5448_() != null) + ", IsRunning: " + this.isRunning);
            }
        }
    }

    /**
     * The wanted state is running only when a target with m_5912_ true exists or m_21660_ is true,
     * and the entity is moving or has a path while f_19861_ is true. Trace: while the wanted state
     * differs, movementStateTicks goes 1, 2, 3 and the flip happens on the third call, resetting
     * the counter; one agreeing call in between restarts the count.
     */
    private void updateMovementState() {
        Vec3 velocity = this.m_20184_();
        double speed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);

        // A path counts only when m_26570_ returns one and m_26571_ is false, so a still entity
        // without such a path reads as not moving.
        boolean hasPath = this.m_21573_().m_26570_() != null && !this.m_21573_().m_26571_();
        boolean shouldRun = (this.m_5448_() != null && this.m_5912_()) || this.m_21660_();
        // The 0.02 threshold is stricter than the 0.01 in the m_8119_ status print, so slow drift
        // can be printed as moving while still counting as not running.
        boolean targetRunning = shouldRun && (speed > 0.02 || hasPath) && this.f_19861_;

        if (targetRunning != this.isRunning) {
            this.movementStateTicks++;
            if (this.movementStateTicks > 2) {
                this.isRunning = targetRunning;
                this.movementStateTicks = 0;
                System.out.println("Movement state changed - IsRunning: " + isRunning + ", Speed: " + speed + ", ShouldRun: " + shouldRun);
            }
        } else {
            this.movementStateTicks = 0;
        }
    }

    /**
     * Returns false for every input and skips the parent implementation entirely.
     */
    @Override
    public boolean m_142535_(float fallDistance, float multiplier, DamageSource damageSource) {
        return false;
    }

    /**
     * Delegates to the parent and only adds a status print where f_19853_.m_5776_() is false;
     * miscAnimationHandler uses it for the single strike and the first combo hit.
     */
    @Override
    public boolean m_7327_(Entity target) {
        boolean result = super.m_7327_(target);
        if (!this.f_19853_.m_5776_()) {
            System.out.println("Attempted damage to " + target + " - Success: " + result + " at tick: " + this.miscAnimationTicks);
        }
        return result;
    }

    /**
     * Deals the f_22281_ attribute value to a living target through m_6469_, with a source from
     * DamageSource.m_19370_. It is used for the second combo hit, which comes six ticks after the
     * first. Non-living targets fall back to the parent m_7327_.
     */
    public boolean forceHurtTarget(Entity target) {
        if (target instanceof LivingEntity) {
            LivingEntity livingTarget = (LivingEntity) target;

            // Starts at 2.0 from setAttributes.
            float damage = (float) this.m_21133_(Attributes.f_22281_);

            DamageSource damageSource = DamageSource.m_19370_(this);
            int originalInvulnerableTime = livingTarget.f_19802_;
            // Clear invulnerability frames so this hit lands right after the previous one
            livingTarget.f_19802_ = 0;

            // The caller gets m_6469_'s result unchanged; the status print fires only when it is
            // true and f_19853_.m_5776_() is false.
            boolean result = livingTarget.m_6469_(damageSource, damage);

            if (!this.f_19853_.m_5776_() && result) {
                System.out.println("Force damage applied: " + damage + " to " + target);
            }

            return result;
        }
        return super.m_7327_(target);
    }

    /**
     * Writes RUN_SPEED to the f_22279_ base value while a target exists, m_5912_ is true and
     * m_5803_ is false, and WALK_SPEED otherwise. Comparing first avoids rewriting an unchanged
     * value on every call; the exact != works because the value written is the same constant being
     * compared.
     */
    private void updateMovementSpeed() {
        if (this.m_5448_() != null && this.m_5912_() && !this.m_5803_()) {
            if (this.m_21051_(Attributes.f_22279_).m_22115_() != RUN_SPEED) {
                this.m_21051_(Attributes.f_22279_).m_22100_(RUN_SPEED);
            }
        } else {
            if (this.m_21051_(Attributes.f_22279_).m_22115_() != WALK_SPEED) {
                this.m_21051_(Attributes.f_22279_).m_22100_(WALK_SPEED);
            }
        }
    }

    /**
     * Builds the attribute set from Mob.m_21552_ with fixed values; f_22279_ starts at WALK_SPEED
     * to match updateMovementSpeed, and f_22281_ at 2.0 is the damage forceHurtTarget reads.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 200)
                .m_22268_(Attributes.f_22277_, 24)
                .m_22268_(Attributes.f_22279_, WALK_SPEED)
                .m_22268_(Attributes.f_22285_, (double)0.1f)
                .m_22268_(Attributes.f_22282_, 0.5)
                .m_22268_(Attributes.f_22281_, 2.0)
                .m_22268_(Attributes.f_22283_, 4.0)
                .m_22266_(Attributes.f_22282_)
                .m_22265_();
    }

    /**
     * Registers goals on f_21345_ with priorities 0 to 7. GobweAttackGoal at 1 drives attacks and
     * closes distance, MoveToAttackerGoal at 3 chases whatever m_21188_ returns, and the remaining
     * entries are stock goals.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new GobweAttackGoal(this));
        this.f_21345_.m_25352_(2, new CustomMeleeGoal(2.0D, true));
        this.f_21345_.m_25352_(3, new MoveToAttackerGoal(this));
        this.f_21345_.m_25352_(4, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(6, new RandomStrollGoal(this, 0.7D));
        this.f_21345_.m_25352_(7, new HurtByTargetGoal(this, new Class[0]));
    }

    /**
     * Chases the entity returned by m_21188_ while no attack is playing. The damager is cached in
     * m_8036_ and reused by m_8056_ and m_8037_. m_8037_ re-issues the path at speed 1.0 on every
     * call while the damager is alive and MISC_ANIMATION is 0, and m_8041_ stops navigation with
     * m_26573_.
     */
    public class MoveToAttackerGoal extends Goal {
        private final GobweEntity gobwe;
        private LivingEntity lastDamager;

        public MoveToAttackerGoal(GobweEntity gobwe) {
            this.gobwe = gobwe;
        }

        @Override
        public boolean m_8036_() {
            // Returning false during an attack keeps this goal from starting to move the entity
            // mid-clip.
            if (gobwe.getMiscAnimation() != 0) {
                return false;
            }

            lastDamager = gobwe.m_21188_();
            return lastDamager != null && lastDamager.m_6084_();
        }

        @Override
        public void m_8056_() {
            gobwe.m_21573_().m_5624_(lastDamager, 1.0D);
        }

        @Override
        public void m_8037_() {
            // Rechecks the cached damager, since it can die or an attack can begin after the goal
            // started; during an attack the path is not renewed here, but it is not stopped
            // either.
            if (lastDamager != null && lastDamager.m_6084_() && gobwe.getMiscAnimation() == 0) {
                gobwe.m_21573_().m_5624_(lastDamager, 1.0D);
            }
        }

        @Override
        public void m_8041_() {
            gobwe.m_21573_().m_26573_();
        }
    }

    /**
     * Reuses NPCMeleeAttackGoal with this entity as both arguments, overriding m_8036_ to return
     * false and m_6639_ to return a reach based on both entities' m_20205_.
     */
    class CustomMeleeGoal extends NPCMeleeAttackGoal {
        public CustomMeleeGoal(double speedModifier, boolean followingTargetEvenIfNotSeen) {
            super(GobweEntity.this, GobweEntity.this, speedModifier, followingTargetEvenIfNotSeen);
        }

        @Override
        public boolean m_8036_() {
            return false;
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            // Reach is the sum of both m_20205_ values plus 1.0; for example 0.6 and 0.6 give 2.2.
            double attackReach = (double)(GobweEntity.this.m_20205_() + target.m_20205_() + 1.0);
            return attackReach;
        }
    }

    public int getMiscAnimation() {
        return this.f_19804_.m_135370_(MISC_ANIMATION);
    }

    /**
     * Only a write of 0 also clears miscAnimationTicks, so a nonzero write relies on the counter
     * already being 0 from the end of the previous attack.
     */
    public void setMiscAnimation(int tick) {
        this.f_19804_.m_135381_(MISC_ANIMATION, tick);
        if (tick == 0) {
            this.miscAnimationTicks = 0;
        }
    }

    /**
     * Registers defaults for the three synced fields after the parent's, so every new entity
     * starts with no attack and both strike pulses lowered.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
        this.f_19804_.m_135372_(DAGGER_STRIKE, false);
        this.f_19804_.m_135372_(DOUBLE_DAGGER_STRIKE, false);
    }

    /**
     * Base controller logic. It yields to attackController by returning STOP while MISC_ANIMATION
     * is nonzero, and plays sleep while m_5803_ is true. Otherwise it picks run or walk from the
     * same movement test as updateMovementState, or an occasional idle when still.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (this.getMiscAnimation() != 0) {
            return PlayState.STOP;
        }

        if (this.m_5803_()) {
            event.getController().setAnimation(sleep);
        } else {
            Vec3 velocity = this.m_20184_();
            double speed = Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_);

            boolean hasPath = this.m_21573_().m_26570_() != null && !this.m_21573_().m_26571_();
            // Unlike updateMovementState this test has no counter, so the clip can switch on the
            // very call the movement test changes.
            boolean isActuallyMoving = (speed > 0.02 || hasPath) && this.f_19861_;

            if (isActuallyMoving) {
                boolean shouldRunAnimation = (this.m_5448_() != null && this.m_5912_()) || this.m_21660_();

                if (shouldRunAnimation) {
                    event.getController().setAnimation(run);
                    System.out.println("Playing RUN animation - Speed: " + speed + ", HasTarget: " + (this.m_5448_() != null));
                } else {
                    event.getController().setAnimation(walk);
                    System.out.println("Playing WALK animation - Speed: " + speed);
                }
            } else {
                // An idle may start only when nothing is loaded, the controller has stopped, or
                // the current clip is neither walk nor run. The null check comes first so
                // animationName is never read from a missing animation. A still entity whose walk
                // or run clip is still playing gets STOP instead.
                boolean shouldPlayIdle = event.getController().getCurrentAnimation() == null
                        || event.getController().getAnimationState() == AnimationState.Stopped
                        || (!event.getController().getCurrentAnimation().animationName.equals("walk") &&
                        !event.getController().getCurrentAnimation().animationName.equals("run"));

                if (!shouldPlayIdle) {
                    return PlayState.STOP;
                }

                // Only rolls of 1, 2 or 3 from m_188503_(300) start idle1, idle2 or idle3, and
                // only while m_21660_ is false; any other roll returns STOP. With an even roll
                // over 300 values, that is 3 chances in 300 per call.
                int random = this.f_19796_.m_188503_(300);
                if (random == 1 && !this.m_21660_()) {
                    event.getController().setAnimation(idle1);
                } else if (random == 2 && !this.m_21660_()) {
                    event.getController().setAnimation(idle2);
                } else if (random == 3 && !this.m_21660_()) {
                    event.getController().setAnimation(idle3);
                } else {
                    return PlayState.STOP;
                }
            }
        }

        return PlayState.CONTINUE;
    }

    /**
     * Advances the attack timeline once per m_8119_ call. The counter goes up before the side
     * check, but hits, pulses, the jump and the end-of-attack reset run only where
     * f_19853_.m_5776_() is false and m_6084_ is true.
     */
    protected void miscAnimationHandler() {
        if (this.getMiscAnimation() == 0) {
            return;
        }

        this.miscAnimationTicks++;

        if (!this.f_19853_.m_5776_() && this.m_6084_()) {
            LivingEntity target = this.m_5448_();

            switch (this.getMiscAnimation()) {
                case 1:
                    // At tick 18 the pulse goes up and m_7327_ is tried on the current target; at
                    // tick 19 the pulse goes down. The target is read fresh on each call, so
                    // whichever target is current at tick 18 receives the hit.
                    if (this.miscAnimationTicks == 18) {
                        this.f_19804_.m_135381_(DAGGER_STRIKE, true);
                        if (target != null) {
                            this.m_7327_(target);
                        }
                    }

                    if (this.miscAnimationTicks == 19) {
                        this.f_19804_.m_135381_(DAGGER_STRIKE, false);
                    }
                    break;

                // jumpAway runs at tick 12; when the jump was started from GobweAttackGoal, it has
                // already run once at the start.
                case 2:
                    if (this.miscAnimationTicks == 12) {
                        this.jumpAway();
                    }
                    break;

                // The first hit at tick 12 goes through m_7327_ and the second at tick 18 through
                // forceHurtTarget. Each hit is skipped if there is no target or the target fails
                // m_6084_, while the pulse still rises and falls.
                case 3:
                    if (this.miscAnimationTicks == 12) {
                        this.f_19804_.m_135381_(DOUBLE_DAGGER_STRIKE, true);
                        if (target != null && target.m_6084_()) {
                            this.m_7327_(target);
                            System.out.println("First dagger hit at tick: " + this.miscAnimationTicks);
                        }
                    }

                    if (this.miscAnimationTicks == 13) {
                        this.f_19804_.m_135381_(DOUBLE_DAGGER_STRIKE, false);
                    }

                    if (this.miscAnimationTicks == 18) {
                        this.f_19804_.m_135381_(DOUBLE_DAGGER_STRIKE, true);
                        if (target != null && target.m_6084_()) {
                            this.forceHurtTarget(target);
                            System.out.println("Second dagger hit (forced) at tick: " + this.miscAnimationTicks);
                        }
                    }

                    if (this.miscAnimationTicks == 19) {
                        this.f_19804_.m_135381_(DOUBLE_DAGGER_STRIKE, false);
                    }
                    break;
            }

            // Ends the attack once the counter reaches the variant's length, returning the state
            // to 0 so a new attack can start. For variant 3 that is the 35th call, after the hits
            // at 12 and 18.
            int animationDuration = getAnimationDuration(this.getMiscAnimation());
            if (this.miscAnimationTicks >= animationDuration) {
                this.setMiscAnimation(0);
                this.f_19804_.m_135381_(DAGGER_STRIKE, false);
                this.f_19804_.m_135381_(DOUBLE_DAGGER_STRIKE, false);
                this.miscAnimationTicks = 0;
            }
        }
    }

    /**
     * Clip length in calls for each MISC_ANIMATION value; the default of 0 makes an unknown value
     * end on its first handled call, since any count is at least 0.
     */
    private int getAnimationDuration(int variant) {
        switch (variant) {
            case 1: return 30;
            case 2: return 30;
            case 3: return 35;
            default: return 0;
        }
    }

    /**
     * Launches the entity away from its target. The difference between this position and the
     * target's is normalised, its middle component is dropped by the 0.8, 0, 0.8 scale, and 0.6 is
     * added there. With the entity three units past the target along the first axis, (3, 0, 0)
     * becomes (1, 0, 0), then (0.8, 0, 0), then (0.8, 0.6, 0). It does nothing without a target.
     */
    public void jumpAway() {
        LivingEntity target = this.m_5448_();
        if (target != null) {
            Vec3 jump = this.m_20182_().m_82546_(target.m_20182_()).m_82541_().m_82542_(0.8, 0, 0.8).m_82520_(0, 0.6, 0);
            this.m_20256_(jump);
            this.m_6862_(true);
        }
    }

    /**
     * attackController has a transition length of 0, so attack clips start without blending, while
     * the base controller blends over 2 ticks.
     */
    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "attackController", 0, this::miscPredicate));
        data.addAnimationController(new AnimationController<>(this, "controller", 2, this::predicate));
    }

    /**
     * Plays the clip for the current attack and returns CONTINUE; with no attack it returns STOP,
     * leaving the base controller in charge.
     */
    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        int anim = getMiscAnimation();
        if (anim != 0) {
            // A stopped controller still holds the last finished clip; markNeedsReload makes
            // setting a clip again start it from the beginning, so back-to-back attacks of the
            // same type each play.
            if (event.getController().getAnimationState() == AnimationState.Stopped) {
                event.getController().markNeedsReload();
            }

            switch (anim) {
                case 1:
                    event.getController().setAnimation(dagger_strike);
                    break;
                case 2:
                    event.getController().setAnimation(jump);
                    break;
                case 3:
                    event.getController().setAnimation(double_dagger_strike);
                    break;
            }
            return PlayState.CONTINUE;
        }
        return PlayState.STOP;
    }

    /**
     * Only turns toward the target's m_146892_ position; the hits themselves come later from
     * miscAnimationHandler.
     */
    public void performDaggerStrike(LivingEntity target) {
        if (target == null) return;
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
    }

    public void performDoubleDaggerStrike(LivingEntity target) {
        if (target == null) return;
        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
    }

    /**
     * Starts variant 1 only when no attack is playing, so a running clip is never replaced; the
     * turn toward the target also happens only in that case.
     */
    public void daggerStrike(LivingEntity target) {
        if (this.getMiscAnimation() == 0) {
            this.setMiscAnimation(1);
            this.performDaggerStrike(target);
        }
    }

    public void doubleDaggerStrike(LivingEntity target) {
        if (this.getMiscAnimation() == 0) {
            this.setMiscAnimation(3);
            this.performDoubleDaggerStrike(target);
        }
    }

    /**
     * Main combat goal. It claims MOVE and LOOK and runs while the target exists and passes
     * m_6084_. On each m_8037_ it either starts an attack when close, visible and off cooldown, or
     * paths toward the target at 1.2 when farther than the threshold. m_8056_ and m_8041_ set
     * m_21561_ to true and false around its run.
     */
    static class GobweAttackGoal extends Goal {
        private final GobweEntity gobwe;
        /**
         * Counts down once per m_8037_ call and is set to 40 after each attack choice.
         */
        private int attackCooldown = 0;

        public GobweAttackGoal(GobweEntity entity) {
            this.m_7021_(EnumSet.of(Flag.MOVE, Flag.LOOK));
            this.gobwe = entity;
        }

        @Override
        public boolean m_8036_() {
            LivingEntity target = this.gobwe.m_5448_();
            // A Player target whose m_7500_ is true makes the goal call m_21661_ and decline;
            // since m_8045_ reuses this method, this also ends a goal that is already running.
            if (target instanceof Player && ((Player)target).m_7500_()) {
                this.gobwe.m_21661_();
                return false;
            }
            return target != null && target.m_6084_();
        }

        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }

        @Override
        public void m_8056_() {
            this.gobwe.m_21561_(true);
            this.attackCooldown = 0;
        }

        @Override
        public void m_8037_() {
            LivingEntity target = this.gobwe.m_5448_();
            if (target == null) return;

            // The m_20280_ result is compared against 4.0 both for attacking and for chasing, so a
            // call never does both; during an attack it does neither.
            double distance = this.gobwe.m_20280_(target);
            double maxAttackDistance = 4.0D;

            if (this.gobwe.getMiscAnimation() == 0 && distance <= maxAttackDistance && this.attackCooldown <= 0) {
                // Without m_142582_ true for a close target, no attack starts, and since the
                // distance is within range, no path is issued either.
                if (this.gobwe.m_142582_(target)) {
                    this.gobwe.m_21573_().m_26573_();
                    this.gobwe.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());

                    // A roll below 60 picks a single strike, 60 to 89 picks the combo, and 90 and
                    // up picks the jump; a roll of 75 starts variant 3.
                    int random = this.gobwe.f_19796_.m_188503_(100);

                    if (random < 60) {
                        this.gobwe.daggerStrike(target);
                    } else if (random < 90) {
                        this.gobwe.doubleDaggerStrike(target);
                    } else {
                        // The jump sets variant 2 directly and launches at once;
                        // miscAnimationHandler then launches again at tick 12.
                        this.gobwe.setMiscAnimation(2);
                        this.gobwe.jumpAway();
                    }

                    // Trace: this becomes 39 after the decrement below, and the next attack is
                    // allowed on the 40th call after this one.
                    this.attackCooldown = 40;
                }
            } else if (distance > maxAttackDistance && this.gobwe.getMiscAnimation() == 0) {
                this.gobwe.m_21573_().m_5624_(target, 1.2D);
            }

            if (this.attackCooldown > 0) {
                this.attackCooldown--;
            }
        }

        @Override
        public void m_8041_() {
            this.gobwe.m_21561_(false);
        }
    }

    /**
     * Sleeping is allowed only while m_21525_ is false.
     */
    @Override
    public boolean canSleep() {
        return !m_21525_();
    }

    /**
     * Runs only where m_9236_().m_5776_() is false. A sleeper wakes if it has a target, is in
     * fluid, or has slept past maxSleepTime while m_46461_ holds. Otherwise, when m_46462_ holds,
     * a 1-in-100 roll either puts it to sleep or restarts the timer with a new limit.
     */
    @Override
    protected void sleepHandler() {
        if (!this.m_9236_().m_5776_()) {
            // && binds tighter than ||, so only the timeout is tied to m_46461_. sleepingTime is
            // incremented only when there is no target and no fluid, because the earlier checks
            // short-circuit. The else branch also runs for a sleeper that did not wake.
            if (this.m_5803_() && (this.m_5448_() != null || this.isInFluidType() || ++this.sleepingTime > this.maxSleepTime && this.m_9236_().m_46461_())) {
                this.setSleeping(false);
            } else if (this.m_9236_().m_46462_() && this.f_19796_.m_188503_(100) == 0) {
                if (this.f_19796_.m_188499_()) {
                    this.setSleeping(true);
                } else {
                    this.sleepingTime = 0;
                    // The limit is 100 plus a roll from m_188503_(600); a roll of 250 gives 350,
                    // so the timeout part first holds on the 351st increment.
                    this.maxSleepTime = 100 + this.f_19796_.m_188503_(600);
                }
            }
        }
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}

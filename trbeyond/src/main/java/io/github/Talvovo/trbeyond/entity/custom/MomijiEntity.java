/*
 * Drives an animated humanoid NPC whose combat runs on one synced integer, the misc animation
 * code: 0 is none, 1 is a melee clip, 2 is a wind blade clip and 3 is a leap back followed by a
 * wind sphere. The attack goal picks a code from distance, cooldowns and line of sight and starts
 * it. Each tick, miscAnimationHandler counts ticks and fires hits, projectiles or the leap at
 * fixed ticks of the clip, then returns the code to 0. Two GeckoLib controllers read the same
 * code: one plays movement and sleep loops only while it is 0, the other plays the matching attack
 * clip.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.magic.projectile.WindBladeProjectile;
import com.github.manasmods.tensura.entity.magic.projectile.WindSphereProjectile;
import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;

import java.util.EnumSet;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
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
import net.minecraft.world.level.pathfinder.Path;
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

public class MomijiEntity extends HumanoidNPCEntity implements IAnimatable {
    /**
     * IDLE and JUMP play once while RUN, SLEEP and WALK loop; predicate checks the current clip's
     * loop type to tell a finished move loop from a running IDLE.
     */
    public static final AnimationBuilder IDLE = new AnimationBuilder()
            .addAnimation("animation.momiji.idle", ILoopType.EDefaultLoopTypes.PLAY_ONCE);

    public static final AnimationBuilder RUN = new AnimationBuilder()
            .addAnimation("animation.momiji.run", ILoopType.EDefaultLoopTypes.LOOP);

    public static final AnimationBuilder SLEEP = new AnimationBuilder()
            .addAnimation("animation.momiji.sleep", ILoopType.EDefaultLoopTypes.LOOP);

    public static final AnimationBuilder WALK = new AnimationBuilder()
            .addAnimation("animation.momiji.walk", ILoopType.EDefaultLoopTypes.LOOP);

    public static final AnimationBuilder JUMP = new AnimationBuilder()
            .addAnimation("animation.momiji.jump", ILoopType.EDefaultLoopTypes.PLAY_ONCE);

    public static final AnimationBuilder FAN_ATTACK_NORMAL = new AnimationBuilder()
            .addAnimation("animation.momiji.fan_attack_normal", ILoopType.EDefaultLoopTypes.PLAY_ONCE);

    public static final AnimationBuilder MELEE = new AnimationBuilder()
            .addAnimation("animation.momiji.melee_attack", ILoopType.EDefaultLoopTypes.PLAY_ONCE);

    public static final AnimationBuilder LARGE_ATTACK = new AnimationBuilder()
            .addAnimation("animation.momiji.big_fan_attack", ILoopType.EDefaultLoopTypes.PLAY_ONCE);

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Holds 0 to 3 as described for this class; written through setMiscAnimation, except when
     * loaded from NBT.
     */
    public static final EntityDataAccessor<Integer> MISC_ANIMATION =
            SynchedEntityData.m_135353_(MomijiEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Ticks since the current nonzero code began; reset with the code. Only the code is written to
     * NBT, so after a load this count starts again from 0 and the clip's timed events can fire
     * again.
     */
    public int miscAnimationTicks = 0;
    /**
     * Decremented on every goal tick and may go negative; an attack is allowed once it is 0 or
     * below.
     */
    private int rangedCooldown = 0;
    private int largeAttackCooldown = 0;



    public MomijiEntity(EntityType<? extends MomijiEntity> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void m_8097_(){
        super.m_8097_();
        // Registers the default of 0 so getMiscAnimation has a value before anything sets it.
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    @Override
    public void m_8119_(){
        super.m_8119_();
        // Runs the timed attack events after the parent's tick logic on every tick.
        miscAnimationHandler();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("MiscAnimation", getMiscAnimation());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Writes the stored code directly, skipping setMiscAnimation's guard, so a loaded code
        // replaces whatever is current.
        this.m_20088_().m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
    }

    public static AttributeSupplier setAttributes() {
        // With no modifiers, the 500 given to f_22281_ is also the base for projectile damage: 750
        // for a wind blade, 1000 for a wind sphere.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8000)
                .m_22268_(Attributes.f_22284_, 400)
                .m_22268_(Attributes.f_22281_, 500)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 64)
                .m_22265_();
    }

    /**
     * Lower numbers take precedence; MomijiAttackGoal at 1 claims the MOVE flag, so while it runs
     * RandomStrollGoal at 4 cannot move the entity.
     */
    protected void m_8099_(){
        this.f_21345_.m_25352_(0,new FloatGoal(this));
        this.f_21345_.m_25352_(3,new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5,new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this,0.7d));
        this.f_21345_.m_25352_(1, new MomijiAttackGoal(this));
        this.f_21345_.m_25352_(2,new HurtByTargetGoal(this, new Class[0]));
    }

    @Override
    public void registerControllers(AnimationData animationData){
        // Both controllers use a transition length of 0; "controller" handles movement and
        // "attackcontroller" handles attack clips.
        animationData.addAnimationController(new AnimationController(this,"controller",0, this::predicate));
        animationData.addAnimationController(new AnimationController(this,"attackcontroller",0, this::miscPredicate));
    }

    @Override
    public AnimationFactory getFactory(){
        return this.factory;
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event){
        // While an attack code is set, this controller keeps whatever it was playing and leaves
        // the visible clip to miscPredicate.
        if(this.getMiscAnimation() == 0) {
            if (this.m_5803_()) {
                event.getController().setAnimation(SLEEP);
            } else if (event.isMoving()) {
                if (this.m_21660_()) {
                    event.getController().setAnimation(RUN);
                } else {
                    event.getController().setAnimation(WALK);
                }
            } else if (!event.isMoving() && event.getController().getCurrentAnimation() != null && event.getController().getCurrentAnimation().loop == ILoopType.EDefaultLoopTypes.LOOP) {
                if(this.f_19796_.m_188503_(1000) == 1 && !this.m_21660_()) {
                    event.getController().setAnimation(IDLE);
                }
                else{
                    event.getController().clearAnimationCache();
                    return PlayState.STOP;
                }
            }
        }
        return PlayState.CONTINUE;
    }


    protected void miscAnimationHandler(){
        if (this.getMiscAnimation() != 0) {

            miscAnimationTicks++;
            // When m_6084_ is false the count still rises, but no events fire and the reset below
            // is skipped, so the code stays set.
            if (!this.m_6084_())
                return;
            // Hits, projectiles and the leap happen only when m_5776_ on the level is false; the
            // tick count and reset below run either way.
            if (!this.m_9236_().m_5776_()) {
                // Two melee swings per 40-tick clip, at ticks 18 and 26, each needing m_20280_ to
                // be at most 64 and m_142582_ to pass.
                if (this.getMiscAnimation() == 1 && (miscAnimationTicks == 18 || miscAnimationTicks == 26)) {
                    LivingEntity target = this.m_5448_();
                    if (target != null) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                        if (this.m_20280_(target) <= 64 && this.m_142582_(target)) {
                            // Clears the target's f_19802_ when it is 12 or below and m_21188_
                            // returns this entity, before m_7327_ is applied.
                            if (target.f_19802_ <= 12 && target.m_21188_() == this) {
                                target.f_19802_ = 0;
                            }
                            this.m_7327_(target);
                        }
                    }
                }
                // Two wind blades per 40-tick clip, at ticks 20 and 27, fired after turning the
                // eyes toward the target.
                if (this.getMiscAnimation() == 2 && (miscAnimationTicks == 20 || miscAnimationTicks == 27)) {
                    LivingEntity target = this.m_5448_();
                    if (target != null) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                        windAttack(this);
                    }
                }
                // Code 3 leaps at tick 12 and fires the sphere at tick 116 of its 140-tick clip;
                // both steps are skipped if the target is gone by then.
                if (this.getMiscAnimation() == 3 && (miscAnimationTicks == 12)) {
                    LivingEntity target = this.m_5448_();
                    if (target != null) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                        jumpAway();
                    }
                }
                if (this.getMiscAnimation() == 3 && (miscAnimationTicks == 116)) {
                    LivingEntity target = this.m_5448_();
                    if (target != null) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                        largeAttack(this);
                    }
                }
            }
            // The code ends one tick past its length: code 1 with 40 clears when the count reaches
            // 41.
            if (miscAnimationTicks > getAnimationTick(getMiscAnimation())) {
                this.setMiscAnimation(0);
                miscAnimationTicks = 0;
            }
        }
    }

    /**
     * Clip lengths in ticks per code; any code other than 1 to 3 gets 100.
     */
    private int getAnimationTick(int miscAnimation) {
        int ticks;
        switch (miscAnimation){
            case 1 -> ticks = 40;
            case 2 -> ticks = 40;
            case 3 -> ticks = 140;
            default -> ticks = 100;
        }
        return ticks;
    }

    public boolean canSleep() {
        return !this.m_21525_();
    }

    protected void sleepHandler() {
        if (!this.m_9236_().m_5776_()) {
            // && binds tighter than ||, so ++sleepingTime runs only when there is no target and
            // m_5776_-independent fluid check fails; waking by timer also needs m_46461_ to be
            // true.
            if (this.m_5803_() && (this.m_5448_() != null || this.isInFluidType() || ++sleepingTime > maxSleepTime && this.m_9236_().m_46461_())) {
                setSleeping(false);
            } else if (this.m_9236_().m_46462_() && this.f_19796_.m_188503_(100) == 0) {
                if (this.f_19796_.m_188499_()) {
                    this.setSleeping(true);
                } else {
                    sleepingTime = 0;
                    maxSleepTime = 100 + this.f_19796_.m_188503_(600);
                }
            }
        }
    }
    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event){
        // Acts only once the previous clip has stopped; the reload lets the same play-once clip
        // start over. With code 0 nothing is set, so this controller stays stopped.
        if(event.getController().getAnimationState().equals(AnimationState.Stopped)){
            event.getController().markNeedsReload();
            switch (this.getMiscAnimation()){
                case 1 -> event.getController().setAnimation(MELEE);
                case 2 -> event.getController().setAnimation(FAN_ATTACK_NORMAL);
                case 3 -> event.getController().setAnimation(LARGE_ATTACK);
            }
        }
        return PlayState.CONTINUE;
    }

    public int getMiscAnimation(){
        return this.m_20088_().m_135370_(MISC_ANIMATION);
    }

    /**
     * A new code is accepted only when none is running, and 0 always clears; a running attack
     * cannot be replaced mid-clip, so repeated calls from the goal are harmless.
     */
    public void setMiscAnimation(int animation){
        if(this.getMiscAnimation() == 0 || animation == 0)
            this.m_20088_().m_135381_(MISC_ANIMATION, animation);
    }

    public static void windAttack(LivingEntity entity) {
        WindBladeProjectile blade = new WindBladeProjectile(entity.m_9236_(), entity);
        // 0.017453292 converts f_20883_ from degrees to radians; the two Mth calls turn it into a
        // horizontal offset from the body.
        float angle = 0.017453292F * entity.f_20883_;
        double xOffset = Mth.m_14031_((float) (Math.PI + angle));
        double zOffset = Mth.m_14089_(angle);
        // Spawns half a block below eye height (m_20188_), using the entity's own rotation.
        blade.m_7678_(entity.m_20185_() + xOffset, entity.m_20188_() - (double) 0.5F, entity.m_20189_() + zOffset, entity.m_146908_(), entity.m_146909_());
        // Damage is 1.5 times the entity's current f_22281_ value; the projectile is fired along
        // the look vector from m_20154_.
        blade.setDamage((float) entity.m_21133_(Attributes.f_22281_) * 1.5f);
        blade.setSpeed(5.0F);
        blade.m_20242_(true);
        blade.shootFromRot(entity.m_20154_());
        entity.f_19853_.m_7967_(blade);
        entity.m_216990_(SoundEvents.f_12520_);
    }

    public static void largeAttack(LivingEntity entity) {
        WindSphereProjectile sphere = new WindSphereProjectile(entity.m_9236_(), entity);
        float angle = 0.017453292F * entity.f_20883_;
        double xOffset = Mth.m_14031_((float) (Math.PI + angle));
        double zOffset = Mth.m_14089_(angle);
        sphere.m_7678_(entity.m_20185_() + xOffset, entity.m_20188_() - (double) 0.5F, entity.m_20189_() + zOffset, entity.m_146908_(), entity.m_146909_());
        // Same placement as windAttack, but at 2 times f_22281_ damage and speed 3 instead of 5.
        sphere.setDamage((float) entity.m_21133_(Attributes.f_22281_) * 2f);
        sphere.setSpeed(3.0F);
        sphere.m_20242_(true);
        sphere.shootFromRot(entity.m_20154_());
        entity.f_19853_.m_7967_(sphere);
        entity.m_216990_(SoundEvents.f_12520_);
    }

    public void jumpAway(){
        // Points from the target toward this entity, scales the horizontal part by 0.8, drops the
        // vertical part, then adds 0.6 upward. A target 5 blocks east gives (-1,0,0), then
        // (-0.8,0.6,0). This needs a non-null m_5448_, which the caller checks.
        Vec3 jump = this.m_20182_().m_82546_(this.m_5448_().m_20182_()).m_82541_().m_82542_(0.8D, (double)0.0F, 0.8D).m_82520_((double)0.0F, (double)0.6F, (double)0.0F);
        this.m_20256_(jump);
        this.m_6862_(true);
        this.m_216990_(SoundEvents.f_12317_);
    }

    static class MomijiAttackGoal extends Goal {
        private final MomijiEntity momiji;

        public MomijiAttackGoal(MomijiEntity entity) {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
            this.momiji = entity;
        }

        public boolean m_8036_() {
            LivingEntity target = this.momiji.m_5448_();
            // A Player target for which m_7500_ is true makes the goal call m_21661_ and refuse to
            // start.
            if(target instanceof Player player && player.m_7500_()){
                this.momiji.m_21661_();
                return false;
            }
            if (target != null && target.m_6084_()) {
                return true;
            }
            return false;
        }

        public boolean m_8045_() {
            // Keeps running under the same rules it starts with, so it stops as soon as the target
            // is lost, dies or matches the check above.
            return this.m_8036_();
        }

        public void m_8056_() {
            this.momiji.m_21561_(true);
        }

        public void m_8041_() {
            this.momiji.m_21561_(false);
        }


        public void m_8037_() {
            // Both cooldowns fall on every tick, even while a clip is playing.
            this.momiji.rangedCooldown--;
            this.momiji.largeAttackCooldown--;
            if(this.momiji.getMiscAnimation() == 0) {
                LivingEntity target = momiji.m_5448_();
                if (target == null)
                    return;
                double dist = momiji.m_20280_(target);
                // Scales cooldowns by health: 1 at full health, 0.5 near zero. At 4000 of 8000, 1
                // − 0.5/2 = 0.75.
                double cooldownMultiplier = 1F - ((momiji.m_21233_() - momiji.m_21223_()) / momiji.m_21233_()) / 2F;
                // Checks run in order: ranged when dist is over 100, large attack when it is over
                // 64 (including over 100 while ranged is cooling down), melee when it is under 25,
                // otherwise chase. From 25 to 64 the entity only closes in.
                if (dist > 100 && this.momiji.rangedCooldown <= 0 && this.momiji.m_142582_(target)) {
                    // Adds the clip length so the wait counts from the clip's end; at 0.75 this
                    // gives 150 + 40 = 190 ticks.
                    this.momiji.rangedCooldown = (int) (200 * cooldownMultiplier) + this.momiji.getAnimationTick(2);
                    this.momiji.m_21573_().m_26573_();
                    this.momiji.setMiscAnimation(2);
                } else {
                    if (dist > 64 && this.momiji.largeAttackCooldown <= 0 && this.momiji.m_142582_(target)) {
                        // At 0.75 this gives 300 + 140 = 440 ticks.
                        this.momiji.largeAttackCooldown = (int) (400 * cooldownMultiplier) + this.momiji.getAnimationTick(3);
                        this.momiji.m_21573_().m_26573_();
                        this.momiji.setMiscAnimation(3);
                    } else {
                        if (dist < 25) {
                            // Moves in at three times the f_22279_ value while starting code 1,
                            // which is accepted because the code is 0 here.
                            this.momiji.m_21573_().m_5624_(target, this.momiji.m_21204_().m_22181_(Attributes.f_22279_) * 3.0D);
                            this.momiji.setMiscAnimation(1);
                        } else {
                            Path path = (this.momiji).m_21573_().m_26570_();
                            // Plans a new path only when there is none or its end point is more
                            // than 9 from the target's position, so paths are not rebuilt on every
                            // tick.
                            if (path == null || 9.0D < path.m_77406_().m_203193_(target.m_20182_()))
                                this.momiji.m_21573_().m_5624_(target, this.momiji.m_21204_().m_22181_(Attributes.f_22279_) * 9.0D);
                        }
                    }
                }
            }
        }
    }
}

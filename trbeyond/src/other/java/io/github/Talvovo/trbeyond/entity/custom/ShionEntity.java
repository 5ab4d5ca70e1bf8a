/*
 * Runs a humanoid NPC whose fighting is a state machine keyed by an integer action code kept in
 * synced entity data, where 0 means no action is running. ShionAttackGoal picks a code from target
 * distance, the EP ratio, the sword flag and random rolls, and setMiscAnimation accepts a new code
 * only while the current one is 0 or when resetting to 0, so each action runs to its end. Each
 * tick miscAnimationHandler advances miscAnimationTicks, triggers the hits, leaps and projectiles
 * tied to given ticks of the current code, and once the length from getAnimationTick is passed
 * applies end effects and resets to 0. miscPredicate plays the one-shot animation for the current
 * code, while predicate drives sleep, walk, run and idle loops only while the code is 0.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.ability.skill.unique.CookSkill;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.projectile.AuraBulletProjectile;
import com.github.manasmods.tensura.entity.magic.projectile.AuraSlashProjectile;
import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.mojang.logging.LogUtils;

import java.util.EnumSet;
import java.util.Iterator;
import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;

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

public class ShionEntity extends HumanoidNPCEntity implements IAnimatable {
    /**
     * Built once in the static block; predicate tests an animation's loop type, so the LOOP
     * constants are the ones it may replace with random idles, while the PLAY_ONCE ones are only
     * played through miscPredicate.
     */
    public static final AnimationBuilder IDLE_1;
    public static final AnimationBuilder IDLE_2;
    public static final AnimationBuilder IDLE_4;
    public static final AnimationBuilder SLEEP;
    public static final AnimationBuilder RUN;
    public static final AnimationBuilder WALK;
    public static final AnimationBuilder JUMP_KICK;
    public static final AnimationBuilder SWORD_REFLECTION;
    public static final AnimationBuilder SHEATH;
    public static final AnimationBuilder UNSHEATH;
    public static final AnimationBuilder SPIN_PUNCH;
    public static final AnimationBuilder MAGIC_BULLET_PUSH;
    public static final AnimationBuilder OGRE_SWORD_CANNON;
    public static final AnimationBuilder QUICK_PUNCHES;
    public static final AnimationBuilder DASH_SWORD_STRIKE;
    public static final AnimationBuilder DOUBLE_SWORD_STRIKE;
    public static final AnimationBuilder JUMP_SWORD_SMASH;
    /**
     * Returned by getFactory so the animation library can keep per-instance animation state for
     * this entity.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Current action code: 0 is none, 1 to 11 select the animations listed in miscPredicate and
     * the timed effects in miscAnimationHandler.
     */
    public static final EntityDataAccessor<Integer> MISC_ANIMATION;

    /**
     * Given a default of 0 when the synced data is set up; the NBT key "CookTicks" is written from
     * and read into cookCooldown rather than this key.
     */
    public static final EntityDataAccessor<Integer> COOK_TICKS;
    /**
     * Synced copy of swordDrawn; the two are set together only when codes 1 and 2 finish.
     */
    public static final EntityDataAccessor<Boolean> SWORD_DRAWN;
    /**
     * Ticks since the current code started; only advanced while the code is not 0 and reset to 0
     * when the code ends.
     */
    public int miscAnimationTicks = 0;
    /**
     * Decremented every tick with no lower bound; set to 200 when a deflect (code 11) ends, and
     * the projectile scan in m_8119_ waits until it is 0 or below again.
     */
    public int deflectCooldown = 0;
    /**
     * Decremented every tick; cookEffects applies its health modifier only once this is below 0
     * and then sets it back to 200, so at least 201 ticks pass between two applications.
     */
    public int cookCooldown = 0;
    /**
     * Plain field read by the attack goal and by predicate; only the end of codes 1 and 2 and
     * loading from NBT change it.
     */
    public boolean swordDrawn = false;


    public ShionEntity(EntityType<? extends ShionEntity> entityAnzu, Level level) {
        super(entityAnzu, level);
    }

    /**
     * Starting values for the three synced keys: no action running, zero, and sword not drawn.
     */
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
        this.f_19804_.m_135372_(COOK_TICKS, 0);
        this.f_19804_.m_135372_(SWORD_DRAWN, false);
    }

    /**
     * Per-tick order: advance the current action first, then count down both cooldowns, then run
     * the deflect scan, so a deflect that ended during this tick has already set deflectCooldown
     * to 200 before the scan checks it.
     */
    public void m_8119_() {
        super.m_8119_();
        this.miscAnimationHandler();
        --this.deflectCooldown;
        --cookCooldown;

        // The scan runs only with the sword drawn, the cooldown spent, and either no action or a
        // deflect already running, so projectiles keep being caught during code 11 until it throws
        // them back at tick 13.
        if (this.swordDrawn && this.deflectCooldown <= 0 && (this.getMiscAnimation() == 0 || this.getMiscAnimation() == 11)) {
            // Grows the bounding box by 5.0; the throw-back in code 11 searches with 6.0, so
            // projectiles caught here are still inside that later box unless they move.
            AABB projectile_detection = this.m_20191_().m_82400_(5.0);
            List<Projectile> projectiles = this.f_19853_.m_45976_(Projectile.class, projectile_detection);
            Iterator projectileIterator = projectiles.iterator();

            while(projectileIterator.hasNext()) {
                Projectile projectile = (Projectile)projectileIterator.next();
                // Projectiles this entity owns are skipped; every other one gets m_20242_(true)
                // and a zero vector.
                if (projectile.m_37282_() != this) {
                    projectile.m_20242_(true);
                    projectile.m_20334_(0.0, 0.0, 0.0);
                    // The first foreign projectile found starts code 11; later ones in the same
                    // pass, or while code 11 runs, do not restart it because the code is no longer
                    // 0.
                    if (this.getMiscAnimation() == 0) {
                        this.setMiscAnimation(11);
                    }
                }
            }
        }

    }
    /**
     * Saves the action code, the cook cooldown under "CookTicks" and the sword flag;
     * miscAnimationTicks and deflectCooldown are not written.
     */
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
        compound.m_128405_("CookTicks", this.cookCooldown);
        compound.m_128379_("SwordDrawn", this.swordDrawn);
    }
    /**
     * Restores the code into synced data while miscAnimationTicks starts at 0, so an action saved
     * midway replays its whole timeline after loading; SWORD_DRAWN keeps its default and only
     * swordDrawn is restored.
     */
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        this.m_20088_().m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
        this.cookCooldown = compound.m_128451_("CookTicks");
        this.swordDrawn = compound.m_128471_("SwordDrawn");
    }
    /**
     * Five attribute base values; doHurtTarget and both projectile helpers scale the f_22281_
     * value, so a multiplier of 0.2 gives 1750 × 0.2 = 350 damage.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22276_, 28000.0).m_22268_(Attributes.f_22284_, 1400.0).m_22268_(Attributes.f_22281_, 1750.0).m_22268_(Attributes.f_22279_, 0.25).m_22268_(Attributes.f_22277_, 64.0).m_22265_();
    }


    static {
        // Animation names must match the entity's animation file; IDLE_1, IDLE_2 and IDLE_4 are
        // the three choices of predicate's random idle switch.
        IDLE_1  = (new AnimationBuilder()).addAnimation("animation.shion.idle_1", ILoopType.EDefaultLoopTypes.LOOP);
        IDLE_2 = (new AnimationBuilder()).addAnimation("animation.shion.idle_2", ILoopType.EDefaultLoopTypes.LOOP);
        IDLE_4  = (new AnimationBuilder()).addAnimation("animation.shion.idle_4", ILoopType.EDefaultLoopTypes.LOOP);
        SLEEP = (new AnimationBuilder()).addAnimation("animation.shion.sleep", ILoopType.EDefaultLoopTypes.LOOP);
        RUN = (new AnimationBuilder()).addAnimation("animation.shion.run", ILoopType.EDefaultLoopTypes.LOOP);
        WALK = (new AnimationBuilder()).addAnimation("animation.shion.walk", ILoopType.EDefaultLoopTypes.LOOP);
        JUMP_KICK = (new AnimationBuilder()).addAnimation("animation.shion.jump_kick", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        SWORD_REFLECTION = (new AnimationBuilder()).addAnimation("animation.shion.sword_reflection", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        SHEATH = (new AnimationBuilder()).addAnimation("animation.shion.sheath", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        UNSHEATH = (new AnimationBuilder()).addAnimation("animation.shion.unsheath", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        SPIN_PUNCH = (new AnimationBuilder()).addAnimation("animation.shion.spin_punch", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        MAGIC_BULLET_PUSH = (new AnimationBuilder()).addAnimation("animation.shion.magic_bullet_push", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        OGRE_SWORD_CANNON = (new AnimationBuilder()).addAnimation("animation.shion.ogre_sword_cannon", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        QUICK_PUNCHES  = (new AnimationBuilder()).addAnimation("animation.shion.quick_punches", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        DASH_SWORD_STRIKE = (new AnimationBuilder()).addAnimation("animation.shion.dash_sword_strike", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        DOUBLE_SWORD_STRIKE = (new AnimationBuilder()).addAnimation("animation.shion.double_sword_strike", ILoopType.EDefaultLoopTypes.PLAY_ONCE);
        JUMP_SWORD_SMASH  = (new AnimationBuilder()).addAnimation("animation.shion.jump_sword_smash", ILoopType.EDefaultLoopTypes.PLAY_ONCE);


        // Two integer accessors and one boolean accessor registered for this class; they get
        // starting values in m_8097_.
        MISC_ANIMATION = SynchedEntityData.m_135353_(ShionEntity.class, EntityDataSerializers.f_135028_);

        COOK_TICKS = SynchedEntityData.m_135353_(ShionEntity.class, EntityDataSerializers.f_135028_);
        SWORD_DRAWN = SynchedEntityData.m_135353_(ShionEntity.class, EntityDataSerializers.f_135035_);

    }
    /**
     * Lower numbers are checked first, so ShionAttackGoal (1, with the MOVE flag) takes movement
     * over RandomStrollGoal (4) whenever it can run.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));

        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.7));

        this.f_21345_.m_25352_(1, new ShionAttackGoal(this));
        this.f_21345_.m_25352_(2, new HurtByTargetGoal(this, new Class[0]));
    }

    public void registerControllers(AnimationData data) {
        // Two controllers run side by side with no transition time: "controller" for movement and
        // idle loops, "attackcontroller" for the one-shot action animations.
        data.addAnimationController(new AnimationController(this, "controller", 0.0F, this::predicate));
        data.addAnimationController(new AnimationController(this, "attackcontroller", 0.0F, this::miscPredicate));
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    /**
     * Base controller logic; while a code is running it sets nothing and keeps whatever is
     * playing.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (this.getMiscAnimation() == 0) {
            if (this.m_5803_()) {
                event.getController().setAnimation(SLEEP);
            } else if (event.isMoving()) {

                // Running is shown only when m_21660_() is true and the sword is drawn; every
                // other moving case walks.
                if (this.m_21660_() && swordDrawn) {
                    event.getController().setAnimation(RUN);
                } else {
                    event.getController().setAnimation(WALK);
                }

            } else if (!event.isMoving() && event.getController().getCurrentAnimation() != null && event.getController().getCurrentAnimation().loop == ILoopType.EDefaultLoopTypes.LOOP) {
                // Standing still on a looping animation normally stops and clears the controller;
                // only when m_188503_(3000) gives exactly 1 and m_21660_() is false does it go on
                // to pick an idle.
                if (this.f_19796_.m_188503_(3000) != 1 || this.m_21660_()) {
                    event.getController().clearAnimationCache();
                    return PlayState.STOP;
                }

                // The switch handles results 1, 2 and 3, one idle animation each.
                switch (this.f_19796_.m_216332_(1, 3)) {
                    case 1:
                        event.getController().setAnimation(IDLE_1);
                        break;
                    case 2:
                        event.getController().setAnimation(IDLE_2);
                        break;
                    case 3:
                        event.getController().setAnimation(IDLE_4);
                }
            }
        }

        return PlayState.CONTINUE;
    }

    /**
     * Called from m_8119_ every tick; does nothing while the code is 0.
     */
    protected void miscAnimationHandler() {
        LivingEntity target;
        if (this.getMiscAnimation() != 0) {
            ++this.miscAnimationTicks;
            // When m_6084_() is false it returns before the end check, so the code and its tick
            // count stay where they are.
            if (!this.m_6084_()) {
                return;
            }

            // Hits, leaps and projectiles happen only when m_5776_() is false; the end check below
            // runs in both cases, so code ends stay in step.
            if (!this.m_9236_().m_5776_()) {
                switch (this.getMiscAnimation()) {
                    // Code 3: one hit at tick 8 with 0.2 of the attack value and 10 times
                    // knockback, needing the target within 64.0 and passing m_142582_.
                    case 3:
                        if (this.miscAnimationTicks == 8) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                if (this.m_20280_(target) <= 64.0 && this.m_142582_(target)) {
                                    this.doHurtTarget(target, 0.2F, 10.0F);
                                }
                            }
                        }
                        break;
                    // Code 4: tries a hit every tick from 21 to 69, 49 ticks in all, each with 0.1
                    // damage (175 with the base 1750); the target's f_19802_ is zeroed first, but
                    // only when its m_21188_() is this entity.
                    case 4:
                        if (this.miscAnimationTicks >= 21 && this.miscAnimationTicks <= 69) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                if (this.m_20280_(target) <= 64.0 && this.m_142582_(target) && target.m_21188_() == this) {
                                    target.f_19802_ = 0;
                                    this.doHurtTarget(target, 0.1F, 0.25F);
                                }
                            }
                        }
                        break;
                    // Code 5: at tick 8 sets its own motion to a leap toward the target (factors
                    // 2.0, 0.0, 2.0, plus 0.2 added on the second axis), then at tick 15 tries a
                    // 0.25 hit with 10 times knockback.
                    case 5:
                        if (this.miscAnimationTicks == 8) {
                            target = this.m_5448_();
                            if (target != null) {
                                Vec3 jump = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82542_(2.0, 0.0, 2.0).m_82520_(0.0, 0.2, 0.0);
                                this.m_20256_(jump);
                                this.m_6862_(true);
                            }
                        } else if (this.miscAnimationTicks == 15) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                if (this.m_20280_(target) <= 64.0 && this.m_142582_(target)) {
                                    this.doHurtTarget(target, 0.25F, 10.0F);
                                }
                            }
                        }
                        break;
                    // Code 6: fires magicBullet at tick 8 when a target exists; unlike the melee
                    // codes there is no distance or m_142582_ check.
                    case 6:
                        if (this.miscAnimationTicks == 8) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                magicBullet(this);
                            }
                        }
                        break;
                    // Code 7: two full-strength hits at ticks 20 and 28; the target's f_19802_ is
                    // zeroed only when it is 12 or less and this entity is its m_21188_(), so the
                    // second hit is not blocked by the first.
                    case 7:
                        if (this.miscAnimationTicks == 20 || this.miscAnimationTicks == 28) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                if (this.m_20280_(target) <= 64.0 && this.m_142582_(target)) {
                                    if (target.f_19802_ <= 12) {
                                        if (target.m_21188_() == this) {
                                            target.f_19802_ = 0;
                                        }
                                    }
                                    this.doHurtTarget(target, 1.0F, 1.0F);
                                }
                            }
                        }
                        break;
                    // Code 8: leaps at tick 28 with the largest horizontal factor (3.0) and 0.3
                    // added upward, then tries a 1.25 hit (2187.5 with the base 1750) on each tick
                    // from 28 to 40, thirteen tries.
                    case 8:
                        if (this.miscAnimationTicks == 28) {
                            target = this.m_5448_();
                            if (target != null) {
                                Vec3 jump = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82542_(3.0, 0.0, 3.0).m_82520_(0.0, 0.3, 0.0);
                                this.m_20256_(jump);
                                this.m_6862_(true);
                            }
                        }
                        if (this.miscAnimationTicks >= 28 && this.miscAnimationTicks <= 40) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                if (this.m_20280_(target) <= 64.0 && this.m_142582_(target)) {
                                    this.doHurtTarget(target, 1.25F, 1.0F);
                                }
                            }
                        }
                        break;
                    // Code 9: leaps at tick 8 with 0.8 added upward, the highest of the three
                    // leaps, and lands a 1.5 hit (2625 with the base 1750) with 3 times knockback
                    // at tick 26.
                    case 9:
                        if (this.miscAnimationTicks == 8) {
                            target = this.m_5448_();
                            if (target != null) {
                                Vec3 jump = target.m_20182_().m_82546_(this.m_20182_()).m_82541_().m_82542_(2.0, 0.0, 2.0).m_82520_(0.0, 0.8, 0.0);
                                this.m_20256_(jump);
                                this.m_6862_(true);
                            }
                        } else if (this.miscAnimationTicks == 26) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                if (this.m_20280_(target) <= 64.0 && this.m_142582_(target)) {
                                    this.doHurtTarget(target, 1.5F, 3.0F);
                                }
                            }
                        }
                        break;
                    // Code 10: launches ogreSwordCannon at tick 45 after turning to the target.
                    case 10:
                        if (this.miscAnimationTicks == 45) {
                            target = this.m_5448_();
                            if (target != null) {
                                this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
                                ogreSwordCannon(this);
                            }
                        }
                        break;
                    // Code 11: at tick 13 throws back each foreign projectile in a 6.0 box at
                    // factor 10, toward its owner when that owner is in the same level, otherwise
                    // straight away from this entity with m_20242_(false) undoing the freeze.
                    case 11:
                        if (this.miscAnimationTicks == 13) {
                            AABB projectile_detection = this.m_20191_().m_82400_(6.0);
                            List<Projectile> projectiles = this.f_19853_.m_45976_(Projectile.class, projectile_detection);
                            Iterator projectileIterator = projectiles.iterator();

                            while(projectileIterator.hasNext()) {
                                Projectile projectile = (Projectile)projectileIterator.next();
                                if (projectile.m_37282_() != this) {
                                    if (projectile.m_37282_() != null && projectile.m_37282_().m_9236_() == this.m_9236_()) {
                                        projectile.m_20256_(projectile.m_37282_().m_20318_(0.0F).m_82546_(this.m_20318_(0.0F)).m_82541_().m_82490_(10.0));
                                    } else {
                                        projectile.m_20256_(projectile.m_20318_(0.0F).m_82546_(this.m_20318_(0.0F)).m_82541_().m_82490_(10.0));
                                        projectile.m_20242_(false);
                                    }
                                }
                            }
                        }
                }
            }

            // The code ends on the first tick past its length; for example code 4 (length 100)
            // ends when miscAnimationTicks reaches 101.
            if (this.miscAnimationTicks > this.getAnimationTick(this.getMiscAnimation())) {
                switch (this.getMiscAnimation()) {
                    case 1:
                        // Sheathing and unsheathing change the sword flag only once the animation
                        // is over, so swordDrawn stays as it was during the whole animation.
                        this.swordDrawn = false;
                        this.f_19804_.m_135381_(SWORD_DRAWN, false);
                        break;
                    case 2:
                        this.swordDrawn = true;
                        this.f_19804_.m_135381_(SWORD_DRAWN, true);
                        break;
                    case 11:
                        // Starts the 200-tick wait before the deflect scan in m_8119_ can catch
                        // projectiles again.
                        this.deflectCooldown = 200;
                }

                // Setting 0 is always accepted by setMiscAnimation, so the reset cannot be
                // blocked.
                this.setMiscAnimation(0);
                this.miscAnimationTicks = 0;
            }

        }
    }

    /**
     * Length in ticks of each code; any code outside 1 to 11 gets 100. Every value fits in a byte.
     */
    private int getAnimationTick(int miscAnimation) {
        byte animationTick;
        switch (miscAnimation) {
            case 1:
                animationTick = 20;
                break;
            case 2:
                animationTick = 20;
                break;
            case 3:
                animationTick = 30;
                break;
            case 4:
                animationTick = 100;
                break;
            case 5:
                animationTick = 33;
                break;
            case 6:
                animationTick = 20;
                break;
            case 7:
                animationTick = 60;
                break;
            case 8:
                animationTick = 50;
                break;
            case 9:
                animationTick = 60;
                break;
            case 10:
                animationTick = 100;
                break;
            case 11:
                animationTick = 30;
                break;
            default:
                animationTick = 100;
        }

        return animationTick;
    }

    public boolean canSleep() {
        // Sleep is allowed only when both m_21525_() and m_21660_() are false.
        return !this.m_21525_() && !this.m_21660_();
    }
    public boolean doHurtTarget(@NotNull Entity entity, float damageMultiplier, float knockbackMultiplier) {
        // Both results scale attribute values by the caller's factors; for example the code 9 hit
        // gives 1750 × 1.5 = 2625 damage.
        float damage = (float) this.m_21133_(Attributes.f_22281_) * damageMultiplier;
        float knockback = (float) this.m_21133_(Attributes.f_22282_) * knockbackMultiplier;
        boolean hurt = entity.m_6469_(DamageSource.m_19370_(this), damage);
        if (hurt) {
            // Knockback is applied at half strength, with a direction taken from this entity's yaw
            // converted from degrees to radians; the item in inventory slot 4 then gets its
            // post-hit call on the target.
            if (knockback > 0.0F && entity instanceof LivingEntity) {
                LivingEntity living = (LivingEntity)entity;
                living.m_147240_(knockback * 0.5F, (double) Mth.m_14031_(this.m_146908_() * 0.017453292F), (double)(-Mth.m_14089_(this.m_146908_() * 0.017453292F)));
                ItemStack itemStack = this.inventory.m_8020_(4);
                itemStack.m_41720_().m_7579_(itemStack, living, this);
            }

            // m_19970_ and m_21335_ run only when the hit landed; the method returns true either
            // way, and the callers in this class ignore the result.
            m_19970_(this, entity);
            m_21335_(entity);
        }

        return true;
    }

    public boolean m_6469_(@NotNull DamageSource source, float amount) {
        // Health is checked before the incoming damage is applied, so the hit that first drops
        // health below half adds nothing and the next hit adds OGRE_BERSERKER (7200 ticks,
        // amplifier 3, no particles, no icon), unless FRAGILITY or OGRE_BERSERKER is already
        // active.
        if (this.m_21223_() < this.m_21233_() * 0.5F && !this.m_21023_((MobEffect) TensuraMobEffects.OGRE_BERSERKER.get()) && !this.m_21023_((MobEffect)TensuraMobEffects.FRAGILITY.get())) {
            this.m_7292_(new MobEffectInstance((MobEffect)TensuraMobEffects.OGRE_BERSERKER.get(), 7200, 3, false, false, false));
            this.m_216990_(SoundEvents.f_12363_);
            TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123747_, 3.0);
            TensuraParticleHelper.addServerParticlesAroundSelf(this, ParticleTypes.f_123747_, 2.0);
            TensuraParticleHelper.spawnServerParticles(this.m_9236_(), (ParticleOptions)TensuraParticles.PURPLE_LIGHTNING_SPARK.get(), this.m_20185_(), this.m_20186_(), this.m_20189_(), 55, 0.08, 0.08, 0.08, 0.5, true);
        }

        // Below a quarter of m_21233_() this sound plays on every hit; with 28000 that means below
        // 7000.
        if (this.m_21223_() < this.m_21233_() * 0.25F) {
            this.m_216990_(SoundEvents.f_12002_);
        }

        return super.m_6469_(source, amount);
    }

    /**
     * Short-circuiting means ++sleepingTime only counts up while sleeping with no target and not
     * in fluid; waking from that count also needs m_46461_() to be true.
     */
    protected void sleepHandler() {
        if (!this.m_9236_().m_5776_()) {
            if (this.m_5803_() && (this.m_5448_() != null || this.isInFluidType() || ++this.sleepingTime > this.maxSleepTime && this.m_9236_().m_46461_())) {
                this.setSleeping(false);
            } else if (this.m_9236_().m_46462_() && this.f_19796_.m_188503_(100) == 0) {
                if (this.f_19796_.m_188499_()) {
                    this.setSleeping(true);
                } else {
                    this.sleepingTime = 0;
                    this.maxSleepTime = 100 + this.f_19796_.m_188503_(600);
                }
            }
        }

    }

    /**
     * Attack controller logic: a new one-shot animation starts only once the previous one has
     * stopped, and markNeedsReload lets the same animation replay for a repeated code; code 0 sets
     * nothing.
     */
    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            switch (this.getMiscAnimation()) {
                case 1:
                    event.getController().setAnimation(SHEATH);
                    break;
                case 2:
                    event.getController().setAnimation(UNSHEATH);
                    break;
                case 3:
                    event.getController().setAnimation(SPIN_PUNCH);
                    break;
                case 4:
                    event.getController().setAnimation(QUICK_PUNCHES);
                    break;
                case 5:
                    event.getController().setAnimation(JUMP_KICK);
                    break;
                case 6:
                    event.getController().setAnimation(MAGIC_BULLET_PUSH);
                    break;
                case 7:
                    event.getController().setAnimation(DOUBLE_SWORD_STRIKE);
                    break;
                case 8:
                    event.getController().setAnimation(DASH_SWORD_STRIKE);
                    break;
                case 9:
                    event.getController().setAnimation(JUMP_SWORD_SMASH);
                    break;
                case 10:
                    event.getController().setAnimation(OGRE_SWORD_CANNON);
                    break;
                case 11:
                    event.getController().setAnimation(SWORD_REFLECTION);
                    break;
            }
        }

        return PlayState.CONTINUE;
    }

    public int getMiscAnimation() {
        return (Integer)this.m_20088_().m_135370_(MISC_ANIMATION);
    }

    /**
     * A running action cannot be replaced: with code 7 running, setMiscAnimation(9) is ignored
     * until the code returns to 0.
     */
    public void setMiscAnimation(int animation) {
        if (this.getMiscAnimation() == 0 || animation == 0) {
            this.m_20088_().m_135381_(MISC_ANIMATION, animation);
        }

    }
    // Strips the barrier of weaker entities and, off cooldown, lowers their max health through the cook modifier
    public void cookEffects(LivingEntity entity, double damage) {
        // The barrier is cleared only when the target's EP is less than twice this entity's; e.g.
        // 1000 EP here clears targets below 2000 EP.
        if (TensuraEPCapability.getEP(entity) < TensuraEPCapability.getEP(this) * 2.0) {
            AttributeInstance barrier = entity.m_21051_((Attribute)TensuraAttributeRegistry.BARRIER.get());
            if (barrier != null) {
                barrier.m_22132_();
            }
        }

        if (this.cookCooldown < 0) {
            AttributeInstance health = entity.m_21051_(Attributes.f_22276_);
            if (health != null) {
                // The damage is offset by any COOK modifier already on the target; e.g. an
                // existing value of -300 and damage 500 gives a new modifier of -800, so the
                // reduction grows with each application.
                AttributeModifier chefModifier = health.m_22111_(CookSkill.COOK);
                if (chefModifier != null) {
                    damage -= chefModifier.m_22218_();
                }

                AttributeModifier attributeModifier = new AttributeModifier(CookSkill.COOK, "Cook", damage * -1.0, AttributeModifier.Operation.ADDITION);
                // The modifier passed to m_22130_ is then passed to m_22125_, both carrying the
                // CookSkill.COOK id.
                health.m_22130_(attributeModifier);
                health.m_22125_(attributeModifier);
                this.m_5496_(SoundEvents.f_12052_, 1.0F, 1.0F);
            }

            // Set even when the target has no health attribute, so the cooldown still starts.
            this.cookCooldown = 200;
        }

    }

    public static void magicBullet(LivingEntity entity) {
        AuraBulletProjectile bullet = new AuraBulletProjectile(entity.m_9236_(), entity);
        // Turns the body yaw from degrees into radians to place the bullet one unit from the
        // entity's centre on the horizontal plane, 0.5 below m_20188_().
        float angle = 0.017453292F * entity.f_20883_;
        double xOffset = (double)Mth.m_14031_((float) (Math.PI + (double)angle));
        double zOffset = (double)Mth.m_14089_(angle);
        bullet.m_7678_(entity.m_20185_() + xOffset, entity.m_20188_() - 0.5, entity.m_20189_() + zOffset, entity.m_146908_(), entity.m_146909_());
        // 1.5 times the attack value, 2625 with the base 1750; static and taking any LivingEntity,
        // so any caller with that attribute can fire it.
        bullet.setDamage((float) entity.m_21133_(Attributes.f_22281_) * 1.5F);
        bullet.setSpeed(5.0F);
        bullet.m_20242_(true);
        bullet.shootFromRot(entity.m_20154_());
        bullet.setColor(AuraBulletProjectile.AuraColor.PURPLE);
        bullet.setSize(2.0F);
        entity.f_19853_.m_7967_(bullet);
        entity.m_216990_((SoundEvents.f_12520_));
    }

    public static void ogreSwordCannon(LivingEntity entity) {
        // Slow (speed 0.5) but large (size 5) slash lasting 100, dealing exactly the attack value,
        // 1750 with the base.
        AuraSlashProjectile slash = new AuraSlashProjectile(entity.m_9236_(), entity);
        slash.setSpeed(0.5F);
        slash.setDamage((float) entity.m_21133_(Attributes.f_22281_));
        slash.setLife(100);
        slash.setSize(5.0F);
        slash.m_20242_(true);
        slash.shootFromRot(entity.m_20154_());
        entity.f_19853_.m_7967_(slash);
        entity.m_216990_(SoundEvents.f_215778_);
    }

    /**
     * Chooses and starts combat actions; it only writes action codes and movement, while
     * miscAnimationHandler carries the actions out.
     */
    static class ShionAttackGoal extends Goal {
        private static final Logger logger = LogUtils.getLogger();
        private final ShionEntity shion;

        public ShionAttackGoal(ShionEntity entity) {
            // Claims the MOVE flag so the lower-priority stroll goal cannot steer while this goal
            // runs.
            this.m_7021_(EnumSet.of(Flag.MOVE));
            this.shion = entity;
        }

        public boolean m_8036_() {
            LivingEntity target = this.shion.m_5448_();
            if (target instanceof Player) {
                Player player = (Player)target;
                // A target for which m_7500_() is true is dropped through m_21661_() and never
                // fought.
                if (player.m_7500_()) {
                    this.shion.m_21661_();
                    return false;
                }
            }

            if (target != null && target.m_6084_()) {
                return true;
            } else {
                // With no live target and the sword drawn, starts code 1 so the sword is put away
                // once the fight ends; if another code is running it tries again on the next
                // check.
                if (this.shion.swordDrawn && this.shion.getMiscAnimation() == 0) {
                    this.shion.setMiscAnimation(1);
                }

                return false;
            }
        }

        public boolean m_8045_() {
            // Same test as starting, so the sheathing step and target dropping also happen while
            // the goal is active.
            return this.m_8036_();
        }

        public void m_8056_() {
            // Sets m_21561_(true) when the goal starts; nothing in this goal sets it back.
            this.shion.m_21561_(true);
        }

        public void m_8037_() {
            // Picks a new action only when none is running, so each action plays to its end first.
            if (this.shion.getMiscAnimation() == 0) {
                LivingEntity target = this.shion.m_5448_();
                if (target == null) {
                    return;
                }

                double targetEP = TensuraEPCapability.getEP(target);
                double currentEP = TensuraEPCapability.getEP(this.shion);
                double targetDist = this.shion.m_20280_(target);

                // A target with more than ten times this entity's EP starts code 2; swordDrawn
                // stays false until code 2 ends, so this tick still runs the unarmed branch, whose
                // code changes are ignored while its navigation calls still take effect.
                if (targetEP > currentEP * 10.0 && !this.shion.swordDrawn) {
                    this.shion.setMiscAnimation(2);
                }

                if (this.shion.swordDrawn) {
                    // Example with targetDist 150: the first test may start code 9 on a roll below
                    // 20; else it is not below 25; it is between 64 and 225, so m_188499_() may
                    // start code 8, then m_188503_(20) below 18 code 9, and otherwise, as 150 lies
                    // between 100 and 625, code 10.
                    if (targetDist > 100.0 && targetDist < 400.0 && this.shion.f_19796_.m_216332_(1, 100) < 20) {
                        this.shion.setMiscAnimation(9);
                    } else if (targetDist < 25.0) {
                        // The only armed choice that keeps moving toward the target while its
                        // action starts; the others stop navigation first.
                        this.shion.m_21573_().m_5624_(target, 1.0);
                        this.shion.setMiscAnimation(7);
                    } else if (targetDist > 64.0 && targetDist < 225.0 && this.shion.f_19796_.m_188499_()) {
                        this.shion.m_21573_().m_26573_();
                        this.shion.setMiscAnimation(8);
                    } else if (targetDist > 64.0 && targetDist < 225.0 && this.shion.f_19796_.m_188503_(20) < 18) {
                        this.shion.m_21573_().m_26573_();
                        this.shion.setMiscAnimation(9);
                    } else if (targetDist > 100.0 && targetDist < 625.0) {
                        this.shion.m_21573_().m_26573_();
                        this.shion.setMiscAnimation(10);
                    } else {
                        Path path = this.shion.m_21573_().m_26570_();
                        // Chases only when there is no path or the path end is more than 9.0 from
                        // the target, avoiding a new path every tick; speed is the f_22279_ base
                        // value times 9, 2.25 with the base 0.25.
                        if (path == null || 9.0 < path.m_77406_().m_203193_(target.m_20182_())) {
                            this.shion.m_21573_().m_5624_(target, this.shion.m_21204_().m_22181_(Attributes.f_22279_) * 9.0);
                        }
                    }
                } else if (targetDist > 225.0 && this.shion.f_19796_.m_188503_(20) < 2) {
                    this.shion.m_21573_().m_26573_();
                    this.shion.setMiscAnimation(6);
                } else if (targetDist > 64.0 && targetDist < 144.0 && this.shion.f_19796_.m_188499_()) {
                    this.shion.m_21573_().m_26573_();
                    this.shion.setMiscAnimation(5);
                } else if (targetDist < 25.0 && this.shion.f_19796_.m_188503_(20) < 15) {
                    this.shion.m_21573_().m_26573_();
                    this.shion.setMiscAnimation(3);
                } else if (targetDist < 25.0) {
                    this.shion.setMiscAnimation(4);
                } else {
                    Path path = this.shion.m_21573_().m_26570_();
                    if (path == null || 9.0 < path.m_77406_().m_203193_(target.m_20182_())) {
                        this.shion.m_21573_().m_5624_(target, this.shion.m_21204_().m_22181_(Attributes.f_22279_) * 9.0);
                    }
                }

            }
        }
    }
}

/*
 * Defines an ogre mob whose attacks are driven by one synced integer, MISC_ANIMATION: 0 means no
 * attack, 1 a double swing, 2 a meteor smash, and 3 only selects an animation clip.
 * OgreSubAttackGoal and m_7327_ start an attack through setMiscAnimation, which refuses to replace
 * a running one. Each tick, m_8119_ advances miscAnimationTicks and applies sounds, movement and
 * damage at fixed tick counts for the current value. It clears both the value and the counter once
 * the length from getAnimationTick is reached. Two GeckoLib controllers read the same state: one
 * loops idle or walk, the other plays the attack clip matching the value.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;

import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;

import org.jetbrains.annotations.NotNull;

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

@SuppressWarnings("rawtypes, unchecked")
public class OgreSubEntity extends Monster implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Shared through the entity data so the tick logic and the attacks controller see the same
     * attack value; it is defaulted to 0 in m_8097_ and saved under the "MiscAnimation" key.
     */
    private static final EntityDataAccessor<Integer>
            MISC_ANIMATION = SynchedEntityData.m_135353_(OgreLordEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks elapsed in the current attack; it only advances while MISC_ANIMATION is non-zero and
     * is reset together with it in m_8119_.
     */
    public int miscAnimationTicks = 0;


    public OgreSubEntity(EntityType<? extends OgreSubEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.m_21153_(this.m_21233_());
        this.f_21364_ = 100;
    }

    @Override   // add default values to data tracker
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    @Override   // a method used to write the data to the nbt
    public void m_7380_(@NotNull CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
    }

    @Override   // read the data from the nbt
    public void m_7378_(@NotNull CompoundTag compound) {
        super.m_7378_(compound);
        // Writes the stored value straight into the entity data rather than through
        // setMiscAnimation, so it is restored even if a value was already set.
        this.f_19804_.m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
    }

    @Override   // One method that we can make use of to assign damage immunity to our mob
    public boolean m_6673_(@NotNull DamageSource source) {
        // True for the three listed DamageSource constants, for anything the parent already
        // ignores, and for any source whose m_7639_ is an OgreLordEntity or OgreSubEntity.
        return source == DamageSource.f_19305_
                || source == DamageSource.f_19310_
                || source == DamageSource.f_19322_
                || super.m_6673_(source)
                || source.m_7639_() instanceof OgreLordEntity
                || source.m_7639_() instanceof OgreSubEntity;
    }

    @Override   // Immunity to Damage upon falling
    public boolean m_142535_(float pFallDistance, float pMultiplier, @NotNull DamageSource pSource) {
        // Returns false for every distance and multiplier, including the steep drop that ends the
        // meteor smash.
        return false;
    }

    @Override   // Custom Naming Attributes
    public void m_6593_(@Nullable Component pName) {
        super.m_6593_(pName);
    }

    // The get method that we will use for gathering the current animation for the mob
    public int getMiscAnimation() {
        return this.f_19804_.m_135370_(MISC_ANIMATION);
    }

    // Sets the animation state
    public void setMiscAnimation(int animation) {
        // Only changes it while no animation is running, or when resetting it to 0
        if (this.getMiscAnimation() == 0 || animation == 0) {
            // For example, while 2 is running, setMiscAnimation(1) from m_7327_ is ignored, but
            // the setMiscAnimation(0) from m_8119_ always goes through, after which a new attack
            // can start.
            this.f_19804_.m_135381_(MISC_ANIMATION, animation);
        }
    }

        // Setting the Default Attributes of the mob
    public static AttributeSupplier setAttributes() {
        // These values feed the combat numbers in m_8119_: each double swing hit uses the f_22281_
        // value plus 30, and the meteor smash uses it times 10.
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22288_, 1.5D)               // Jump Strength Attribute
                .m_22268_(Attributes.f_22276_, 50D)                 // Max Health Attribute
                .m_22268_(Attributes.f_22281_, 20)                  // Attack Damage Attribute
                .m_22268_(Attributes.f_22278_, 1D)                  // Knock Back Resistance Attribute
                .m_22268_(Attributes.f_22284_, 20D)                 // Armor Attribute
                .m_22268_(Attributes.f_22285_, 15D)                 // Armor Toughness Attribute
                .m_22268_(Attributes.f_22283_, 5D)                  // Attack Speed Attribute
                .m_22268_(Attributes.f_22282_, 5D)                  // Attack Knock Back Attribute
                .m_22268_(Attributes.f_22277_, 40)                  // Follow Range Attribute
                .m_22268_(Attributes.f_22279_, 0.3)                 // Movement Speed
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));      // If floating on water, float upwards

        // Major Goals
        this.f_21345_.m_25352_(2,new OgreSubAttackGoal(this, 1, true));             // Attack Goal

        // Movement related
        this.f_21345_.m_25352_(3,new LookAtPlayerGoal(this, Player.class, 40f));    // Look at players
        this.f_21345_.m_25352_(4, new RandomStrollGoal(this, 0.8D));                // Random movement
        this.f_21345_.m_25352_(6, new RandomLookAroundGoal(this));                  // Look around if not following any targets

        // Target Goals
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal(                  // Set Target
                this, LivingEntity.class, false,
                target -> target.getClass() != OgreLordEntity.class
                        && target.getClass() != OgreSubEntity.class));
    }


    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Picks the looping clip from isMoving alone, so attack clips on the separate attacks
        // controller play over whichever of idle or walk is running.
        if (!event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("animation.ogrelord.idle", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimation(new AnimationBuilder()
                    .addAnimation("animation.ogrelord.walk", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }




    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {

        // A new clip is only chosen once the previous one has stopped; attack clips are PLAY_ONCE,
        // so each one ends and the next check reads the current value again. With value 0, no clip
        // is set.
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            System.out.println("-------------------- ATTACK ANIMATION INSIDE -------------------");
            event.getController().markNeedsReload();
            System.out.println(getMiscAnimation());
            if (getMiscAnimation() == 1) {
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("animation.ogrelord.double_swing", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 2) {
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("animation.ogrelord.meteor_smash", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (getMiscAnimation() == 3) {
                event.getController().setAnimation(new AnimationBuilder()
                        .addAnimation("animation.ogrelord.ogre_flame", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
        }

        return PlayState.CONTINUE;
    }

    // Registering the predicate onto the GeckoLib controller
    public void registerControllers(AnimationData animationData) {
        // Two controllers with 5-tick transitions run side by side: "movement" uses predicate and
        // "attacks" uses miscPredicate.
        animationData.addAnimationController(new AnimationController<>(this, "movement",
                5, this::predicate));
        animationData.addAnimationController(new AnimationController<>(this, "attacks",
                5, this::miscPredicate));
    }

    // Identifies the Animation Factory for this mob entity
    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }


    @Override   // Custom Walking Sound upon stepping on blocks
    protected void m_7355_(@NotNull BlockPos pos, @NotNull BlockState blockIn) {
        this.m_5496_(SoundEvents.f_12010_, 0.25f, 0.5f);
    }

    @Override   // Sound played when the mob is hurt
    protected @NotNull SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_11915_;
    }

    @Override   // Sound played when the mob dies
    protected @NotNull SoundEvent m_5592_() {
        return SoundEvents.f_11910_;
    }

    @Override   // Volume of the mob's sounds
    protected float m_6121_() {
        return 0.8F;
    }

    // Should Attack Logic
    public boolean shouldAttack(LivingEntity target) {
        // True only for a Player whose m_7500_ returns true; any other entity gives false.
        return target instanceof Player && ((Player) target).m_7500_();
    }

    @Override   // The Logic of the attack animations
    public void m_8119_() {
        super.m_8119_();

        // Nothing happens while no attack is set, so miscAnimationTicks stays at 0 between
        // attacks, and the first tick of an attack sees it as 1.
        if (getMiscAnimation() != 0) {
            ++miscAnimationTicks;
            // If m_6084_ is false, the counter has still advanced, but no effect runs and the end
            // check below is skipped, so the value is not cleared on such ticks.
            if (!this.m_6084_()) {
                return;
            }

            // Double swing: two hits during the animation
            if (getMiscAnimation() == 1) {
                // Two strikes fall at ticks 22 and 47 of the 60-tick swing. The sound at 22 plays
                // even without a target, but damage needs a target within 5 by m_20270_. With
                // f_22281_ at the 20 from setAttributes, each hit deals 20 + 30 = 50.
                if (miscAnimationTicks == 22) {
                    LivingEntity target = this.m_5448_();
                    this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                            BeyondSoundEvents.ogre_lord_double_strike.get(), SoundSource.NEUTRAL, 1,
                            1);

                    if (target != null && target.m_20270_(this) <= 5) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());
                        float damage = (float) (this.m_21133_(Attributes.f_22281_) + 30);
                        target.m_6469_(DamageSource.m_19370_(this), damage);
                    }
                }
                if (miscAnimationTicks == 47) {
                    LivingEntity target = this.m_5448_();

                    if (target != null && target.m_20270_(this) <= 5) {
                        this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                        float damage = (float) (this.m_21133_(Attributes.f_22281_) + 30);
                        target.m_6469_(DamageSource.m_19370_(this), damage);
                    }
                }
            }

            // Meteor smash: leap towards the target, hang in the air, then slam down
            if (getMiscAnimation() == 2) {
                LivingEntity target = this.m_5448_();
                // Checked outside the target test, so the state set by m_20242_(true) at tick 50
                // is still undone at tick 60 if the target is lost mid-leap.
                if (miscAnimationTicks == 60) {
                    this.m_20242_(false);
                }

                if (target != null) {
                    this.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_20182_());

                    // Launch window: on ticks 25 to 34, and only while m_20096_ holds, the
                    // horizontal offset is normalised and scaled to 1.3 with an upward 1. For an
                    // offset of x 3 and z 4, xz is 5 and the motion becomes (0.78, 1, 1.04).
                    if (miscAnimationTicks > 24 && miscAnimationTicks < 35 && this.m_20096_()) {
                        double x = target.m_20185_() - this.m_20185_();
                        double z = target.m_20189_() - this.m_20189_();
                        double xz = Math.sqrt(x * x + z * z);
                        this.m_20334_(x / xz * 1.3, 1, z / xz * 1.3);
                    }

                    // On even ticks 26 to 54, the vertical part of the motion is multiplied by 1.1
                    // while x and z are kept, which lengthens the rise; tick 50 then zeroes all
                    // motion.
                    if (miscAnimationTicks % 2 == 0 && miscAnimationTicks < 55 && miscAnimationTicks > 25) {
                        this.m_20256_(this.m_20184_().m_82542_(1, 1.1, 1));
                    }

                    if (miscAnimationTicks == 50) {
                        this.m_20256_(this.m_20184_().m_82542_(0, 0, 0));
                        this.m_20242_(true);
                    }

                    // Tick 60 ends the hover with a straight downward motion of 8 and the strike
                    // sound, five ticks before the impact check.
                    if (miscAnimationTicks == 60) {
                        this.m_20242_(false);
                        this.m_20334_(0, -8, 0);

                        this.f_19853_.m_6263_(null, this.m_20185_(), this.m_20186_(), this.m_20189_(),
                                BeyondSoundEvents.ogre_lord_meteorite_strike.get(),
                                SoundSource.HOSTILE, 1, 1);
                    }
                    // Impact at tick 65: if m_20096_ holds, every LivingEntity in the box grown by
                    // 5 around the ogre's block, except the ogre itself, takes ten times f_22281_
                    // (200 with the default 20). The particles spawn whether or not it landed.
                    if (miscAnimationTicks == 65) {
                        if (this.m_20096_()) {
                            AABB aabb = new AABB(this.m_20183_()).m_82400_(5);
                            List<LivingEntity> entities = this.f_19853_.m_45976_(LivingEntity.class, aabb);

                            for (LivingEntity entity : entities) {
                                if (entity != this) {
                                    entity.m_6469_(DamageSource.m_19370_(this),
                                            (float) (this.m_21133_(Attributes.f_22281_) * 10));
                                }
                            }
                        }

                        TensuraParticleHelper.spawnGroundSlamParticle(this, 75,3);
                    }
                }
            }

            // Ends the attack once the counter reaches its length, so the next attack can start on
            // a later tick; for example, the meteor smash clears at tick 80, fifteen ticks after
            // its impact.
            if (miscAnimationTicks >= getAnimationTick(getMiscAnimation())) {
                setMiscAnimation(0);
                miscAnimationTicks = 0;
            }
        }
    }

    private int getAnimationTick(int miscAnimation) {
        // Attack lengths in ticks: 60 for the double swing, 80 for the meteor smash, and 20 for
        // any other value, including 3.
        return switch(miscAnimation) {
            case 1 -> 60;
            case 2 -> 80;
            default -> 20;
        };
    }

    @Override
    public boolean m_7327_(@NotNull Entity pEntity) {
        // flag is the parent's result; a true result starts the double swing only when no attack
        // is running, and that swing's hits then come from m_8119_ at ticks 22 and 47.
        boolean flag = super.m_7327_(pEntity);
        // A successful hit starts the double swing
        if (flag && this.getMiscAnimation() == 0) {
            this.setMiscAnimation(1);
        }

        return flag;
    }

    /**
     * Melee goal that does not strike directly: m_6739_ only sets MISC_ANIMATION, and m_8119_
     * applies the damage.
     */
    class OgreSubAttackGoal extends MeleeAttackGoal {
        private final OgreSubEntity ogre;

        public OgreSubAttackGoal(OgreSubEntity ogre, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen) {
            super(ogre, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
            this.ogre = ogre;
        }

        @Override   // Only moves while no attack animation is playing
        public void m_8037_() {
            // Skipping the parent tick while an attack plays holds the goal's movement until
            // m_8119_ clears the value.
            if (ogre.getMiscAnimation() == 0) {
                super.m_8037_();
            }
        }

        @Override   // Picks an attack and starts it when the enemy is in range
        protected void m_6739_(@NotNull LivingEntity pEnemy, double pDistToEnemySqr) {
            double reach = this.m_6639_(pEnemy);

            if (ogre.getMiscAnimation() == 0) {
                if (pEnemy.m_6084_()) {
                    int randomAttack = randomAttack(pDistToEnemySqr);
                    // The meteor smash only fires when pDistToEnemySqr is between 25 and 100,
                    // while the double swing needs it between 1 and reach. randomAttack returns 2
                    // only strictly inside 25 to 100, so the range check always passes for it and
                    // only m_25564_ can block it.
                    double attackRange = randomAttack == 2 ? 100 : reach;
                    double minRange = randomAttack == 2 ? 25 : 1;

                    // On attack
                    if (pDistToEnemySqr <= attackRange && pDistToEnemySqr >= minRange && this.m_25564_()) {
                        this.m_25563_();

                        ogre.setMiscAnimation(randomAttack);
                    }
                }
            }
        }

        protected int randomAttack(double distance) {
            // Returns 2 only when the value lies strictly between 25 and 100 and m_188503_(20)
            // gives 0; otherwise it returns 1, so at 16 or 144 it is always 1.
            return distance > 25D && distance < 100D && ogre.m_217043_().m_188503_(20) == 0 ? 2 : 1;
        }

        @Override
        protected double m_6639_(LivingEntity enemy) {
            // Reach is the square of m_20205_ for f_25540_, times 3, plus the m_20205_ of the
            // enemy, and m_6739_ compares it with pDistToEnemySqr.
            return f_25540_.m_20205_() * f_25540_.m_20205_() * 3.0F + enemy.m_20205_();
        }
    }
}

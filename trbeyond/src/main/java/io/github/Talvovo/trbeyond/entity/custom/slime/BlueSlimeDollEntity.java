/*
 * Defines a slime doll mob whose spawn, melt and attack moves all run through one shared
 * misc-animation number. The attack goal, the spawn hook and the death hook write that number. The
 * tick method counts miscAnimationTicks up under it, fires each move's effect at a fixed tick, and
 * resets both values to zero once the move's length is reached. Two GeckoLib controllers read the
 * same number and the melted flag to choose which clips to play.
 */
package io.github.Talvovo.trbeyond.entity.custom.slime;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NonTameRandomTargetGoal;
import net.minecraft.world.entity.ai.goal.target.ResetUniversalAngerTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.ForgeMod;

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

public class BlueSlimeDollEntity extends SlimeDollEntity implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    public BlueSlimeDollEntity(EntityType<? extends BlueSlimeDollEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
        this.f_21364_ = 100;
        this.f_19793_ = 1f;
    }


    /**
     * The 25 given to f_22281_ is the value the melted slam doubles, so with no modifiers each
     * slam hit deals 50. The ATTACK_RANGE of 4 is both the strike's distance check and the amount
     * the slam box grows on each side.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_().m_22268_(Attributes.f_22284_, 0D).m_22268_(Attributes.f_22281_, 25D).m_22268_(Attributes.f_22276_, 50D)
                .m_22268_(Attributes.f_22279_, (double)0.15f).m_22268_(Attributes.f_22277_, 32D)
                .m_22268_(ForgeMod.SWIM_SPEED.get(), 2D).m_22268_(ForgeMod.ATTACK_RANGE.get(), 4D).m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(3, new BlueSlimeDollAttackGoal());
        this.f_21345_.m_25352_(4, new WanderingFollowOwnerGoal(this, (double)1.5f, 10F, 5F, false));
        this.f_21345_.m_25352_(7, new WaterAvoidingRandomStrollGoal(this, 1.2D));
        this.f_21345_.m_25352_(8, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(9, new LookAtPlayerGoal(this, Player.class, 6.0F));

        this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, new TensuraTamableEntity.TensuraHurtByTargetGoal(this, SlimeDollEntity.class).m_26044_());
        // Random targeting skips every SlimeDollEntity and anything for which m_7307_ returns true
        // against this doll, so dolls never pick each other through this goal.
        this.f_21346_.m_25352_(5, new NonTameRandomTargetGoal<>(this, LivingEntity.class, false, entity ->
                !(entity instanceof SlimeDollEntity) && !entity.m_7307_(this)));
        this.f_21346_.m_25352_(8, new ResetUniversalAngerTargetGoal<>(this, true));
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // The target is read before the side check, and only the type-3 strike below uses it.
        LivingEntity target = this.m_5448_();
        // When m_5776_() is true the method stops here, so the counting and every timed effect
        // below run only when it is false.
        if (m_9236_().m_5776_()) {
            return;
        }
        // Zero means no move is playing. Any other value advances miscAnimationTicks once per call
        // until the length from getAnimationTick is reached.
        if (this.getMiscAnimation() != 0) {
            this.miscAnimationTicks++;
            // If m_6084_() is false, the counter has still advanced, but no effect fires and this
            // method does not clear the move.
            if (!this.m_6084_()) {
                return;
            }
            // Type 1 (spawn) ends in the solid form and type 2 (melt) ends in the melted form,
            // each switching at tick 20 of its 30-tick run.
            if (this.getMiscAnimation() == 1 && this.miscAnimationTicks == 20) {
                this.setMelted(false);
            } else if (this.getMiscAnimation() == 2 && this.miscAnimationTicks == 20) {
                this.setMelted(true);
            }
            // Type 3 lands a single hit at tick 15, and only if the target is still closer than
            // ATTACK_RANGE (4 with base attributes). A target that has stepped away takes nothing.
            if (this.getMiscAnimation() == 3 && target != null) {
                if (miscAnimationTicks == 15 && target.m_20270_(this) < this.m_21133_(ForgeMod.ATTACK_RANGE.get())) {
                    this.m_7327_(target);
                }
            } else if (this.getMiscAnimation() == 4) {
                // Type 4 is the melted slam. At tick 23 it restores the solid form and hits every
                // living entity in the grown bounding box, except itself and those that m_7307_
                // accepts.
                if (miscAnimationTicks == 23) {
                    AABB aabb = this.m_20191_().m_82400_(this.m_21133_(ForgeMod.ATTACK_RANGE.get()));
                    List<LivingEntity> list = this.f_19853_.m_6443_(LivingEntity.class, aabb, (living) -> !this.m_7307_(living) && !living.equals(this));
                    this.setMelted(false);
                    if (!list.isEmpty()) {
                        for (LivingEntity entity : list) {
                            double chargeMultiplier = 2;
                            // Damage is the attack attribute times chargeMultiplier, for example
                            // 25 × 2 = 50 with base values, followed by a knock-back of strength
                            // 1.5.
                            entity.m_6469_(DamageSource.m_19370_(this), (float) (this.m_21133_(Attributes.f_22281_) * chargeMultiplier));
                            entity.m_20184_().m_82520_(0, 0.5 * chargeMultiplier, 0);
                            SkillHelper.knockBack(this, entity, 1.5F);
                        }
                    }
                }
            }

            // Clearing the move here is what lets the attack goal act again and lets the base
            // animation controller resume its walk clips.
            if (miscAnimationTicks >= this.getAnimationTick(this.getMiscAnimation())) {
                this.setMiscAnimation(0);
                miscAnimationTicks = 0;
            }
        }
    }

    /**
     * Gives each move's length in ticks: 40 for the slam, 25 for the strike, and 30 for every
     * other value, which covers spawn, melt and the type-5 hammers.
     */
    private int getAnimationTick(int miscAnimation) {
        if (miscAnimation == 4) {
            return 40;
        } else if (miscAnimation == 3) {
            return 25;
        }
        return 30;
    }

    /**
     * After the inherited handling, a doll that is no longer alive and is in the DYING pose plays
     * the melt move. If m_6084_() is still true, the method returns early.
     */
    public void m_6667_(DamageSource source) {
        super.m_6667_(source);
        if ( m_6084_()) return;
        if (this.m_20089_() == Pose.DYING) {
            this.setMiscAnimation(2);
        }
    }
    /**
     * Increments f_20919_ on each call and removes the entity with reason KILLED once that count
     * reaches 29.
     */
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ >= 29) {
            this.m_142687_(Entity.RemovalReason.KILLED);
        }

    }

    /**
     * Every finalised spawn starts with move 1. This keeps the attack goal from starting until the
     * spawn move's 30 ticks have been counted and cleared.
     */
    @Override
    public @Nullable SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        this.setMiscAnimation(1);
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    /**
     * The base controller stops while any misc move is playing. Otherwise it loops the melted walk
     * or the normal walk, depending on isMelted().
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (this.getMiscAnimation() != 0) {
            return PlayState.STOP;
        } else if (this.isMelted()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_blue.melt_walk", ILoopType.EDefaultLoopTypes.LOOP));
            return PlayState.CONTINUE;
        }
        event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_blue.walk", ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }

    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        // A new one-shot clip is chosen only after the previous one has stopped. The value 0
        // selects no clip, and any unmatched value does the same.
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();

            if (this.getMiscAnimation() == 1) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_blue.spawn", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (this.getMiscAnimation() == 2) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_blue.melt", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (this.getMiscAnimation() == 3) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_blue.attack", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (this.getMiscAnimation() == 4) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_blue.melted_slam", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (this.getMiscAnimation() == 5) {
                event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.slime_blue.hammers", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<BlueSlimeDollEntity>(this, "controller", 0, this::predicate));
        data.addAnimationController(new AnimationController<BlueSlimeDollEntity>(this, "miscController", 0, this::miscPredicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    /**
     * This melee goal turns each attack opportunity into a misc move number instead of hitting
     * directly. The tick method applies any damage when the move reaches its effect frame.
     */
    class BlueSlimeDollAttackGoal extends MeleeAttackGoal {
        private final BlueSlimeDollEntity doll;
        public BlueSlimeDollAttackGoal() {
            super(BlueSlimeDollEntity.this, 2, true);
            this.doll = BlueSlimeDollEntity.this;
        }

        /**
         * Refuses to start while the spawn move (1) is playing.
         */
        public boolean m_8036_() {
            if (doll.getMiscAnimation() == 1) return false;
            return super.m_8036_();
        }

        @Override
        public void m_8056_() {
            // Starting the goal while solid plays move 5, the hammers clip. The tick method gives
            // this move no effect, and it lasts 30 ticks.
            super.m_8056_();
            if (!this.doll.isMelted()) {
                this.doll.setMiscAnimation(5);
            }
        }

        /**
         * Does nothing while any move is playing. Example: at a squared distance of 100 (10
         * blocks) with a roll of 0.2, move 2 is picked and its reach is 400, so the doll starts
         * melting far outside melee reach. After that, getAttack returns 4 until the slam restores
         * the solid form.
         */
        protected void m_6739_(LivingEntity pEnemy, double pDistToEnemySqr) {
            if (this.doll.getMiscAnimation() != 0) return;
            int attack = getAttack(pDistToEnemySqr);
            double reach = attack == 2 ? 20.0D * 20.0D : this.m_6639_(pEnemy);
            if (pDistToEnemySqr <= reach && this.m_25565_() <= 0) {
                this.m_25563_();
                this.doll.setMiscAnimation(attack);
            }
        }

        /**
         * Takes the squared distance, so 36 means 6 blocks. The 30% melt choice happens only
         * beyond that distance, and a melted doll always picks the slam.
         */
        private int getAttack(double dist) {
            if (this.doll.isMelted()) {
                return 4;
            }
            if (doll.m_217043_().m_188501_() <= 0.3F && dist > 36.0D) {
                return 2;
            }
            return 3;
        }

        /**
         * The extra 9 is added to a value that is compared with squared distances, so it widens
         * the start distance for moves 3 and 4 only. Move 2 uses its fixed 400 instead.
         */
        protected double m_6639_(LivingEntity pAttackTarget) {
            return super.m_6639_(pAttackTarget) + 9.0D;
        }
    }
}

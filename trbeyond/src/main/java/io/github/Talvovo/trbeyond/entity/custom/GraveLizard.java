/*
 * Runs a hostile creature whose melee attack is a timed routine with three moves. The attack goal
 * only engages while the synced ANIM_STATE is 0. When the target is in reach, the goal calls
 * m_7327_, which picks state 1, 2 or 3 at random. Each tick then counts animTick, halts
 * navigation, applies that move's damage on one fixed tick and returns the state to 0 when the
 * move's length runs out. The animation predicate reads the same state to pick a one-shot attack
 * clip, or else a walk or idle loop.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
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
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class GraveLizard extends Monster implements IAnimatable {
    /**
     * Shared attack state: 0 means free to move and attack, while 1, 2 and 3 select the bite, whip
     * and stomp branches of the tick switch and the matching clip.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE =
            SynchedEntityData.m_135353_(GraveLizard.class, EntityDataSerializers.f_135028_);

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Counts the ticks since the last state change, and only advances while a move runs.
     */
    private int animTick = 0;

    public GraveLizard(EntityType<? extends GraveLizard> type, Level level) {
        super(type, level);
    }

    public static AttributeSupplier.Builder createAttributes() {
        // Starts from Mob's base attribute set and overrides four of its values.
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 300.0D)
                .m_22268_(Attributes.f_22279_, 0.19D)
                .m_22268_(Attributes.f_22281_, 5.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    // ─── Synced Anim State ────────────────────────────────────────────────────

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Starts at 0 so a new lizard begins idle and the attack goal can engage at once.
        this.f_19804_.m_135372_(ANIM_STATE, 0);
    }

    public int getAnimState() {
        return this.f_19804_.m_135370_(ANIM_STATE);
    }

    public void setAnimState(int state) {
        this.f_19804_.m_135381_(ANIM_STATE, state);
        // Resetting here lets every move count its damage tick and end tick from zero, and also
        // clears the count on the return to 0.
        this.animTick = 0;
    }

    // ─── Goals ────────────────────────────────────────────────────────────────

    @Override
    protected void m_8099_() {
        // Lower numbers win in the goal selector, so attacking outranks strolling, looking around
        // and floating.
        this.f_21345_.m_25352_(3, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new GraveLizardAttackGoal(this, 1.2D, true));
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(2, new RandomLookAroundGoal(this));

        // The target class is LivingEntity, so any living entity nearby can be chosen, not only
        // players.
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, LivingEntity.class, false));
    }

    // ─── Attack Goal ─────────────────────────────────────────────────────────

    static class GraveLizardAttackGoal extends MeleeAttackGoal {
        private final GraveLizard lizard;

        public GraveLizardAttackGoal(GraveLizard mob, double speed, boolean followingTargetEvenIfNotSeen) {
            super(mob, speed, followingTargetEvenIfNotSeen);
            this.lizard = mob;
        }

        @Override
        public boolean m_8036_() {
            // Blocks the goal from starting mid-move, so a new attack cannot begin until the tick
            // switch sets the state back to 0.
            return lizard.getAnimState() == 0 && super.m_8036_();
        }

        @Override
        public boolean m_8045_() {
            // Also stop if an attack animation is playing
            return lizard.getAnimState() == 0 && super.m_8045_();
        }


        @Override
        protected void m_6739_(LivingEntity target, double distSqr) {
            // Both the squared reach and the countdown must pass. The hand-off to m_7327_ only
            // starts a move; its damage lands later from the tick.
            if (distSqr <= this.m_6639_(target) && this.m_25565_() <= 0) {
                this.m_25563_();
                lizard.m_7327_(target);
            }
        }
    }

    // ─── Random Attack Selection ──────────────────────────────────────────────

    @Override
    public boolean m_7327_(Entity target) {
        if (this.getAnimState() == 0 && target instanceof LivingEntity) {
            // Adding 1 keeps the pick off 0, the idle value, so the move is one of the three
            // handled branches.
            int choice = this.f_19796_.m_188503_(3) + 1;
            this.setAnimState(choice);
            // Returns false in both paths, and no damage is dealt here.
            this.m_21573_().m_26573_();
            return false;
        }
        return false;
    }

    // ─── Tick — Timed Damage ──────────────────────────────────────────────────

    @Override
    public void m_8119_() {
        super.m_8119_();

        // Idle lizards skip all of this, so animTick stays at 0 between moves.
        if (getAnimState() == 0) return;

        animTick++;
        LivingEntity target = this.m_5448_();

        // Force-stop navigation every tick during any attack animation
        this.m_21573_().m_26573_();

        switch (getAnimState()) {

            case 1 -> { // Bite — deals damage on tick 10
                // The equality check means damage fires once per bite, and only if the target is
                // still within 8 blocks on that tick; a target that backs off before then takes
                // nothing.
                if (animTick == 10 && target != null && this.m_20270_(target) < 8.0D) {
                    target.m_6469_(DamageSource.m_19370_(this), 12.0f);
                }
                // Each move ends by setting state 0, which also zeroes animTick and lets the
                // attack goal start again.
                if (animTick >= 50) setAnimState(0);
            }

            case 2 -> { // Whip — large AoE, deals damage on tick 35
                if (animTick == 35) {
                    AABB whipRange = this.m_20191_().m_82400_(10.0);
                    // The filter keeps every other living entity in the box, including other
                    // lizards.
                    List<LivingEntity> nearby = this.f_19853_.m_6443_(
                            LivingEntity.class, whipRange,
                            e -> e != this  // Only exclude itself
                    );
                    for (LivingEntity e : nearby) {

                        double dx = e.m_20185_() - this.m_20185_();
                        double dz = e.m_20189_() - this.m_20189_();
                        // The push scales with the offset from the lizard, so an entity 5 blocks
                        // east gets 2.0 along x plus 0.2 upward, and farther ones are flung
                        // harder.
                        e.m_5997_(dx * 0.4, 0.2, dz * 0.4);
                        e.m_6469_(DamageSource.m_19370_(this), 10.0f);
                    }
                }
                if (animTick >= 60) setAnimState(0);
            }

            case 3 -> { // Stomp — AoE knockback, deals damage on tick 18
                if (animTick == 18) {
                    // The stomp reaches 12 blocks beyond the bounding box, wider than the whip's
                    // 10, and hits harder at 16.
                    AABB stompArea = this.m_20191_().m_82400_(12.0);
                    List<LivingEntity> nearby = this.f_19853_.m_6443_(
                            LivingEntity.class, stompArea, e -> e != this
                    );
                    for (LivingEntity e : nearby) {
                        e.m_6469_(DamageSource.m_19370_(this), 16.0f);
                        // The knockback is given strength 1.5 and a direction built from the
                        // offset of the entity to the lizard.
                        e.m_147240_(1.5, this.m_20185_() - e.m_20185_(), this.m_20189_() - e.m_20189_());
                    }

                    // Ground particles around the stomp
                    for (int i = 0; i < 30; i++) {
                        // Each particle is placed within 2.5 blocks of the lizard on x and z; a
                        // random draw of 0.9 gives an offset of (0.9 - 0.5) * 5 = 2.0.
                        this.f_19853_.m_7106_(ParticleTypes.f_123796_,
                                this.m_20185_() + (this.f_19796_.m_188500_() - 0.5) * 5.0,
                                this.m_20186_(),
                                this.m_20189_() + (this.f_19796_.m_188500_() - 0.5) * 5.0,
                                0, 0.15, 0);
                    }
                }
                if (animTick >= 55) setAnimState(0);
            }
        }
    }

    // ─── GeckoLib Animation ───────────────────────────────────────────────────

    @Override
    public void registerControllers(AnimationData data) {
        // The 8 is the transition length between clips.
        data.addAnimationController(new AnimationController<>(this, "controller", 8, this::animationPredicate));
    }

    private <E extends IAnimatable> PlayState animationPredicate(AnimationEvent<E> event) {
        int state = getAnimState();
        AnimationController<?> controller = event.getController();

        // A non-zero state plays the move's clip once; the tick switch, not the clip, decides when
        // the move ends.
        if (state != 0) {
            switch (state) {
                case 1 -> controller.setAnimation(
                        new AnimationBuilder()
                                .addAnimation("animation.model.bite",
                                        ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                case 2 -> controller.setAnimation(
                        new AnimationBuilder()
                                .addAnimation("animation.model.spinattack",
                                        ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                case 3 -> controller.setAnimation(
                        new AnimationBuilder()
                                .addAnimation("animation.model.stomp",
                                        ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
            return PlayState.CONTINUE;
        }

        // With no move running, the clip follows whether the entity is moving.
        if (event.isMoving()) {
            controller.setAnimation(new AnimationBuilder()
                    .addAnimation("animation.model.walk", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            controller.setAnimation(new AnimationBuilder()
                    .addAnimation("animation.model.idle", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    @Override
    public AnimationFactory getFactory() {
        return factory;
    }
}

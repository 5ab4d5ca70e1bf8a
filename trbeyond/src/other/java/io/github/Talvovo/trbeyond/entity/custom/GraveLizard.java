/*
 * Runs a large monster with two hitbox parts and three timed attacks, driven by a synced state
 * number and a tick counter. When the target is close enough, the attack goal calls m_7327_, which
 * picks state 1, 2 or 3 at random. m_8119_ then, where f_46443_ is false, counts ticks, applies
 * each attack's hits at set ticks and returns to state 0 once the attack's length is reached.
 * While the state is not 0, the goal neither starts nor continues, and m_7327_ does nothing.
 * animationPredicate reads the same state to choose the GeckoLib clip.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.Nullable;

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
     * Attack state: 0 means no attack, 1 bite, 2 spin attack and 3 stomp, matching both the switch
     * in m_8119_ and the clips in animationPredicate.
     */
    private static final EntityDataAccessor<Integer> ANIM_STATE = SynchedEntityData.m_135353_(GraveLizard.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks elapsed in the current state; setAnimState sets it to zero and incAnimTick raises it
     * once per counted tick.
     */
    private static final EntityDataAccessor<Integer> ANIM_TICK = SynchedEntityData.m_135353_(GraveLizard.class, EntityDataSerializers.f_135028_);

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Attack lengths in ticks: state 2 uses LEN_SPIN_T and state 3 uses LEN_STOMP_T, so the spin
     * ends at 60 and the stomp at 40.
     */
    private static final int LEN_BITE_T = 20;
    private static final int LEN_STOMP_T = 40;
    private static final int LEN_SPIN_T = 60;

    /**
     * Part i takes the parent's id plus i plus one, so the parts' ids follow the parent's in
     * order.
     */
    private final HitboxPartEntity[] subEntities;

    public GraveLizard(EntityType<? extends GraveLizard> type, Level level) {

        super(type, level);
        this.subEntities = new HitboxPartEntity[] {
                new HitboxPartEntity<GraveLizard>(this, 2.0F, 1.5F, new Vec3(3.0, 2.5, 0.0)),  // Head
                new HitboxPartEntity<GraveLizard>(this, 2.0F, 1.5F, new Vec3(-3.0, 0.5, 0.0))  // Tail
        };
        // getAndAdd returns f_19843_'s old value and advances it by the part count plus one,
        // reserving a run of ids. From 100, the parent gets 101, the head 102 and the tail 103,
        // and the counter ends at 103. Because m_20234_ is overridden here, this call also numbers
        // the parts.
        this.m_20234_(f_19843_.getAndAdd(this.subEntities.length + 1) + 1);
        int basePartId = this.m_19879_();
        for (int i = 0; i < this.subEntities.length; i++) {
            this.subEntities[i].m_20234_(basePartId + i + 1);
        }
    }

    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 150.0D)
                .m_22268_(Attributes.f_22279_, 0.25D)
                .m_22268_(Attributes.f_22281_, 25.0D)
                .m_22268_(Attributes.f_22284_, 4.0D)
                .m_22268_(Attributes.f_22277_, 64.0D);
    }

    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIM_STATE, 0);
        this.f_19804_.m_135372_(ANIM_TICK, 0);
    }

    private int getAnimState() {
        return this.f_19804_.m_135370_(ANIM_STATE);
    }

    private int getAnimTick() {
        return this.f_19804_.m_135370_(ANIM_TICK);
    }

    /**
     * Every state change restarts the tick count, so the first counted tick afterwards is 1. Where
     * f_19853_.f_46443_ is true, the controller named "controller" is marked for reload, so a
     * one-shot clip can start again even when the same attack repeats.
     */
    private void setAnimState(int state) {
        this.f_19804_.m_135381_(ANIM_STATE, state);
        this.f_19804_.m_135381_(ANIM_TICK, 0);

        if (this.f_19853_.f_46443_) {
            AnimationController<?> c = this.factory.getOrCreateAnimationData(this.m_19879_())
                    .getAnimationControllers().get("controller");
            if (c != null) c.markNeedsReload();
        }
    }

    private void incAnimTick() {
        this.f_19804_.m_135381_(ANIM_TICK, getAnimTick() + 1);
    }

    /**
     * The custom attack goal has priority 0, ahead of the FloatGoal at 1, and the target goal
     * accepts any LivingEntity.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(0, new GraveLizardAttackGoal(this, 1.0D, true));
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(0, new NearestAttackableTargetGoal(this, LivingEntity.class, false));
    }

    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        return super.m_6518_(world, difficulty, reason, data, tag);
    }

    /**
     * Deals no damage itself and returns false in every case; it only starts an attack, which
     * m_8119_ resolves over the following ticks. Calls made while an attack is running are
     * ignored.
     */
    public boolean m_7327_(Entity target) {
        if (this.getAnimState() != 0) return false;

        if (target instanceof LivingEntity) {
            int choice = this.f_19796_.m_188503_(3) + 1;
            this.setAnimState(choice);
            this.m_21573_().m_26573_();
            return false;
        }
        return false;
    }

    @Override
    public PartEntity<?>[] getParts() {
        return this.subEntities;
    }

    @Override
    public boolean isMultipartEntity() {
        return true;
    }

    /**
     * Keeps the parts' ids directly after the parent's whenever the parent's id is set: id 50
     * gives the head 51 and the tail 52.
     */
    @Override
    public void m_20234_(int pId) {
        super.m_20234_(pId);
        for (int i = 0; i < this.subEntities.length; i++) {
            this.subEntities[i].m_20234_(pId + i + 1);
        }
    }

    public void updatePartPositions() {
        // Guards the time before the constructor has assigned subEntities.
        if (this.subEntities == null) return;
        for (HitboxPartEntity part : this.subEntities) {
            part.updatePosition();
        }
    }

    public void m_8119_() {
        super.m_8119_();
        // Parts are moved before the state check, so they follow the body even when no attack is
        // running.
        this.updatePartPositions();
        int state = this.getAnimState();

        if (state == 0) {
            return;
        }

        this.m_21573_().m_26573_();

        // Ticks are counted and hits applied only where f_46443_ is false. Each hit tests t with
        // ==, so it lands once per attack.
        if (!this.f_19853_.f_46443_) {
            this.incAnimTick();
            int t = this.getAnimTick();
            LivingEntity target = this.m_5448_();

            switch (state) {
                case 1: // Bite
                    // Bite hits the current target at tick 10, only if one exists and m_20270_ to
                    // it is below 8.0; the attack ends at tick 20.
                    if (t == 10) {
                        if (target != null && this.m_20270_(target) < 8.0D) {
                            target.m_6469_(DamageSource.m_19370_(this), 12.0F);
                        }
                    }
                    if (t >= LEN_BITE_T) this.setAnimState(0);
                    break;

                case 2: // Spin attack
                    // At tick 35, each LivingEntity other than the lizard inside the box grown by
                    // 10 is pushed outward by 0.4 of its horizontal offset plus 0.2 upward, then
                    // takes 10 damage. One standing 5 east gets (2.0, 0.2, 0.0).
                    if (t == 35) {
                        AABB area = this.m_20191_().m_82400_(10.0D);
                        List<LivingEntity> list = this.f_19853_.m_6443_(LivingEntity.class, area, e -> e != this);
                        for (LivingEntity e : list) {
                            double dx = e.m_20185_() - this.m_20185_();
                            double dz = e.m_20189_() - this.m_20189_();
                            e.m_5997_(dx * 0.4D, 0.2D, dz * 0.4D);
                            e.m_6469_(DamageSource.m_19370_(this), 10.0F);
                        }
                    }
                    if (t >= LEN_SPIN_T) this.setAnimState(0);
                    break;

                case 3: // Stomp
                    // At tick 18, the others inside the box grown by 12 take 16 damage and get
                    // m_147240_ with strength 1.5 and the offset from them to the lizard. Then 30
                    // particles spawn at random within 2.5 of the lizard's x and z.
                    if (t == 18) {
                        AABB area = this.m_20191_().m_82400_(12.0D);
                        List<LivingEntity> list = this.f_19853_.m_6443_(LivingEntity.class, area, e -> e != this);
                        for (LivingEntity e : list) {
                            e.m_6469_(DamageSource.m_19370_(this), 16.0F);
                            e.m_147240_(1.5D, this.m_20185_() - e.m_20185_(), this.m_20189_() - e.m_20189_());
                        }
                        for (int i = 0; i < 30; i++) {
                            this.f_19853_.m_7106_(ParticleTypes.f_123796_,
                                    this.m_20185_() + (this.f_19796_.m_188500_() - 0.5D) * 5.0D,
                                    this.m_20186_(),
                                    this.m_20189_() + (this.f_19796_.m_188500_() - 0.5D) * 5.0D,
                                    0.0D, 0.15D, 0.0D);
                        }
                    }
                    if (t >= LEN_STOMP_T) this.setAnimState(0);
                    break;
            }
        }
    }

    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "controller", 8.0F, this::animationPredicate));
    }

    /**
     * Non-zero states play their clip once. State 0 loops the run clip while moving and the idle
     * clip otherwise.
     */
    private <E extends IAnimatable> PlayState animationPredicate(AnimationEvent<E> event) {
        int state = this.getAnimState();
        AnimationController<?> c = event.getController();

        if (state != 0) {
            if (state == 1) {
                c.setAnimation((new AnimationBuilder()).addAnimation("animation.model.bite", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (state == 2) {
                c.setAnimation((new AnimationBuilder()).addAnimation("animation.model.spinattack", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            } else if (state == 3) {
                c.setAnimation((new AnimationBuilder()).addAnimation("animation.model.stomp", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }
            return PlayState.CONTINUE;
        }

        if (event.isMoving()) {
            c.setAnimation((new AnimationBuilder()).addAnimation("animation.model.run", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            c.setAnimation((new AnimationBuilder()).addAnimation("animation.model.idle", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    public AnimationFactory getFactory() { return this.factory; }

    /**
     * Gates the stock melee goal on state 0, so it neither starts nor continues during an attack.
     */
    static class GraveLizardAttackGoal extends MeleeAttackGoal {
        private final GraveLizard lizard;

        public GraveLizardAttackGoal(GraveLizard mob, double speed, boolean followLostEntity) {
            super(mob, speed, followLostEntity);
            this.lizard = mob;
        }

        public boolean m_8036_() {
            return this.lizard.getAnimState() == 0 && super.m_8036_();
        }

        public boolean m_8045_() {
            return this.lizard.getAnimState() == 0 && super.m_8045_();
        }

        /**
         * Rather than striking directly, when dist is within m_6639_(target) and m_25565_() is at
         * most 0, it calls m_25563_ and passes the target to m_7327_ to begin a random attack.
         */
        protected void m_6739_(LivingEntity target, double dist) {
            if (this.lizard.getAnimState() != 0) return;

            if (dist <= this.m_6639_(target) && this.m_25565_() <= 0) {
                this.m_25563_();
                this.lizard.m_7327_(target);
            }
        }
    }
}

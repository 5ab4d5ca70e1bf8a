/*
 * Runs a boss mob that changes form. A synced mode (normal, boulder, scythe or melt) decides which
 * attacks may run, and a synced attack id plus a local tick counter time each attack's hits,
 * spawns and mode switches. m_8107_ starts the fight, picks attacks through chooseWeightedAttack
 * and advances the active one through processAttackTick. That method ends attacks via
 * endAttackOrQueue, so a queued follow-up can chain on. BossAttackGoal can also start attacks, and
 * m_6469_ turns a landed hit in boulder mode into a chain that ends in scythe mode. GeckoLib
 * predicates read the same synced id, mode and sequence counter to pick looping movement
 * animations and play each new attack animation once, while a ServerBossEvent bar tracks the
 * health ratio.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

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

/**
 * Implements IAnimatable, so GeckoLib gets its controllers from registerControllers and its
 * animation state from getFactory.
 */
public class SlimeDollBossEntity extends Monster implements IAnimatable {
    /**
     * Built once per instance from this entity. getFactory hands back this same object on every
     * call.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Synced id of the running attack, 0 when idle. It is normally written through setAttackId.
     * endAttackOrQueue and m_7378_ write it directly, which skips the DATA_ATTACK_SEQ bump.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_ID =
            SynchedEntityData.m_135353_(SlimeDollBossEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Synced current form, holding one of the MODE_ values. attackAllowedInMode checks attacks
     * against it, and movementPredicate picks its walk and idle loops from it.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.m_135353_(SlimeDollBossEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Counter bumped by every accepted setAttackId call. attacksPredicate compares it with
     * lastAnimAttackId. Because endAttackOrQueue clears the id before starting a follow-up,
     * running the same attack id twice in a row still produces a new value here and restarts its
     * animation.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_SEQ = SynchedEntityData.m_135353_(SlimeDollBossEntity.class, EntityDataSerializers.f_135028_);
    private int lastSeenAttackSeq = -1;
    public static final int EP = 60000;

    /**
     * MAX_HP and BASE_DAMAGE feed createAttributes. hitTarget reads the damage attribute back at
     * hit time, so each hit follows the live attribute value rather than this constant.
     */
    private static final double MAX_HP = 1000.0D;
    private static final double BASE_DAMAGE = 70.0D;

    /**
     * Attack ids, with ATK_NONE as the idle value. Each number is only a key matched in
     * processAttackTick, attackAllowedInMode, chooseWeightedAttack and attacksPredicate, so the
     * values must stay distinct.
     */
    private static final int ATK_NONE = 0;

    private static final int ATK_WALK_BOULDER = 2;
    private static final int ATK_WALK_BOULDER_2 = 3;
    private static final int ATK_CRUSH = 4;
    private static final int ATK_THRUST = 14;
    private static final int ATK_DOUBLE_THRUST = 15;
    private static final int ATK_JUMP_ANIM = 16;
    private static final int ATK_BOULDER_ANIM = 22;
    private static final int ATK_BOULDER_TO_ARMS = 27;
    private static final int ATK_SCYTH_TO_ARMS = 28;
    private static final int ATK_SCYTH_ATTACK1 = 29;
    private static final int ATK_SCYTH_ATTACK2 = 30;
    private static final int ATK_SCYTH_ATTACK3 = 31;
    private static final int ATK_SCYTH_ATTACK4 = 32;
    private static final int ATK_MELT_BOULDER = 35;
    private static final int ATK_BOMB = 8;
    private static final int ATK_SPAWN_MINIONS = 9;
    private static final int ATK_CLONE_BOULDER = 10;
    private static final int ATK_MELTED_JUMP = 11;
    private static final int ATK_MELTED_GRAB = 12;
    private static final int ATK_ENCASE_IDLE = 13;
    /**
     * SCYTH_IDLE_NOAGGRO and ATK_SCYTH fall to the default arm of attackAllowedInMode, so they may
     * run in any mode.
     */
    private static final int SCYTH_IDLE_NOAGGRO = 77;
    private static final int ATK_SCYTH = 55;

    /**
     * Attack lengths in ticks. processAttackTick compares against literal numbers equal to these,
     * except LEN_BOMB and LEN_SCYTH_IDLE_NOAGGRO, which it reads directly. Changing a length here
     * therefore also needs the matching literal changed there.
     */
    private static final int LEN_CRUSH = 25;
    private static final int LEN_BOULDER_MELT = 30;
    private static final int LEN_SPAWN_MINIONS = 90;
    private static final int LEN_WALKATTACK_BOULDER = 18;
    private static final int LEN_WALKATTACK_BOULDER2 = 18;
    private static final int LEN_MELTED_JUMP_ATTACK = 40;
    private static final int LEN_ENCASEPLAYERIDLE = 55;
    private static final int LEN_BOULDER = 50;
    private static final int LEN_CLONE_BOULDER = 85;
    private static final int LEN_MELTEDGRAB = 35;
    private static final int LEN_BOULDER_TO_ARMS = 40;
    private static final int LEN_SCYTH_TO_ARMS = 60;
    private static final int LEN_SCYTH_ATTACK1 = 80;
    private static final int LEN_SCYTH_ATTACK2 = 40;
    private static final int LEN_SCYTH_ATTACK3 = 25;
    private static final int LEN_SCYTH_ATTACK4 = 25;
    private static final int LEN_SCYTH = 100;
    private static final int LEN_BOMB = 100;
    private static final int LEN_SCYTH_IDLE_NOAGGRO = 129;

    /**
     * Form values stored in DATA_MODE. movementPredicate switches on the literals 0, 1, 3 and 5,
     * and chooseWeightedAttack calls setMode(1), so these numbers are repeated in those places.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_BOULDER = 1;
    private static final int MODE_SCYTHE = 3;
    private static final int MODE_MELT = 5;

    /**
     * Counts processAttackTick calls since the current attack began. The increment comes before
     * the checks, so the first processed tick sees 1, and a hit at attackTicks == 10 lands on the
     * tenth tick. Nonzero setAttackId calls and the idle path of endAttackOrQueue reset it to 0.
     */
    private int attackTicks = 0;
    /**
     * Holds the DATA_ATTACK_SEQ value the attacks controller last loaded, not an attack id. The
     * sequence starts at 0 and is only incremented, so -1 never matches it, and resetting to -1
     * forces the next predicate call to reload.
     */
    private int lastAnimAttackId = -1;
    /**
     * The attack to start when the current one ends: 0 for none, a positive attack id, or
     * QUEUE_ENTER_SCYTHE. Positive values are started through setAttackId, while the negative
     * marker is handled separately by endAttackOrQueue. It is saved as BossQueuedFollowup.
     */
    private int queuedFollowup = 0;
    /**
     * Becomes true on the first m_8107_ pass that finds a target, so the opening melt sequence
     * starts once. It is saved as BossFightStarted, so a reloaded boss does not replay it.
     */
    private boolean fightStarted = false;
    // Queued marker: once the current attack ends, switch to scythe mode.
    private static final int QUEUE_ENTER_SCYTHE = -1;

    private int modeTicks = 0;
    /**
     * Boss bar whose audience is changed in m_6457_ and m_6452_ and whose progress m_8119_ sets
     * from health.
     */
    private final ServerBossEvent bossEvent = new ServerBossEvent(
            Component.m_237113_("Slime Doll Fusion"),
            BossEvent.BossBarColor.GREEN,
            BossEvent.BossBarOverlay.NOTCHED_10
    );

    public SlimeDollBossEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 20;
    }

    /**
     * Extends Monster's default attributes, overriding six values. The movement speed set here is
     * the same 0.30 that m_8107_ restores outside scythe mode. The attack attribute receives
     * BASE_DAMAGE, which hitTarget multiplies per attack.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, MAX_HP)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, BASE_DAMAGE)
                .m_22268_(Attributes.f_22279_, 0.30D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }

    /**
     * Defines the three synced ints with 0 defaults: attack id 0 (idle), mode 0 (MODE_NORMAL) and
     * sequence 0. Every getter and setter below reads or writes these accessors.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ATTACK_ID, 0);
        this.f_19804_.m_135372_(DATA_MODE, 0);
        this.f_19804_.m_135372_(DATA_ATTACK_SEQ, 0);
    }

    public int getAttackId() {
        return this.f_19804_.m_135370_(DATA_ATTACK_ID);
    }

    /**
     * Always accepts id 0, but accepts a nonzero id only when it differs from the current one.
     * Repeated calls with the running attack, such as several hits during ATK_BOULDER_TO_ARMS,
     * therefore do not restart it. Each accepted call bumps DATA_ATTACK_SEQ and clears
     * lastAnimAttackId. Only nonzero ids reset attackTicks, so setting 0 leaves the counter where
     * it was.
     */
    public void setAttackId(int id) {
        if (id == 0 || id != getAttackId()) {
            this.f_19804_.m_135381_(DATA_ATTACK_ID, id);
            int seq = this.f_19804_.m_135370_(DATA_ATTACK_SEQ);
            this.f_19804_.m_135381_(DATA_ATTACK_SEQ, seq + 1);
            this.lastAnimAttackId = -1;
            if (id != 0) this.attackTicks = 0;
        }
    }

    public int getMode() {
        return this.f_19804_.m_135370_(DATA_MODE);
    }

    /**
     * Writes the mode without checking the running attack. An attack not allowed in the new mode
     * is ended on processAttackTick's next call through attackAllowedInMode.
     */
    public void setMode(int mode) {
        this.f_19804_.m_135381_(DATA_MODE, mode);
    }

    /**
     * Saves the attack state under Boss* keys that m_7378_ reads back. The sequence counter and
     * lastAnimAttackId are not saved.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("BossAttackId", this.getAttackId());
        tag.m_128405_("BossAttackTicks", this.attackTicks);
        tag.m_128405_("BossQueuedFollowup", this.queuedFollowup);
        tag.m_128405_("BossAnimMode", this.getMode());
        tag.m_128405_("BossModeTicks", this.modeTicks);
        tag.m_128379_("BossFightStarted", this.fightStarted);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Writes the id straight into the synced data instead of using setAttackId. attackTicks
        // therefore comes from the tag rather than being reset, and the sequence is not bumped.
        this.f_19804_.m_135381_(DATA_ATTACK_ID, tag.m_128451_("BossAttackId"));
        this.attackTicks = tag.m_128451_("BossAttackTicks");
        this.queuedFollowup = tag.m_128451_("BossQueuedFollowup");

        // A tag lacking one of these keys falls back to MODE_NORMAL, 0 ticks or false
        // respectively.
        int loadedMode = tag.m_128441_("BossAnimMode") ? tag.m_128451_("BossAnimMode") : MODE_NORMAL;
        this.f_19804_.m_135381_(DATA_MODE, loadedMode);
        setMode(loadedMode);

        this.modeTicks = tag.m_128441_("BossModeTicks") ? tag.m_128451_("BossModeTicks") : 0;
        this.fightStarted = tag.m_128441_("BossFightStarted") && tag.m_128471_("BossFightStarted");
    }

    /**
     * Lower priority numbers win, so BossAttackGoal outranks strolling and looking. Targets come
     * first from whatever hurt the boss, then from the nearest player.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BossAttackGoal(this, 1.1D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 30.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    /**
     * Sources that isPhysical accepts are refused outright: the method returns false and no damage
     * is dealt. Other damage passes to the inherited handler. A hit that lands in MODE_BOULDER
     * starts ATK_BOULDER_TO_ARMS and queues QUEUE_ENTER_SCYTHE. After 40 ticks that attack sets
     * MODE_NORMAL, and endAttackOrQueue then moves the boss into MODE_SCYTHE with ATK_SCYTH.
     */
    @Override
    public boolean m_6469_(DamageSource src, float amount) {
        if (this.isPhysical(src)) {
            return false;
        } else {
            boolean res = super.m_6469_(src, amount);
            if (res && getMode() == MODE_BOULDER) {
                setAttackId(ATK_BOULDER_TO_ARMS);
                queuedFollowup = QUEUE_ENTER_SCYTHE;
            }
            return res;
        }
    }

    /**
     * Returns false for any source flagged by m_19372_ or m_19387_, and for the f_19317_ and
     * f_19320_ constants. Otherwise it returns true only for the six listed constants or a source
     * with m_19360_ set. The flag test runs first, so a listed constant that also carries one of
     * those two flags counts as not physical.
     */
    private boolean isPhysical(DamageSource src) {
        if (!src.m_19372_() && !src.m_19387_() && src != DamageSource.f_19317_) {
            if (src == DamageSource.f_19320_) {
                return false;
            } else {
                return src == DamageSource.f_19318_ || src == DamageSource.f_19315_ || src == DamageSource.f_19322_ || src == DamageSource.f_19321_ || src == DamageSource.f_19314_ || src == DamageSource.f_19325_ || src.m_19360_();
            }
        } else {
            return false;
        }
    }

    /**
     * Per-call driver that runs after the inherited update. It first applies scythe-mode
     * bookkeeping. Then, where f_46443_ is false, it starts the fight, advances the active attack
     * or picks a new one.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();

        if (this.getMode() == MODE_SCYTHE) {
            // With no attack and no target in scythe mode, it starts the long idle once. The
            // persistent flag is only ever set to true here, so this idle runs at most once per
            // flag lifetime.
            if (!this.f_19853_.f_46443_ && this.getAttackId()==0 && this.m_5448_() == null && !this.getPersistentData().m_128471_("idle_non_aggro")) {
                this.setAttackId(SCYTH_IDLE_NOAGGRO);
                this.getPersistentData().m_128379_("idle_non_aggro", true);
            }
            // Speed is rewritten on every call, 0.6 in scythe mode and 0.3 otherwise, so leaving
            // scythe mode restores the base value on the next pass.
            this.m_21051_(Attributes.f_22279_).m_22100_(0.6D);
            // Counts consecutive calls at full health in persistent data. The call that finds the
            // count already at 200 queues ATK_SCYTH_TO_ARMS and resets it, so the 201st
            // full-health call queues it. Any call below full health resets the count. The queued
            // id starts when the running attack next ends through endAttackOrQueue.
            if(m_21223_() >= m_21233_()){
                if(this.getPersistentData().m_128451_("max_health_timer") >= 200){
                    this.queuedFollowup=ATK_SCYTH_TO_ARMS;
                    this.getPersistentData().m_128405_("max_health_timer", 0);
                } else {
                    this.getPersistentData().m_128405_("max_health_timer", this.getPersistentData().m_128451_("max_health_timer") + 1);
                }
            } else {
                this.getPersistentData().m_128405_("max_health_timer", 0);
            }
        } else {
            this.m_21051_(Attributes.f_22279_).m_22100_(0.3D);
        }

        // Fight start, attack timing and attack picking happen only where f_46443_ is false. The
        // animation predicates see the results through the synced id, mode and sequence.
        if (!this.f_19853_.f_46443_) {
            LivingEntity t = this.m_5448_();

            // The first targeted call always enters MODE_MELT with ATK_MELT_BOULDER. The random
            // draw only picks the queued follow-up: ATK_MELTED_JUMP when it exceeds 0.5, otherwise
            // ATK_MELTED_GRAB. ATK_MELT_BOULDER starts that follow-up after 30 ticks.
            if (!this.fightStarted && t != null) {
                this.fightStarted = true;
                if (this.f_19796_.m_188501_() > 0.5F) {
                    this.setMode(MODE_MELT);
                    this.setAttackId(ATK_MELT_BOULDER);
                    this.queuedFollowup = ATK_MELTED_JUMP;
                } else {
                    this.setMode(MODE_MELT);
                    this.setAttackId(ATK_MELT_BOULDER);
                    this.queuedFollowup = ATK_MELTED_GRAB;
                }
            }
            if (this.getAttackId() != 0) {
                this.processAttackTick();
            } else {
                // With a target and f_19861_ set, about 2% of calls try to pick an attack.
                // t.m_20280_(this) is passed as dist2. A result of 0 leaves the boss idle.
                if (t != null && this.f_19861_ && this.m_217043_().m_188501_() < 0.02F) {
                    int chosen = this.chooseWeightedAttack(t.m_20280_((Entity)this));
                    if (chosen != 0) {
                        this.setAttackId(chosen);
                    }
                }

                if (this.m_5448_() == null) return;
                LivingEntity target = this.m_5448_();
                // Close-range branch, limited to boulder and normal modes and the 6.0 threshold.
                // With no attack active, a 1% draw starts ATK_ENCASE_IDLE. Otherwise the id is set
                // from a fresh chooseWeightedAttack pick.
                if (this.m_20270_(target) < 6.0F && (this.getMode() == MODE_BOULDER || this.getMode() == MODE_NORMAL)) {
                    if (this.getAttackId() == 0 && this.m_217043_().m_188501_() < 0.01) {
                        this.setAttackId(ATK_ENCASE_IDLE);
                    } else {
                        this.setAttackId(this.chooseWeightedAttack(t.m_20280_((Entity)this)));
                    }
                }
            }
        }
    }

    /**
     * Advances the active attack by one tick while keeping the boss looking at its target. An
     * attack no longer allowed in the current mode ends at once. Otherwise the switch fires hits
     * and spawns on exact tick numbers and ends the attack at its length.
     */
    private void processAttackTick() {
        ++this.attackTicks;
        LivingEntity target = this.m_5448_();
        if (target != null) this.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (!this.attackAllowedInMode(this.getAttackId(), this.getMode())) {
            this.endAttackOrQueue();
        } else {
            switch (this.getAttackId()) {
                case ATK_WALK_BOULDER:
                    // Hits only if the target is in range on exactly tick 10 (tick 12 in the
                    // second variant). A target out of range on that tick takes nothing from this
                    // swing.
                    if (this.attackTicks == 10 && target != null && this.isInMeleeRange(target)) {
                        this.hitTarget(target, 1.0F, 0.2D);
                    }
                    if (this.attackTicks >= 18) this.endAttackOrQueue();
                    break;

                case ATK_WALK_BOULDER_2:
                    if (this.attackTicks == 12 && target != null && this.isInMeleeRange(target)) {
                        this.hitTarget(target, 1.0F, 0.2D);
                    }
                    if (this.attackTicks >= 18) this.endAttackOrQueue();
                    break;

                case ATK_CRUSH:
                    // The navigation call repeats on every tick of the attack, not just the first.
                    this.m_21573_().m_26573_();
                    // At tick 15, an in-range target takes 2x base damage with a 0.6 upward push
                    // (140 with base 70). It then gets a horizontal push from the x and z of
                    // m_20154_() scaled by 2.5.
                    if (this.attackTicks == 15 && target != null && this.isInMeleeRange(target)) {
                        this.hitTarget(target, 2.0F, 0.6D);
                        target.m_5997_(this.m_20154_().f_82479_ * 2.5D, 0.1D, this.m_20154_().f_82481_ * 2.5D);
                    }
                    if (this.attackTicks >= 25) this.endAttackOrQueue();
                    break;

                case ATK_BOMB:
                    this.m_21573_().m_26573_();

                    // At tick 90, a SlimeDollHeadEntity spawns at the boss, with the boss passed
                    // through m_5602_. With a target, it is given speed 0.5 along the normalised
                    // line from the boss to the target's m_20188_ height. Without a target, no
                    // velocity or rotation is set before it is added.
                    if (90 == this.attackTicks) {
                        SlimeDollHeadEntity proj = new SlimeDollHeadEntity(this.f_19853_, this.m_20185_(), this.m_20188_(), this.m_20189_());
                        proj.m_5602_(this);
                        if (target != null) {
                            Vec3 dir = new Vec3(target.m_20185_() - this.m_20185_(), target.m_20188_() - this.m_20188_(), target.m_20189_() - this.m_20189_());
                            Vec3 velocity = dir.m_82541_().m_82490_(0.5D);
                            proj.m_20256_(velocity);
                            // Yaw is atan2(z, x) in degrees minus 90, so a shot straight along +z
                            // (x 0, z 0.5) gives 90 - 90 = 0. Pitch is the negated elevation
                            // angle, so an upward shot gets a negative value.
                            double yaw = Math.atan2(velocity.f_82481_, velocity.f_82479_);
                            proj.m_146922_((float) (Math.toDegrees(yaw) - 90.0D));
                            double pitch = Math.atan2(velocity.f_82480_, Math.sqrt(velocity.f_82479_ * velocity.f_82479_ + velocity.f_82481_ * velocity.f_82481_));
                            proj.m_146926_((float) (-Math.toDegrees(pitch)));
                        }
                        this.f_19853_.m_7967_(proj);
                    }

                    // After endAttackOrQueue, a draw above 0.4 (about 60% of the time) switches to
                    // MODE_BOULDER and starts ATK_BOULDER_ANIM. That replaces any follow-up
                    // endAttackOrQueue had just started.
                    if (this.attackTicks >= LEN_BOMB) {
                        this.endAttackOrQueue();
                        if (this.f_19796_.m_188501_() > 0.4D) {
                            this.setMode(MODE_BOULDER);
                            this.setAttackId(ATK_BOULDER_ANIM);
                        }
                    }
                    break;

                case ATK_SPAWN_MINIONS:
                    this.m_21573_().m_26573_();
                    // At tick 40, one SlimeDollMinions is created and placed half a block off on x
                    // and z with a random yaw. It gets its m_6518_ setup as MOB_SUMMONED and is
                    // added to the level. If m_20615_ returns null, nothing spawns.
                    if (this.attackTicks == 40) {
                        SlimeDollMinions entity = BeyondEntities.SLIME_DOLL_MINIONS.get().m_20615_(this.f_19853_);
                        if (entity != null) {
                            entity.m_7678_(this.m_20185_() + 0.5D, this.m_20186_(), this.m_20189_() + 0.5D, this.f_19853_.f_46441_.m_188501_() * 360.0F, 0.0F);
                            entity.m_6518_((ServerLevelAccessor)this.f_19853_, this.f_19853_.m_6436_(BlockPos.f_121853_), MobSpawnType.MOB_SUMMONED, (SpawnGroupData)null, (CompoundTag)null);
                            this.f_19853_.m_7967_(entity);
                        }
                    }
                    if (this.attackTicks >= 90) this.endAttackOrQueue();
                    break;

                // Ids with no arm here, such as ATK_THRUST, ATK_DOUBLE_THRUST and ATK_JUMP_ANIM,
                // end on the first tick they are processed.
                default:
                    this.endAttackOrQueue();
                    break;

                // Same spawn as ATK_SPAWN_MINIONS but performed twice, at ticks 40 and 60, so each
                // cast adds up to two minions.
                case ATK_CLONE_BOULDER:
                    this.m_21573_().m_26573_();
                    if (this.attackTicks == 40) {
                        SlimeDollMinions entity = BeyondEntities.SLIME_DOLL_MINIONS.get().m_20615_(this.f_19853_);
                        if (entity != null) {
                            entity.m_7678_(this.m_20185_() + 0.5D, this.m_20186_(), this.m_20189_() + 0.5D, this.f_19853_.f_46441_.m_188501_() * 360.0F, 0.0F);
                            entity.m_6518_((ServerLevelAccessor)this.f_19853_, this.f_19853_.m_6436_(BlockPos.f_121853_), MobSpawnType.MOB_SUMMONED, (SpawnGroupData)null, (CompoundTag)null);
                            this.f_19853_.m_7967_(entity);
                        }
                    }

                    if (this.attackTicks == 60) {
                        SlimeDollMinions entity = BeyondEntities.SLIME_DOLL_MINIONS.get().m_20615_(this.f_19853_);
                        if (entity != null) {
                            entity.m_7678_(this.m_20185_() + 0.5D, this.m_20186_(), this.m_20189_() + 0.5D, this.f_19853_.f_46441_.m_188501_() * 360.0F, 0.0F);
                            entity.m_6518_((ServerLevelAccessor)this.f_19853_, this.f_19853_.m_6436_(BlockPos.f_121853_), MobSpawnType.MOB_SUMMONED, (SpawnGroupData)null, (CompoundTag)null);
                            this.f_19853_.m_7967_(entity);
                        }
                    }

                    if (this.attackTicks >= 85) this.endAttackOrQueue();
                    break;

                case ATK_MELTED_JUMP:
                    // At tick 12, the boss leaps at the target. At tick 23, the target takes a 1x
                    // hit with no range test. At tick 40, the boss enters MODE_BOULDER before
                    // ending, so any follow-up must pass attackAllowedInMode for boulder.
                    if (this.attackTicks == 12 && target != null) {
                        this.leapToward(target, 1.2D, 0.6D);
                    } else if (this.attackTicks == 23 && target != null) {
                        this.hitTarget(target, 1.0F, 0.2D);
                    }
                    if (this.attackTicks >= 40) {
                        this.setMode(MODE_BOULDER);
                        this.endAttackOrQueue();
                    }
                    break;

                case ATK_MELTED_GRAB:
                    // From tick 11 on, each tick the target is in range, the boss halts itself,
                    // moves the target one block in front and deals 0.5x base damage (35 with base
                    // 70). Damage therefore repeats every such tick. At tick 35 the attack always
                    // chains into ATK_ENCASE_IDLE.
                    if (this.attackTicks > 10 && target != null && this.isInMeleeRange(target)) {
                        Vec3 front = this.getFrontPosition(1.0D, 0.0D);
                        this.m_20334_(0.0D, 0.0D, 0.0D);
                        target.m_6021_(front.f_82479_, front.f_82480_, front.f_82481_);
                        this.hitTarget(target, 0.5F, 0.0D);
                    }
                    if (this.attackTicks >= 35) {
                        this.queuedFollowup = ATK_ENCASE_IDLE;
                        this.endAttackOrQueue();
                    }
                    break;

                case ATK_ENCASE_IDLE:
                    // Only a Player target is held, and navigation is stopped only in that case.
                    // On ticks 1 to 19, the player is placed 0.75 in front and turned to face the
                    // boss (boss yaw + 180). On ticks 20 to 54, the player is placed at the boss's
                    // own position. Each held tick deals 0.8x base damage.
                    if (target instanceof Player p) {
                        this.m_21573_().m_26573_();
                        if (this.attackTicks < 20 && this.isInMeleeRange(target)) {
                            Vec3 frontpos = this.getFrontPosition(0.75D, 0.0D);
                            p.m_6021_(frontpos.f_82479_, frontpos.f_82480_, frontpos.f_82481_);
                            p.m_146922_(this.m_146908_() + 180.0F);
                            this.m_20334_(0.0D, 0.0D, 0.0D);
                            this.hitTarget(target, 0.8F, 0.0D);
                        } else if (this.attackTicks < 55 && this.isInMeleeRange(target)) {
                            p.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                            p.m_146922_(this.m_146908_() + 180.0F);
                            this.m_20334_(0.0D, 0.0D, 0.0D);
                            this.hitTarget(target, 0.8F, 0.0D);
                        }
                    }
                    // The attack ends at tick 55 in MODE_BOULDER whether or not anyone was held.
                    if (this.attackTicks >= 55) {
                        this.setMode(MODE_BOULDER);
                        this.endAttackOrQueue();
                    }
                    break;

                case ATK_BOULDER_ANIM:
                    // Only times the 50-tick animation. The switch to boulder mode is made by
                    // whichever code started this attack.
                    if (this.attackTicks >= 50) this.endAttackOrQueue();
                    break;

                case ATK_BOULDER_TO_ARMS:
                    this.m_21573_().m_26573_();
                    // MODE_NORMAL is set before ending. If m_6469_ queued QUEUE_ENTER_SCYTHE,
                    // endAttackOrQueue then switches straight to scythe. Without the queue, the
                    // boss stays in normal mode.
                    if (this.attackTicks >= 40) {
                        this.setMode(MODE_NORMAL);
                        this.endAttackOrQueue();
                    }
                    break;

                case ATK_SCYTH_TO_ARMS:
                    this.m_21573_().m_26573_();
                    // Returns to MODE_NORMAL and, after ending, starts ATK_BOMB. This replaces any
                    // follow-up endAttackOrQueue may have chained.
                    if (this.attackTicks >= 60) {
                        this.setMode(MODE_NORMAL);
                        this.endAttackOrQueue();
                        this.setAttackId(ATK_BOMB);
                    }
                    break;

                case ATK_SCYTH_ATTACK1:
                    this.m_21573_().m_26573_();
                    // At tick 50, every alive LivingEntity other than the boss inside its bounding
                    // box grown by 9 takes 350 damage from DamageSource.m_19370_(this). This
                    // damage is independent of BASE_DAMAGE and isInMeleeRange.
                    if (this.attackTicks == 50) {
                        double r = 9.0D;
                        List<Entity> list = this.f_19853_.m_6249_(this, this.m_20191_().m_82400_(r), (e) -> {
                            return e instanceof LivingEntity && e != this && e.m_6084_();
                        });

                        // Area hit that spares the boss's own minions
                        for (Entity le : list) {
                            // The exact runtime class is compared, so only objects whose class is
                            // SlimeDollMinions itself are spared. A subclass instance would be
                            // hit.
                            if (le instanceof LivingEntity liv && ((Object)liv).getClass() != SlimeDollMinions.class) {
                                liv.m_6469_(DamageSource.m_19370_(this), 350.0F);
                            }
                        }
                    }
                    if (this.attackTicks >= 80) this.endAttackOrQueue();
                    break;

                case ATK_SCYTH_ATTACK2:
                    this.m_21573_().m_26573_();
                    // Two separate 3x hits at ticks 15 and 30. Each needs the target in range on
                    // that exact tick.
                    if (this.attackTicks == 15 && target != null && this.isInMeleeRange(target)) {
                        this.hitTarget(target, 3.0F, 0.0D);
                    }
                    if (this.attackTicks == 30 && target != null && this.isInMeleeRange(target)) {
                        this.hitTarget(target, 3.0F, 0.0D);
                    }
                    if (this.attackTicks >= 40) this.endAttackOrQueue();
                    break;

                case ATK_SCYTH_ATTACK3:
                    this.m_21573_().m_26573_();
                    if (this.attackTicks == 20 && target != null && this.isInMeleeRange(target)) {
                        this.hitTarget(target, 3.0F, 0.0D);
                    }
                    if (this.attackTicks >= 25) this.endAttackOrQueue();
                    break;

                case ATK_SCYTH_ATTACK4:
                    this.m_21573_().m_26573_();
                    if (this.attackTicks == 20 && target != null && this.isInMeleeRange(target)) {
                        // A 4x hit with 0.4 lift, followed by a horizontal push from m_20154_()
                        // scaled by 1.5.
                        this.hitTarget(target, 4.0F, 0.4D);
                        if (target != null)
                            target.m_5997_(this.m_20154_().f_82479_ * 1.5D, 0.2D, this.m_20154_().f_82481_ * 1.5D);
                    }
                    if (this.attackTicks >= 25) this.endAttackOrQueue();
                    break;

                case ATK_MELT_BOULDER:
                    this.m_21573_().m_26573_();
                    // A positive queued follow-up is started here directly through setAttackId,
                    // without clearing the id first. It is accepted because its id differs from
                    // ATK_MELT_BOULDER. A zero queue or QUEUE_ENTER_SCYTHE goes to
                    // endAttackOrQueue instead.
                    if (this.attackTicks >= 30) {
                        if (this.queuedFollowup > 0) {
                            int next = this.queuedFollowup;
                            this.queuedFollowup = 0;
                            this.setAttackId(next);
                        } else this.endAttackOrQueue();
                    }
                    break;

                case ATK_SCYTH:
                    this.m_21573_().m_26573_();
                    // Holds for 100 ticks after the boss enters scythe mode. It passes
                    // attackAllowedInMode in any mode through the default arm.
                    if (this.attackTicks >= 100) {
                        this.endAttackOrQueue();
                    }
                    break;

                case SCYTH_IDLE_NOAGGRO:
                    this.m_21573_().m_26573_();
                    // Runs the full LEN_SCYTH_IDLE_NOAGGRO ticks even if a target appears, since
                    // this arm never checks the target.
                    if (this.attackTicks >= LEN_SCYTH_IDLE_NOAGGRO) {
                        this.endAttackOrQueue();
                    }
                    break;
            }

        }
    }

    /**
     * Ends the running attack and decides what follows. QUEUE_ENTER_SCYTHE switches to MODE_SCYTHE
     * and starts ATK_SCYTH. A positive queued id is started after the synced id is cleared, so
     * setAttackId always accepts it and bumps the sequence. Otherwise the boss goes idle with its
     * counters reset. Every path leaves the queue at 0.
     */
    private void endAttackOrQueue() {
        if (this.queuedFollowup == QUEUE_ENTER_SCYTHE) {
            this.queuedFollowup = 0;
            this.setMode(MODE_SCYTHE);
            this.setAttackId(ATK_SCYTH);
            this.f_19804_.m_135381_(DATA_ATTACK_ID, ATK_SCYTH);
            this.attackTicks = 0;
            this.lastAnimAttackId = -1;
            return;
        }

        // Cleared directly, so going idle does not bump DATA_ATTACK_SEQ. Only a follow-up started
        // below does.
        this.f_19804_.m_135381_(DATA_ATTACK_ID, 0);
        if (this.queuedFollowup > 0) {
            int next = this.queuedFollowup;
            this.queuedFollowup = 0;
            this.setAttackId(next);
        } else {
            this.attackTicks = 0;
            this.queuedFollowup = 0;
            this.lastAnimAttackId = -1;
        }
    }


    /**
     * Boulder and melt share one attack set. ATK_BOMB and ATK_SPAWN_MINIONS need MODE_NORMAL, and
     * the scythe attacks need MODE_SCYTHE. ATK_NONE and every unlisted id pass in any mode.
     * Example: ATK_CRUSH in MODE_SCYTHE gives false, so processAttackTick ends it on its next tick
     * and attacksPredicate stops its animation.
     */
    private boolean attackAllowedInMode(int attackId, int mode) {
        boolean allowed;
        switch (attackId) {
            case ATK_NONE -> allowed = true;
            case ATK_WALK_BOULDER, ATK_WALK_BOULDER_2, ATK_CRUSH, ATK_CLONE_BOULDER, ATK_MELTED_JUMP, ATK_MELTED_GRAB, ATK_ENCASE_IDLE, ATK_BOULDER_ANIM, ATK_BOULDER_TO_ARMS, ATK_MELT_BOULDER ->
                    allowed = mode == MODE_BOULDER || mode == MODE_MELT;
            case ATK_BOMB, ATK_SPAWN_MINIONS ->
                    allowed = mode == MODE_NORMAL;
            case ATK_SCYTH_TO_ARMS, ATK_SCYTH_ATTACK1, ATK_SCYTH_ATTACK2, ATK_SCYTH_ATTACK3, ATK_SCYTH_ATTACK4 ->
                    allowed = mode == MODE_SCYTHE;
            default -> allowed = true;
        }

        return allowed;
    }

    /**
     * Draws up to six times and returns the first candidate that attackAllowedInMode accepts for
     * the current mode, or ATK_NONE after six failures. ATK_NONE itself always passes, so a draw
     * that yields no attack ends the loop at once with 0. The mode is read once before the loop.
     */
    private int chooseWeightedAttack(double dist2) {
        double reachPref = 16.0D;
        int mode = this.getMode();

        for (int attempt = 0; attempt < 6; ++attempt) {
            float r = this.f_19796_.m_188501_();
            int candidate = ATK_NONE;
            switch (mode) {
                // With no target, the candidate stays ATK_NONE and is returned. Beyond 12, the
                // split is 96% bomb, 2% minions and 2% boulder; within 12 it is 80%, 10% and 10%.
                // Picking ATK_BOULDER_ANIM switches the mode to boulder right here, even before a
                // caller starts the attack.
                case MODE_NORMAL:
                    if (this.m_5448_() != null){
                        if (this.m_20270_(this.m_5448_()) > 12.0f){
                            if(r < 0.96D){
                                candidate = ATK_BOMB;
                            } else if (r < 0.98D){
                                candidate = ATK_SPAWN_MINIONS;
                            } else {
                                candidate = ATK_BOULDER_ANIM;
                                this.setMode(1);
                            }
                        } else{
                            if(r < 0.8D){
                                candidate = ATK_BOMB;
                            } else if (r < 0.9D){
                                candidate = ATK_SPAWN_MINIONS;
                            } else {
                                candidate = ATK_BOULDER_ANIM;
                                this.setMode(1);
                            }
                        }
                    }
                    break;
                // Weights are 40% walk 2, 20% crush, 35% walk, then 4% for bomb (target further
                // than 10) or clone boulder, with the last 1% yielding ATK_NONE. Example: r = 0.5
                // gives crush. ATK_BOMB fails the mode check here and forces another draw. It is
                // the only candidate in any mode that can fail, so retries happen only in this
                // branch.
                case MODE_BOULDER:
                    if (r < 0.40D) {
                        candidate = ATK_WALK_BOULDER_2;
                    } else if (r < 0.60D) {
                        candidate = ATK_CRUSH;
                    } else if (r < 0.95D) {
                        candidate = ATK_WALK_BOULDER;
                    } else if (r < 0.99D && this.m_5448_() != null) {
                        if (this.m_20270_(this.m_5448_()) > 10) {
                            candidate = ATK_BOMB;
                        } else {
                            candidate = ATK_CLONE_BOULDER;
                        }
                    }
                    break;
                // 40% attack 2, 30% split evenly between attacks 3 and 4 by a second coin flip,
                // and 30% attack 1.
                case MODE_SCYTHE:
                    if (r < 0.40D)
                        candidate = ATK_SCYTH_ATTACK2;
                    else if (r < 0.70D)
                        candidate = this.f_19796_.m_188499_() ? ATK_SCYTH_ATTACK3 : ATK_SCYTH_ATTACK4;
                    else
                        candidate = ATK_SCYTH_ATTACK1;
                    break;
                case MODE_MELT:
                    // A dist2 above 16 * 4 = 64 forces ATK_MELTED_JUMP. Closer targets get grab or
                    // jump at even odds.
                    if (dist2 > reachPref * 4.0D) candidate = ATK_MELTED_JUMP;
                    else if (r < 0.50D) candidate = ATK_MELTED_GRAB;
                    else candidate = ATK_MELTED_JUMP;
                    break;
            }
            if (this.attackAllowedInMode(candidate, this.getMode())) return candidate;
        }
        return ATK_NONE;
    }

    /**
     * Compares m_20280_ against the boss width squared times a factor, plus the target width. For
     * width 2 and target width 0.6, that is 4 * 18 + 0.6 = 72.6 in scythe mode and 4 * 13 + 0.6 =
     * 52.6 otherwise.
     */
    private boolean isInMeleeRange(LivingEntity target) {
        if(this.getMode() == MODE_SCYTHE) {
            return this.m_20280_(target) <= this.m_20205_() * this.m_20205_() * 18.0F + target.m_20205_();
        } else {
            return this.m_20280_(target) <= this.m_20205_() * this.m_20205_() * 13.0F + target.m_20205_();
        }
    }

    /**
     * Damage is the live attack attribute times the multiplier, dealt as
     * TensuraDamageSources.CORROSION. For example, 70 * 3.0 = 210 for a scythe swing. A positive
     * knockUp is applied through m_5997_ as a purely vertical push.
     */
    private void hitTarget(LivingEntity target, float damageMultiplier, double knockUp) {
        if (target != null) {
            float base = (float) this.m_21133_(Attributes.f_22281_);
            target.m_6469_(TensuraDamageSources.CORROSION, base * damageMultiplier);
            if (knockUp > 0.0D) target.m_5997_(0.0D, knockUp, 0.0D);
        }
    }

    /**
     * Converts the boss yaw from degrees to radians and steps distance along it. At yaw 0 the
     * result is (x, y, z + distance); at yaw 90 it is (x - distance, y, z). yOffset only raises
     * the point.
     */
    private Vec3 getFrontPosition(double distance, double yOffset) {
        float yawRad = this.m_146908_() * 0.017453292F;
        double x = this.m_20185_() - Math.sin((double)yawRad) * distance;
        double z = this.m_20189_() + Math.cos((double)yawRad) * distance;
        double y = this.m_20186_() + yOffset;
        return new Vec3(x, y, z);
    }

    /**
     * Keeps 40% of the current horizontal velocity and adds forward along the flat direction to
     * the target. Vertical speed is the larger of the current value and up. Example: current (0.5,
     * 0, 0), target along +z, forward 1.2 and up 0.6 give (0.2, 0.6, 1.2).
     */
    private void leapToward(LivingEntity target, double forward, double up) {
        Vec3 cur = this.m_20184_();
        Vec3 dir = (new Vec3(target.m_20185_() - this.m_20185_(), 0.0D, target.m_20189_() - this.m_20189_())).m_82541_();
        double nx = cur.f_82479_ * 0.4D + dir.f_82479_ * forward;
        double nz = cur.f_82481_ * 0.4D + dir.f_82481_ * forward;
        double ny = Math.max(cur.f_82480_, up);
        this.m_20334_(nx, ny, nz);
        this.m_21569_().m_24901_();
    }

    /**
     * Two controllers run with zero transition time. movement stops whenever an attack id is set,
     * and attacks stops whenever it is 0, so exactly one of them continues on any call.
     */
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController(this, "movement", 0.0F, this::movementPredicate));
        data.addAnimationController(new AnimationController(this, "attacks", 0.0F, this::attacksPredicate));
    }

    /**
     * Loops the walk or idle animation for the current mode literal, switching on
     * event.isMoving(). Melt mode uses the same animation for both.
     */
    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        if (this.getAttackId() != 0) return PlayState.STOP;
        String walk = "";
        String idle = "";

        switch (this.getMode()) {
            case 0:
                walk = "animation.model.walk";
                idle = "animation.model.idle";
                break;
            case 1:
                walk = "animation.model.walk_boulder";
                idle = "animation.model.idleball";
                break;
            case 3:
                walk = "animation.model.run_scyth";
                idle = "animation.model.scyth_idle";
                break;
            case 5:
                walk = "animation.model.meltwalk";
                idle = "animation.model.meltwalk";
        }

        if (event.isMoving()) {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation(walk, ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimation((new AnimationBuilder()).addAnimation(idle, ILoopType.EDefaultLoopTypes.LOOP));
        }

        return PlayState.CONTINUE;
    }

    /**
     * Reloads the controller only when DATA_ATTACK_SEQ differs from lastAnimAttackId, so each
     * started attack plays from the top once, even when its id repeats. All animations play once
     * except ATK_MELTED_GRAB, which holds its last frame.
     */
    private <E extends IAnimatable> PlayState attacksPredicate(AnimationEvent<E> event) {
        int id = this.getAttackId();
        if (id == 0) {
            return PlayState.STOP;
        } else {
            // Uses the same mode test as processAttackTick, so an attack left invalid by a mode
            // change is ended from here as well.
            if (!this.attackAllowedInMode(id, this.getMode())) {
                this.endAttackOrQueue();
                this.lastAnimAttackId = -1;
                return PlayState.STOP;
            }

            int seq = this.f_19804_.m_135370_(DATA_ATTACK_SEQ);
            if (seq != this.lastAnimAttackId) {
                event.getController().markNeedsReload();
                switch (id) {
                    case ATK_WALK_BOULDER:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.walkattack_boulder", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_WALK_BOULDER_2:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.walkattack_boulder2", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_CRUSH:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.crush", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_THRUST:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.thrust", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_DOUBLE_THRUST:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.double_thrust", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_JUMP_ANIM:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.jump", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_BOULDER_ANIM:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.boulder", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_BOULDER_TO_ARMS:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.boulder_to_arms", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_SCYTH_TO_ARMS:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.scyth_to_arm", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_SCYTH_ATTACK1:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.scyth_attack", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_SCYTH_ATTACK2:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.scyth_attack2", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_SCYTH_ATTACK3:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.scyth_attack3", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_SCYTH_ATTACK4:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.scyth_attack4", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_MELT_BOULDER:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.melt_boulder", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_MELTED_JUMP:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.melted_jump_attack", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_MELTED_GRAB:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.meltedgrab", ILoopType.EDefaultLoopTypes.HOLD_ON_LAST_FRAME));
                        break;
                    case ATK_ENCASE_IDLE:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.grab_encase", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_BOMB:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.BOMB", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_SCYTH:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.scyth", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_CLONE_BOULDER:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.clone_boulder", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case ATK_SPAWN_MINIONS:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.clone", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                        break;
                    case SCYTH_IDLE_NOAGGRO:
                        event.getController().setAnimation((new AnimationBuilder()).addAnimation("animation.model.scyth_idle2", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                }



                // Storing the sequence number, not the id, marks this start as loaded until the
                // next accepted setAttackId.
                this.lastAnimAttackId = seq;
            }

            return PlayState.CONTINUE;
        }
    }
    public AnimationFactory getFactory() {
        return this.factory;
    }
    /**
     * Melee goal that routes attacks through the boss's own attack system rather than the
     * inherited melee hit.
     */
    private static class BossAttackGoal extends MeleeAttackGoal {
        private final SlimeDollBossEntity boss;

        BossAttackGoal(SlimeDollBossEntity mob, double speedModifier, boolean longMemory) {
            super(mob, speedModifier, longMemory);
            this.boss = mob;
        }

        /**
         * Draws an attack only when the boss is idle, the enemy is alive and m_25564_() is true.
         * Non-melee picks start at any distance. The eight melee ids also need distToEnemySqr
         * within m_6639_. Calls m_25563_() before starting the attack. chooseWeightedAttack may
         * already have switched the mode when it picked ATK_BOULDER_ANIM.
         */
        protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
            if (this.boss.getAttackId() == 0) {
                if (enemy.m_6084_()) {
                    if (!this.m_25564_()) {
                        return;
                    }
                    int chosen = this.boss.chooseWeightedAttack(distToEnemySqr);
                    if (chosen == SlimeDollBossEntity.ATK_NONE) {
                        return;
                    }
                    boolean melee = chosen == SlimeDollBossEntity.ATK_WALK_BOULDER || chosen == SlimeDollBossEntity.ATK_WALK_BOULDER_2 || chosen == SlimeDollBossEntity.ATK_CRUSH || chosen == SlimeDollBossEntity.ATK_SCYTH_ATTACK1 || chosen == SlimeDollBossEntity.ATK_SCYTH_ATTACK2 || chosen == SlimeDollBossEntity.ATK_SCYTH_ATTACK3 || chosen == SlimeDollBossEntity.ATK_SCYTH_ATTACK4 || chosen == SlimeDollBossEntity.ATK_ENCASE_IDLE;
                    if (melee && distToEnemySqr > (double)this.m_6639_(enemy)) {
                        return;
                    }
                    this.m_25563_();
                    this.boss.setAttackId(chosen);
                }
            }
        }

        /**
         * While an attack runs, the inherited update is skipped entirely, so the goal stops
         * steering. The boss only keeps looking at its target.
         */
        public void m_8037_() {
            if (this.boss.getAttackId() == 0) {
                super.m_8037_();
            } else {
                LivingEntity t = this.boss.m_5448_();
                if (t != null) this.boss.m_21563_().m_24960_(t, 30.0F, 30.0F);
            }
        }

        /**
         * Start reach is the goal mob's width squared times 3, plus the target width. For widths 2
         * and 0.6, that is 12.6, against 52.6 from isInMeleeRange for the same sizes. Melee
         * attacks therefore start closer than their hits can reach.
         */
        protected double m_6639_(LivingEntity target) {
            return (double)(this.f_25540_.m_20205_() * this.f_25540_.m_20205_() * 3.0F + target.m_20205_());
        }
    }
    /**
     * Sets the bar to health over max health after each inherited update, so 250 of 1000 shows
     * 0.25.
     */
    public void m_8119_() {
        super.m_8119_();
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    /**
     * Pairs with m_6452_: this passes the player to bossEvent.m_6543_ and the other to m_6539_, so
     * the bar's audience follows these two calls.
     */
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }
    /**
     * Adds nothing to the inherited spawn setup and returns its group data unchanged.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason,
                                  @Nullable SpawnGroupData spawnData, @Nullable CompoundTag dataTag) {
        SpawnGroupData data = super.m_6518_(level, difficulty, reason, spawnData, dataTag);
        return data;
    }
}

/*
 * Drives an animated monster through a chain of timed attacks and body modes, keeping the attack
 * timing and the animation in step through three synced integers: attack id, mode and a change
 * counter. Each tick m_8107_ either advances the active attack in processAttackTick or, now and
 * then, picks a new one from chooseWeightedAttack, and BossAttackGoal can start picks too. An
 * attack runs until its length in ticks, may change the mode, and hands off through
 * endAttackOrQueue, which starts any queued follow-up. The two GeckoLib predicates read the same
 * synced values to loop movement clips or restart a one-shot attack clip.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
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
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.Nullable;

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

public class SlimeDollMinions extends Monster implements IAnimatable {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Current attack id, ATK_NONE while idle; read by the tick logic and by both animation
     * predicates.
     */
    private static final EntityDataAccessor<Integer> DATA_ATTACK_ID =
            SynchedEntityData.m_135353_(SlimeDollMinions.class, EntityDataSerializers.f_135028_);
    /**
     * Current body mode; it decides which attacks attackAllowedInMode accepts and which movement
     * clips play.
     */
    private static final EntityDataAccessor<Integer> DATA_MODE =
            SynchedEntityData.m_135353_(SlimeDollMinions.class, EntityDataSerializers.f_135028_);
    // Bumped on every attack change so the client restarts the attack animation
    private static final EntityDataAccessor<Integer> DATA_ATTACK_SEQ =
            SynchedEntityData.m_135353_(SlimeDollMinions.class, EntityDataSerializers.f_135028_);
    private int lastSeenAttackSeq = -1;
    private static final double MAX_HP = 50.0D;
    private static final double BASE_DAMAGE = 25.0D;

    /**
     * Attack ids are only compared by value, but they are synced and saved as BossAttackId, so
     * renumbering one changes which attack a saved entity resumes.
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
    private static final int ATK_MELT_BOULDER = 35;
    private static final int ATK_MELTED_JUMP = 11;
    private static final int ATK_MELTED_GRAB = 12;
    private static final int ATK_ENCASE_IDLE = 13;

    /**
     * Lengths in ticks, compared with attackTicks; an attack ends on the first tick attackTicks
     * reaches its length.
     */
    private static final int LEN_CRUSH = 20;
    private static final int LEN_BOULDER_MELT = 30;
    private static final int LEN_WALKATTACK_BOULDER = 18;
    private static final int LEN_WALKATTACK_BOULDER2 = 18;
    private static final int LEN_MELTED_JUMP_ATTACK = 40;
    private static final int LEN_ENCASEPLAYERIDLE = 20;
    private static final int LEN_BOULDER = 45;
    private static final int LEN_MELTEDGRAB = 35;
    private static final int LEN_BOULDER_TO_ARMS = 40;
    /**
     * MODE_NORMAL allows none of the attacks listed in attackAllowedInMode, which is why
     * chooseWeightedAttack moves it to MODE_BOULDER before picking.
     */
    private static final int MODE_NORMAL = 0;
    private static final int MODE_BOULDER = 1;
    private static final int MODE_MELT = 5;
    /**
     * Ticks since the current attack began; setAttackId zeroes it for a new attack and
     * processAttackTick increments before checking, so the first active tick sees 1.
     */
    private int attackTicks = 0;

    /**
     * Holds the last DATA_ATTACK_SEQ value whose clip was started, not an attack id; -1 makes the
     * next predicate call restart the clip.
     */
    private int lastAnimAttackId = -1;
    /**
     * Attack id to start when the current one ends; 0 means nothing is queued.
     */
    private int queuedFollowup = 0;
    /**
     * Set once, when a target first appears, to open with the boulder sequence; saved so a
     * reloaded entity does not replay the opening.
     */
    private boolean fightStarted = false;
    private int modeTicks = 0;

    public SlimeDollMinions(EntityType<? extends Monster> type, Level level) {
        super(type, level);
        this.f_21364_ = 20;
    }

    /**
     * MAX_HP and BASE_DAMAGE feed two of these entries; hitTarget reads the f_22281_ entry back as
     * the base of every hit, so a multiplier of 2.0 gives 50 at the default 25.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, MAX_HP)
                .m_22268_(Attributes.f_22284_, 0.0D)
                .m_22268_(Attributes.f_22281_, BASE_DAMAGE)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 32.0D)
                .m_22268_(Attributes.f_22278_, 0.5D);
    }

    /**
     * Seeds idle attack, normal mode and a counter of 0, which differs from the -1 in
     * lastAnimAttackId so the first check in attacksPredicate sees a change.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(DATA_ATTACK_ID, ATK_NONE);
        this.f_19804_.m_135372_(DATA_MODE, MODE_NORMAL);
        this.f_19804_.m_135372_(DATA_ATTACK_SEQ, 0);
    }

    public int getAttackId() { return this.f_19804_.m_135370_(DATA_ATTACK_ID); }

    /**
     * Writes only when the id changes, except that ATK_NONE is always written; re-setting the same
     * nonzero id does nothing and its ticks keep running. Each write bumps DATA_ATTACK_SEQ so the
     * clip restarts, and ticks reset only for a real attack, e.g. ATK_CRUSH from idle gives
     * attackTicks 0 and seq one higher.
     */
    public void setAttackId(int id) {
        if (id == 0 || id != getAttackId()) {
            this.f_19804_.m_135381_(DATA_ATTACK_ID, id);
            int seq = this.f_19804_.m_135370_(DATA_ATTACK_SEQ);
            this.f_19804_.m_135381_(DATA_ATTACK_SEQ, seq + 1);
            this.lastAnimAttackId = -1;
            if (id != ATK_NONE) this.attackTicks = 0;
        }
    }

    public int getMode() { return this.f_19804_.m_135370_(DATA_MODE); }
    public void setMode(int mode) { this.f_19804_.m_135381_(DATA_MODE, mode); }

    /**
     * Saves the attack, its progress, the queued follow-up, mode, mode ticks and the opening flag
     * under Boss keys, all read back by m_7378_.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("BossAttackId", getAttackId());
        tag.m_128405_("BossAttackTicks", this.attackTicks);
        tag.m_128405_("BossQueuedFollowup", this.queuedFollowup);
        tag.m_128405_("BossAnimMode", getMode());
        tag.m_128405_("BossModeTicks", this.modeTicks);
        tag.m_128379_("BossFightStarted", this.fightStarted);
    }

    /**
     * The attack id goes straight into the synced entry rather than through setAttackId, so the
     * saved attackTicks are kept and the attack resumes mid-way; missing mode, mode-tick and flag
     * keys fall back to MODE_NORMAL, 0 and false.
     */
    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        this.f_19804_.m_135381_(DATA_ATTACK_ID, tag.m_128451_("BossAttackId"));
        this.attackTicks = tag.m_128451_("BossAttackTicks");
        this.queuedFollowup = tag.m_128451_("BossQueuedFollowup");
        int loadedMode = tag.m_128441_("BossAnimMode") ? tag.m_128451_("BossAnimMode") : MODE_NORMAL;
        this.f_19804_.m_135381_(DATA_MODE, loadedMode);
        this.setMode(loadedMode);
        this.modeTicks = tag.m_128441_("BossModeTicks") ? tag.m_128451_("BossModeTicks") : 0;
        this.fightStarted = tag.m_128441_("BossFightStarted") && tag.m_128471_("BossFightStarted");
    }

    /**
     * BossAttackGoal sits just after FloatGoal and ahead of the wandering and looking goals;
     * targets come only from players.
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new BossAttackGoal(this, 1.1D, true));
        this.f_21345_.m_25352_(2, new WaterAvoidingRandomStrollGoal(this, 0.8D));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 30.0F));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }
    private boolean isPhysical(DamageSource src) {
        if (src.m_19372_() || src.m_19387_() || src == DamageSource.f_19317_) return false;
        if (src == DamageSource.f_19320_) return false;
        return src == DamageSource.f_19318_ || src == DamageSource.f_19315_ || src == DamageSource.f_19322_
                || src == DamageSource.f_19321_ || src == DamageSource.f_19314_ || src == DamageSource.f_19325_
                || src.m_19360_();
    }

    /**
     * The first tick with a target forces boulder mode and the 45-tick boulder clip, replacing
     * whatever was set. After that an active attack consumes the tick; otherwise, with a target
     * and f_19861_ set, each tick has a 2% chance (roll below 0.02) of a new pick, about once per
     * 50 ticks on average.
     */
    @Override
    public void m_8107_() {
        super.m_8107_();
        if (this.f_19853_.f_46443_) return;

        LivingEntity t = this.m_5448_();
        if (!this.fightStarted && t != null) {
            this.fightStarted = true;
            this.setMode(MODE_BOULDER);
            this.setAttackId(ATK_BOULDER_ANIM);
        }

        // Returning here keeps the random pick from replacing an attack in progress.
        if (getAttackId() != ATK_NONE) { processAttackTick(); return; }

        if (t != null && this.f_19861_) {
            float roll = this.m_217043_().m_188501_();
            if (roll < 0.02f) {
                int chosen = chooseWeightedAttack(t.m_20280_(this));
                if (chosen != ATK_NONE) setAttackId(chosen);
            }
        }
    }

    /**
     * Advances the active attack one tick and fires its effects at fixed tick numbers; an attack
     * the current mode forbids, or an id with no case here, ends at once through endAttackOrQueue.
     */
    private void processAttackTick() {
        this.attackTicks++;
        LivingEntity target = this.m_5448_();
        if (target != null) this.m_21563_().m_24960_(target, 30.0F, 30.0F);

        if (!attackAllowedInMode(getAttackId(), getMode())) { endAttackOrQueue(); return; }

        switch (getAttackId()) {
            // Hits once on tick 10 only if the target is within isInMeleeRange; a miss is not
            // retried.
            case ATK_WALK_BOULDER:
                if (this.attackTicks == 10 && target != null && isInMeleeRange(target)) hitTarget(target, 1.0f, 0.2);
                if (this.attackTicks >= LEN_WALKATTACK_BOULDER) endAttackOrQueue();
                break;
            case ATK_WALK_BOULDER_2:
                if (this.attackTicks == 12 && target != null && isInMeleeRange(target)) hitTarget(target, 1.0f, 0.2);
                if (this.attackTicks >= LEN_WALKATTACK_BOULDER2) endAttackOrQueue();
                break;
            // Hits on tick 15 for twice the base (50 at default), lifts 0.6 and pushes the target
            // 2.5 times along the x and z of m_20154_.
            case ATK_CRUSH:
                this.m_21573_().m_26573_();
                if (this.attackTicks == 15 && target != null && isInMeleeRange(target)) {
                    hitTarget(target, 2.0f, 0.6);
                    target.m_5997_(this.m_20154_().f_82479_ * 2.5, 0.1, this.m_20154_().f_82481_ * 2.5);
                }
                if (this.attackTicks >= LEN_CRUSH) endAttackOrQueue();
                break;
            // Leaps on tick 12 and hits on tick 23 with no range check, then returns to boulder
            // mode on tick 40.
            case ATK_MELTED_JUMP:
                if (this.attackTicks == 12 && target != null) leapToward(target, 1.2, 0.6);
                else if (this.attackTicks == 23 && target != null) hitTarget(target, 1.0f, 0.2);
                if (this.attackTicks >= LEN_MELTED_JUMP_ATTACK) { setMode(MODE_BOULDER); endAttackOrQueue(); }
                break;
            // On every tick from 11 to 35 while in range, the target is moved one unit ahead along
            // this mob's angle and hit for half the base; at 35 the encase attack is queued and
            // started at once by endAttackOrQueue.
            case ATK_MELTED_GRAB:
                if (this.attackTicks > 10 && target != null && isInMeleeRange(target)) {
                    Vec3 front = getFrontPosition(1.0, 0.0);
                    target.m_6021_(front.f_82479_, front.f_82480_, front.f_82481_);
                    hitTarget(target, 0.5f, 0.0);
                }
                if (this.attackTicks >= LEN_MELTEDGRAB) { this.queuedFollowup = ATK_ENCASE_IDLE; endAttackOrQueue(); }
                break;
            // Only players are held: on ticks 1 to 19 while in range they are moved onto this mob,
            // turned to its angle plus 180 and hit for 0.8 of the base; other targets just let the
            // 20 ticks run out. Either way it ends in boulder mode.
            case ATK_ENCASE_IDLE:
                if (target instanceof Player p) {
                    this.m_21573_().m_26573_();
                    if (this.attackTicks < LEN_ENCASEPLAYERIDLE && isInMeleeRange(target)) {
                        p.m_6021_(this.m_20185_(), this.m_20186_(), this.m_20189_());
                        p.m_146922_(this.m_146908_() + 180.0F);
                        this.m_20334_(0.0, 0.0, 0.0);
                        hitTarget(target, 0.8f, 0.0);
                    }
                }
                if (this.attackTicks >= LEN_ENCASEPLAYERIDLE) { setMode(MODE_BOULDER); endAttackOrQueue(); }
                break;
            // The opening clip only waits out its 45 ticks and applies no effect.
            case ATK_BOULDER_ANIM:
                if (this.attackTicks >= LEN_BOULDER) endAttackOrQueue();
                break;
            // Returns to normal mode after 40 ticks, a mode in which the boulder and melt attacks
            // are rejected until a new pick switches back.
            case ATK_BOULDER_TO_ARMS:
                this.m_21573_().m_26573_();
                if (this.attackTicks >= LEN_BOULDER_TO_ARMS) { setMode(MODE_NORMAL); endAttackOrQueue(); }
                break;
            // After 30 ticks a queued follow-up starts directly; otherwise it ends like the
            // others.
            case ATK_MELT_BOULDER:
                this.m_21573_().m_26573_();
                if (this.attackTicks >= LEN_BOULDER_MELT) {
                    if (this.queuedFollowup > 0) { int next = this.queuedFollowup; this.queuedFollowup = 0; setAttackId(next); }
                    else endAttackOrQueue();
                }
                break;
            default: endAttackOrQueue(); break;
        }
    }

    /**
     * Clears the id directly, without a seq bump, then either starts the queued attack through
     * setAttackId, where the change from 0 bumps the seq and zeroes ticks, or resets tick, queue
     * and clip state for idling.
     */
    private void endAttackOrQueue() {
        this.f_19804_.m_135381_(DATA_ATTACK_ID, ATK_NONE);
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
     * Both groups accept only boulder or melt mode; ATK_NONE and unlisted ids pass in any mode and
     * so reach the default case of processAttackTick.
     */
    private boolean attackAllowedInMode(int attackId, int mode) {
        switch (attackId) {
            case ATK_NONE: return true;
            case ATK_WALK_BOULDER:
            case ATK_WALK_BOULDER_2:
            case ATK_CRUSH:
            case ATK_BOULDER_ANIM:
            case ATK_BOULDER_TO_ARMS:
            case ATK_MELT_BOULDER:
                return (mode == MODE_BOULDER || mode == MODE_MELT);

            case ATK_MELTED_JUMP:
            case ATK_MELTED_GRAB:
            case ATK_ENCASE_IDLE:
                return (mode == MODE_BOULDER || mode == MODE_MELT);
            default: return true;
        }
    }

    /**
     * Picks from the mode and one float r in [0,1). Boulder: r below 0.4 or from 0.9 up gives
     * WALK_BOULDER_2 (50%), 0.4 to 0.6 CRUSH (20%), 0.6 to 0.9 WALK_BOULDER (30%). Melt: a squared
     * distance over 64 (reachPref 16 times 4), e.g. 100, always jumps; closer, grab or jump at
     * 50/50. Normal returns the boulder clip and switches to boulder mode as a side effect.
     */
    public int chooseWeightedAttack(double dist2) {
        double reachPref = 16.0;
        int mode = getMode();

        for (int attempt = 0; attempt < 6; attempt++) {
            float r = this.f_19796_.m_188501_();
            int candidate = ATK_NONE;

            switch (mode) {
                case MODE_NORMAL:
                    candidate = ATK_BOULDER_ANIM;
                    this.setMode(MODE_BOULDER);
                    break;
                case MODE_BOULDER:
                    if (r < 0.4) candidate = ATK_WALK_BOULDER_2;
                    else if (r < 0.6) candidate = ATK_CRUSH;
                    else if (r < 0.9) candidate = ATK_WALK_BOULDER;
                    else candidate = ATK_WALK_BOULDER_2;
                    break;
                case MODE_MELT:
                    if (dist2 > reachPref * 4.0) candidate = ATK_MELTED_JUMP;
                    else if (r < 0.5) candidate = ATK_MELTED_GRAB;
                    else candidate = ATK_MELTED_JUMP;
                    break;
            }
            // Every candidate built above passes this check for the mode it was built in, so the
            // first attempt returns.
            if (attackAllowedInMode(candidate, getMode())) return candidate;
        }
        return ATK_NONE;
    }

    /**
     * Squared threshold from this mob's m_20205_ squared times 10 plus the target's; values 1.0
     * and 0.6 give 10.6, compared with m_20280_.
     */
    private boolean isInMeleeRange(LivingEntity target) {
        double reach = this.m_20205_() * this.m_20205_() * 10.0F + target.m_20205_();
        return this.m_20280_(target) <= reach;
    }

    /**
     * Damage is the current f_22281_ attribute times the multiplier, dealt as
     * TensuraDamageSources.CORROSION; a positive knockUp then adds that much upward push.
     */
    private void hitTarget(LivingEntity target, float damageMultiplier, double knockUp) {
        if (target == null) return;
        float base = (float) this.m_21133_(Attributes.f_22281_);
        target.m_6469_(TensuraDamageSources.CORROSION, base * damageMultiplier);
        if (knockUp > 0.0) target.m_5997_(0.0, knockUp, 0.0);
    }

    /**
     * Turns the m_146908_ angle from degrees to radians and steps distance along it: at 0 the
     * point lies distance along +z, at 90 along -x.
     */
    private Vec3 getFrontPosition(double distance, double yOffset) {
        float yawRad = this.m_146908_() * 0.017453292F;
        double x = this.m_20185_() - Math.sin((double)yawRad) * distance;
        double z = this.m_20189_() + Math.cos((double)yawRad) * distance;
        double y = this.m_20186_() + yOffset;
        return new Vec3(x, y, z);
    }

    /**
     * Keeps 40% of the current horizontal motion and adds the direction to the target times
     * forward; vertical speed becomes at least up. E.g. motion (0.5, 0, 0), dir (0, 0, 1), forward
     * 1.2, up 0.6 gives (0.2, 0.6, 1.2).
     */
    private void leapToward(LivingEntity target, double forward, double up) {
        Vec3 cur = this.m_20184_();
        Vec3 dir = new Vec3(target.m_20185_() - this.m_20185_(), 0.0,
                target.m_20189_() - this.m_20189_()).m_82541_();
        double nx = cur.f_82479_ * 0.4 + dir.f_82479_ * forward;
        double nz = cur.f_82481_ * 0.4 + dir.f_82481_ * forward;
        double ny = Math.max(cur.f_82480_, up);
        this.m_20334_(nx, ny, nz);
        this.m_21569_().m_24901_();
    }

    /**
     * Two independent controllers, both with a transition length of 0: movement loops when no
     * attack runs, attacks plays the clip picked on each DATA_ATTACK_SEQ change.
     */
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "movement", 0, this::movementPredicate));
        data.addAnimationController(new AnimationController<>(this, "attacks", 0, this::attacksPredicate));
    }

    /**
     * Yields to the attack controller while any attack id is set; otherwise loops the walk or idle
     * clip of the current mode, melt mode using one clip for both.
     */
    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        if (getAttackId() != ATK_NONE) return PlayState.STOP;
        String walk = "", idle = "";
        switch (getMode()) {
            case MODE_NORMAL: walk = "animation.model.walk"; idle = "animation.model.idle"; break;
            case MODE_BOULDER: walk = "animation.model.walk_boulder"; idle = "animation.model.idleball"; break;
            case MODE_MELT: walk = "animation.model.meltwalk"; idle = "animation.model.meltwalk"; break;
        }
        if (event.isMoving()) event.getController().setAnimation(new AnimationBuilder().addAnimation(walk, ILoopType.EDefaultLoopTypes.LOOP));
        else event.getController().setAnimation(new AnimationBuilder().addAnimation(idle, ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * When idle it keeps returning CONTINUE until the controller reports Stopped, then clears
     * lastAnimAttackId. A clip is set only when DATA_ATTACK_SEQ differs from the stored value, so
     * each setAttackId write restarts the clip once rather than every frame; the grab clip holds
     * its last frame and the others play once.
     */
    private <E extends IAnimatable> PlayState attacksPredicate(AnimationEvent<E> event) {
        int id = getAttackId();
        if (id == ATK_NONE) {
            if (event.getController().getAnimationState() == AnimationState.Stopped) { this.lastAnimAttackId = -1; return PlayState.STOP; }
            return PlayState.CONTINUE;
        }
        // An attack the mode forbids is ended here too, with the same queue handling as the tick
        // path.
        if (!attackAllowedInMode(id, getMode())) { endAttackOrQueue(); this.lastAnimAttackId = -1; return PlayState.STOP; }
        int seq = this.f_19804_.m_135370_(DATA_ATTACK_SEQ);
        if (seq != this.lastAnimAttackId) {
            event.getController().markNeedsReload();
            switch (id) {
                case ATK_WALK_BOULDER: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.walkattack_boulder", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_WALK_BOULDER_2: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.walkattack_boulder2", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_CRUSH: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.crush", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_MELTED_JUMP: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.melted_jump_attack", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_MELTED_GRAB: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.meltedgrab", ILoopType.EDefaultLoopTypes.HOLD_ON_LAST_FRAME)); break;
                case ATK_ENCASE_IDLE: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.encaseplayeridle", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_BOULDER_ANIM: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.boulder", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_BOULDER_TO_ARMS: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.boulder_to_arms", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_MELT_BOULDER: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.melt_boulder", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_THRUST: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.thrust", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_DOUBLE_THRUST: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.double_thrust", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
                case ATK_JUMP_ANIM: event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.jump", ILoopType.EDefaultLoopTypes.PLAY_ONCE)); break;
            }
            this.lastAnimAttackId = seq;
        }
        return PlayState.CONTINUE;
    }

    public AnimationFactory getFactory() { return this.factory; }


    /**
     * Melee goal that starts the boss's own attacks instead of plain hits, and only while no
     * attack is running.
     */
    private static class BossAttackGoal extends MeleeAttackGoal {
        private final SlimeDollMinions boss;
        BossAttackGoal(SlimeDollMinions mob, double speedModifier, boolean longMemory) { super(mob, speedModifier, longMemory); this.boss = mob; }
        @Override
        protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
            if (boss.getAttackId() != ATK_NONE || !enemy.m_6084_()) return;
            if (!this.m_25564_()) return;
            int chosen = boss.chooseWeightedAttack(distToEnemySqr);
            if (chosen == ATK_NONE) return;
            boolean melee = (chosen == ATK_WALK_BOULDER || chosen == ATK_WALK_BOULDER_2 || chosen == ATK_CRUSH || chosen == ATK_ENCASE_IDLE);
            if (melee && distToEnemySqr > this.m_6639_(enemy)) return;
            this.m_25563_();
            boss.setAttackId(chosen);
        }
        @Override
        public void m_8037_() {
            if (boss.getAttackId() == ATK_NONE) super.m_8037_();
            else {
                LivingEntity t = boss.m_5448_();
                if (t != null) boss.m_21563_().m_24960_(t, 30.0F, 30.0F);
            }
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() * 3.0F + target.m_20205_();
        }
    }

    /**
     * Adds nothing to the parent's spawn setup and returns its result.
     */
    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty,
                                  MobSpawnType reason, @Nullable SpawnGroupData spawnData,
                                  @Nullable CompoundTag dataTag) {
        return super.m_6518_(level, difficulty, reason, spawnData, dataTag);
    }
}

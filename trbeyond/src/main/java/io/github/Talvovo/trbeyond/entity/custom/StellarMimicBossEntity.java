/*
 * Defines a hopping boss monster that picks one of eight numbered attacks and plays each as a
 * fixed-length timeline on the server, including one that holds a player in front of it and drains
 * coins from their inventory. MimicAttackGoal rolls an attack by squared distance and stores its
 * id in the synced ATTACK_ID. The per-tick method m_8107_ then counts attackTicks, applies hits,
 * pulls or leaps at set ticks, and calls endAttackOrQueue to return to idle, except when a
 * lick-grab hands off to eat. While idle it hops toward its target on a short random cooldown.
 * GeckoLib reads ATTACK_ID through two controllers, and coins taken raise its health and come back
 * as drops on death.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.SyncAnimationPacket;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.BossEvent;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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

/**
 * State lives in two places: ATTACK_ID, which the client-side animation predicates read, and
 * server counters. The save methods persist those counters, apart from eatenPlayerId and
 * lastAnimAttackId.
 */
public class StellarMimicBossEntity extends Monster implements IAnimatable {

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    // ===== Attack sync =====
    private static final EntityDataAccessor<Integer> ATTACK_ID =
            SynchedEntityData.m_135353_(StellarMimicBossEntity.class, EntityDataSerializers.f_135028_);

    // ===== Server attack state =====
    private int attackTicks = 0;
    /**
     * Attack to start when the lick-grab finishes. Only ATK_EAT is acted on, and every normal
     * attack end resets it to ATK_NONE.
     */
    private int queuedFollowup = 0;
    /**
     * Attack id the attacks controller last loaded an animation for; -1 forces a reload. It is
     * reset by setAttackId and by the controller once it has stopped.
     */
    private int lastAnimAttackId = -1;
    /**
     * Entity id of the player sent the eat animation packet, or -1. It is kept so the release
     * packet can still be sent if the attack ends, or the boss dies, after the target has changed.
     */
    private int eatenPlayerId = -1;

    // ===== Attack IDs (0 = none) =====
    private static final int ATK_NONE = 0;
    /**
     * Ids 1 to 8 double as switch cases in m_8107_ and attacksPredicate. A new id needs a case in
     * both: the tick switch is the only place that calls endAttackOrQueue, and the predicate is
     * the only place an attack clip is chosen.
     */
    private static final int ATK_BITE = 1;
    private static final int ATK_HEAVY = 2;
    private static final int ATK_LICK = 3;
    private static final int ATK_LICK2 = 4;
    private static final int ATK_LICK_GRAB = 5;
    private static final int ATK_HOP_SLAM = 6;
    private static final int ATK_EAT = 7;
    private static final int ATK_HOP_ONLY = 8;

    // ===== Attack lengths (ticks) =====
    private static final int LEN_BITE = 30;
    /**
     * Lengths are counted in attackTicks, which is 1 on an attack's first processed tick. Each hit
     * tick in m_8107_ must stay below its length or it never fires.
     */
    private static final int LEN_HEAVY = 80;
    private static final int LEN_LICK = 40;
    private static final int LEN_LICK2 = 40;
    private static final int LEN_LICK_GRAB = 50;
    private static final int LEN_HOP_SLAM = 70;
    private static final int LEN_EAT = 155;
    private static final int LEN_HOP_ONLY = 16;

    // ===== Idle hop =====
    private int hopCooldown = 0;
    /**
     * Bounds handed to Mth.m_216271_ in resetHopCooldown. The cooldown only counts down on
     * grounded ticks with no attack running.
     */
    private static final int HOP_CD_MIN = 1;
    private static final int HOP_CD_MAX = 2;
    /**
     * Upward and forward speeds for idle hops; leapToward keeps any upward speed already larger
     * than HOP_Y.
     */
    private static final double HOP_Y   = 0.5;
    private static final double HOP_FWD = 0.7;

    /**
     * Counts of each coin kind taken by drainOneCoin. They are saved to NBT and dropped as stacks
     * in m_7472_.
     */
    private int storedSilver = 0;
    private int storedGold   = 0;
    private int storedStellar= 0;

    private static final int MAX_COIN_HP = 10_000;

    // ===== Boss bar =====
    private final ServerBossEvent bossEvent;

    /**
     * The boss bar starts with no players; m_6457_ and m_6452_ add and remove each ServerPlayer
     * passed to them.
     */
    public StellarMimicBossEntity(EntityType<? extends Monster> type, Level level) {
        super(type, level);

        this.f_21364_ = 20;
        this.bossEvent = new ServerBossEvent(
                Component.m_237115_("entity.trbeyond.stellar_mimic_boss"),
                BossEvent.BossBarColor.PURPLE,
                BossEvent.BossBarOverlay.NOTCHED_10
        );
    }

    /**
     * f_22281_ at 50 is the base that hitTarget multiplies, and f_22276_ at 500 is the attribute
     * drainOneCoin raises per coin.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Monster.m_33035_()
                .m_22268_(Attributes.f_22276_, 500.0)
                .m_22268_(Attributes.f_22284_, 0.0)
                .m_22268_(Attributes.f_22281_, 50.0)
                .m_22268_(Attributes.f_22279_, 0.3D)
                .m_22268_(Attributes.f_22277_, 32.0)
                .m_22268_(Attributes.f_22278_, 1.0);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // Registers ATTACK_ID with ATK_NONE so both sides start idle.
        this.f_19804_.m_135372_(ATTACK_ID, ATK_NONE);
    }

    @Override
    public void m_21153_(float health) {
        super.m_21153_(health);
        // bossEvent is final but assigned only after super(type, level) returns, so a call
        // arriving during the superclass constructor would see null here.
        if (this.bossEvent != null) {
            // Keeps the bar in step with every health change, including the heal in drainOneCoin.
            this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
        }
    }

    @Override
    public void m_6457_(ServerPlayer player) {
        super.m_6457_(player);
        this.bossEvent.m_6543_(player);
    }

    @Override
    public void m_6452_(ServerPlayer player) {
        super.m_6452_(player);
        this.bossEvent.m_6539_(player);
    }

    @Override
    public void m_8024_() {
        super.m_8024_();
        // Recomputed here on every call too, so the bar stays current even when only the divisor
        // changes.
        this.bossEvent.m_142711_(this.m_21223_() / this.m_21233_());
    }

    // ===== Attack getters/setters =====

    public int getAttackId() {
        return this.f_19804_.m_135370_(ATTACK_ID);
    }

    /**
     * It writes when clearing, or when the id differs, so asking for the attack already running
     * leaves its timer alone. A new nonzero id zeroes attackTicks and sets lastAnimAttackId to -1,
     * so its timeline and animation start over.
     */
    public void setAttackId(int id) {
        if (id == ATK_NONE || id != this.getAttackId()) {
            this.f_19804_.m_135381_(ATTACK_ID, id);
            if (id != ATK_NONE) {
                this.attackTicks = 0;
                this.lastAnimAttackId = -1;
            }
        }
    }

    /**
     * MimicAttackGoal at priority 1 drives chasing and attack choice, and FloatGoal at 0 outranks
     * it. Retaliating against an attacker (target priority 1) comes before picking the nearest
     * player (2).
     */
    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new MimicAttackGoal(this, 1.1, true));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 35.0f));
        this.f_21345_.m_25352_(4, new RandomLookAroundGoal(this));

        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    /**
     * Only server timing and coin state is saved. eatenPlayerId and lastAnimAttackId start again
     * at -1 after loading.
     */
    @Override
    public void m_7380_(CompoundTag tag) {
        super.m_7380_(tag);
        tag.m_128405_("MimicAttackId", this.getAttackId());
        tag.m_128405_("MimicAttackTicks", this.attackTicks);
        tag.m_128405_("MimicQueuedFollowup", this.queuedFollowup);

        tag.m_128405_("HopCooldown", this.hopCooldown);

        tag.m_128405_("StoredSilver", this.storedSilver);
        tag.m_128405_("StoredGold", this.storedGold);
        tag.m_128405_("StoredStellar", this.storedStellar);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        // Resumes a saved attack mid-timeline. attackTicks and queuedFollowup are restored right
        // after, so m_8107_ continues from the saved tick.
        this.f_19804_.m_135381_(ATTACK_ID, tag.m_128451_("MimicAttackId"));
        this.attackTicks = tag.m_128451_("MimicAttackTicks");
        this.queuedFollowup = tag.m_128451_("MimicQueuedFollowup");

        this.hopCooldown = tag.m_128451_("HopCooldown");

        this.storedSilver = tag.m_128451_("StoredSilver");
        this.storedGold = tag.m_128451_("StoredGold");
        this.storedStellar = tag.m_128451_("StoredStellar");
    }

    // ===== Combat AI (server-side): attack selection =====

    private static class MimicAttackGoal extends MeleeAttackGoal {
        private final StellarMimicBossEntity mimic;

        MimicAttackGoal(StellarMimicBossEntity mob, double speed, boolean pauseWhenMobIdle) {
            super(mob, speed, pauseWhenMobIdle);
            this.mimic = mob;
        }

        /**
         * While an attack runs, the base goal's chase and attack logic is skipped and the boss
         * only turns its head toward the target; m_8107_ handles the rest.
         */
        @Override
        public void m_8037_() {
            if (this.mimic.getAttackId() != ATK_NONE) {
                LivingEntity t = this.mimic.m_5448_();
                if (t != null) this.mimic.m_21563_().m_24960_(t, 30.0f, 30.0f);
                return;
            }
            super.m_8037_();
        }

        @Override
        protected void m_6739_(LivingEntity enemy, double distToEnemySqr) {
            // A new attack is only chosen from idle and against a living target.
            if (this.mimic.getAttackId() != ATK_NONE || !enemy.m_6084_()) return;

            // reach is a squared distance (see m_6639_), compared directly with distToEnemySqr.
            double reach = this.m_6639_(enemy);

            int chosen = chooseWeightedAttack(this.f_25540_.m_217043_(), distToEnemySqr, reach);
            if (chosen == ATK_NONE) return;

            // Hop attacks are exempt from the range check, so they can start at any distance. A
            // melee pick beyond reach is dropped this call and rerolled on a later one.
            boolean isMelee = (chosen == ATK_BITE || chosen == ATK_HEAVY || chosen == ATK_LICK || chosen == ATK_LICK2 || chosen == ATK_LICK_GRAB || chosen == ATK_EAT);
            if (isMelee && distToEnemySqr > reach) return;

            // Gated by m_25564_(). On success m_25563_() runs before the attack id is set;
            // otherwise the roll is simply discarded.
            if (this.m_25564_()) {
                this.m_25563_();
                this.mimic.setAttackId(chosen);
            }
        }

        /**
         * Bands are multiples of the squared reach: beyond 4x reach is far, beyond 2x is mid,
         * anything else is close. With reach 12.6 the limits are 50.4 and 25.2, so a squared
         * distance of 60 is far, 30 is mid and 10 is close.
         */
        private int chooseWeightedAttack(RandomSource rng, double dist2, double reach) {
            double FAR2 = reach * 4.0;
            double MID2 = reach * 2.0;

            // Far: hop-only, hop-slam
            if (dist2 > FAR2) {
                // 65% hop-only, 35% hop-slam.
                return rng.m_188501_() < 0.65f ? ATK_HOP_ONLY : ATK_HOP_SLAM;
            }

            // Mid: no grab/eat, allow hop-only + hop-slam
            if (dist2 > MID2) {
                // bite 20%, heavy 15%, lick 10%, lick2 10%, hop-only 30%, hop-slam 15%
                float r = rng.m_188501_();
                if (r < 0.20f) return ATK_BITE;
                if (r < 0.35f) return ATK_HEAVY;
                if (r < 0.45f) return ATK_LICK;
                if (r < 0.55f) return ATK_LICK2;
                if (r < 0.85f) return ATK_HOP_ONLY;
                return ATK_HOP_SLAM;

            }

            // Close: includes lick_grab (queues EAT) and hop-slam
            float r = rng.m_188501_();

            // Cumulative thresholds on one roll r. Each branch's share is the gap to the previous
            // threshold, as the trailing comments give.
            if (r < 0.30f) return ATK_BITE;
            if (r < 0.52f) return ATK_HEAVY;       // 0.22
            if (r < 0.66f) return ATK_LICK;        // 0.14
            if (r < 0.78f) return ATK_LICK2;       // 0.12

            // Lick+grab path; always queues eat
            if (r < 0.815f) {
                // The follow-up is stored on the boss before the pick is accepted. If the range
                // check in m_6739_ drops this pick, the value stays until an attack end clears it.
                this.mimic.queuedFollowup = ATK_EAT;
                return ATK_LICK_GRAB;              // 0.035
            }

            // Rolls from 0.815 up to 0.995 give hop-slam, leaving 0.005 for the bare lick-grab
            // below.
            if (r < 0.995f) return ATK_HOP_SLAM;   // 0.18

            // Rare: lick_grab without a follow-up
            this.mimic.queuedFollowup = ATK_NONE;
            return ATK_LICK_GRAB;
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            // The boss's m_20205_() squared times 3, plus the target's m_20205_(). For 2 and 0.6
            // this gives 4 * 3 + 0.6 = 12.6, about 3.55 as a straight distance.
            return this.f_25540_.m_20205_() * this.f_25540_.m_20205_() * 3.0F + target.m_20205_();
        }
    }

    // ===== Server tick: attack sequencing + hop-attack + hop-only =====

    @Override
    public void m_8107_() {
        // Super runs first; then either the attack timeline or idle hopping runs for this tick.
        super.m_8107_();

        // attackTicks is incremented before any check, so a hit set for tick N fires on the Nth
        // processed tick of the attack.
        if (this.getAttackId() != ATK_NONE) {
            attackTicks++;

            // Body, head and yaw are set toward the target on every attack tick. The yaw is the
            // Mth.m_14136_(dz, dx) angle in degrees minus 90, the same formula leapToward and the
            // airborne idle branch use.
            LivingEntity target = this.m_5448_();
            if (target != null) {
                this.m_21563_().m_24960_(target, 30.0f, 30.0f);

                double dx = target.m_20185_() - this.m_20185_();
                double dz = target.m_20189_() - this.m_20189_();
                float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90F;
                this.m_146922_(yaw);
                this.f_20883_ = yaw;
                this.f_20885_ = yaw;
            }

            // Melee cases re-check range only on their hit tick, so a target that stepped away
            // during the wind-up is missed, while the attack still runs to its full length.
            switch (this.getAttackId()) {

                // Bite hits at tick 15 for 1x damage (50 with the base attribute) plus a 0.1
                // upward push, and ends at tick 30.
                case ATK_BITE -> {
                    if (attackTicks == 15 && target != null && isInMeleeRange(target)) {
                        hitTarget(target, 1.0f, 0.10);
                    }
                    if (attackTicks >= LEN_BITE) endAttackOrQueue();
                }

                // Heavy has a long wind-up, hits at tick 65 for 2x damage (100 with the base
                // attribute), and ends at tick 80.
                case ATK_HEAVY -> {
                    if (attackTicks == 65 && target != null && isInMeleeRange(target)) {
                        hitTarget(target, 2.0f, 0.10);
                    }
                    if (attackTicks >= LEN_HEAVY) endAttackOrQueue();
                }

                // Both licks share timing and hit at tick 25 with no knock-up. They then push 0.8
                // horizontally along (-m_14089_(yaw), m_14031_(yaw)), with both signs flipped for
                // LICK2, plus 0.2 upward.
                case ATK_LICK, ATK_LICK2 -> {
                    if (attackTicks == 25 && target != null && isInMeleeRange(target)) {
                        hitTarget(target, 1.0f, 0.0);
                        float yaw = this.m_146908_() * ((float)Math.PI / 180F);
                        double leftX = -Mth.m_14089_(yaw);
                        double leftZ = Mth.m_14031_(yaw);
                        if (this.getAttackId() == ATK_LICK2) {
                            leftX = Mth.m_14089_(yaw);
                            leftZ = -Mth.m_14031_(yaw);
                        }
                        target.m_5997_(leftX * 0.8, 0.2, leftZ * 0.8);
                    }
                    if (attackTicks >= LEN_LICK) endAttackOrQueue();
                }

                // At tick 40, when m_20280_(target) is under 25, the target takes 0.5x damage, is
                // sent to getFrontPosition(1.2, 0) and is turned to the boss's yaw plus 180.
                case ATK_LICK_GRAB -> {
                    if (attackTicks == 40 && target != null) {
                        if (this.m_20280_(target) < 25.0) {
                            hitTarget(target, 0.5f, 0.0);
                            Vec3 front = getFrontPosition(1.2, 0.0);
                            target.m_6021_(front.f_82479_, front.f_82480_, front.f_82481_);
                            target.m_146922_(this.m_146908_() + 180);
                        }
                    }
                    // At the end, a queued ATK_EAT starts only if m_20280_(target) is under 7.
                    // Otherwise, or with nothing queued, the boss returns to idle; the queue is
                    // cleared first either way.
                    if (attackTicks >= LEN_LICK_GRAB) {
                        if (queuedFollowup != ATK_NONE) {
                            int next = queuedFollowup;
                            queuedFollowup = ATK_NONE;
                            if (next == ATK_EAT && target != null && this.m_20280_(target) < 7.0) {
                                // ATTACK_ID is written directly and attackTicks zeroed. The early
                                // return skips endAttackOrQueue, which would otherwise reset the
                                // id to idle on the same tick. The changed id still triggers a
                                // reload in attacksPredicate.
                                this.f_19804_.m_135381_(ATTACK_ID, ATK_EAT);
                                this.attackTicks = 0;
                                return;
                            }
                        }
                        endAttackOrQueue();
                    }
                }

                // Hop-slam timeline: ticks 1 to 19 brake, tick 20 does nothing, tick 30 launches,
                // ticks 21 to 39 steer (except 30), tick 50 slams, ticks after 50 stop on the
                // ground, and the attack ends at 70.
                case ATK_HOP_SLAM -> {

                    // On the ground, horizontal speed is zeroed and any upward speed cut to 0,
                    // pinning the boss for the wind-up. In the air, horizontal speed halves each
                    // tick.
                    if (attackTicks < 20) {
                        if (this.f_19861_) {
                            Vec3 v = this.m_20184_();
                            this.m_20334_(0, Math.min(v.f_82480_, 0), 0);
                        } else {
                            Vec3 v = this.m_20184_();
                            this.m_20334_(v.f_82479_ * 0.5, v.f_82480_, v.f_82481_ * 0.5);
                        }

                    }else if (attackTicks == 30) {
                        // only launch from the ground; otherwise drop the slam
                        if (!this.f_19861_) {endAttackOrQueue(); return;}
                        // single upward pop
                        this.m_20334_(0, 1, 0);
                        // The ==30 check comes before the steering range, so tick 30 sets velocity
                        // (0, 1, 0) and f_19812_ = true instead of steering.
                        this.f_19812_ = true;

                    }else if (attackTicks > 20 && attackTicks < 40 && target != null) {
                        // steer mid-air
                        Vec3 dir = new Vec3(target.m_20185_() - m_20185_(), 0, target.m_20189_() - m_20189_()).m_82541_();
                        // Horizontal speed is replaced by 0.6 toward the target while vertical
                        // speed is kept, so the arc bends toward a moving target.
                        this.m_20334_(dir.f_82479_ * 0.6, this.m_20184_().f_82480_, dir.f_82481_ * 0.6);

                    } else if (attackTicks == 50 && target != null) {
                        // actual slam
                        if (this.m_20280_(target) < 64.0) {
                            // When m_20280_(target) is under 64, the target takes 4x damage (200
                            // with the base attribute), then a horizontal push of twice the x and
                            // z of the boss's m_20154_().
                            hitTarget(target, 4.0f, 0.2);
                            target.m_5997_(m_20154_().f_82479_ * 2, 0.1, m_20154_().f_82481_ * 2);
                        }

                    }else if (attackTicks > 50 && this.f_19861_) {
                        // post-slam sanity
                        this.m_20256_(Vec3.f_82478_);

                    }

                    // Ticks 40 to 49 change no velocity.
                    if (attackTicks >= LEN_HOP_SLAM) endAttackOrQueue();
                }

                // Before tick 65 the eat does nothing, and a non-player target is never held; the
                // attack still lasts the full 155 ticks.
                case ATK_EAT -> {
                    // Hold the player in front of the mouth and drain a coin every 3 ticks
                    if (attackTicks >= 65 && target instanceof Player p) {
                        // Drains fall on ticks 65, 68, ... 155, giving (155 - 65) / 3 + 1 = 31
                        // attempts. Each also deals 1x damage whether or not a coin was found.
                        if ((attackTicks - 65) % 3 == 0) {
                            drainOneCoin(p);
                            hitTarget(target, 1.0f, 0.0);
                        }

                        Vec3 front = getFrontPosition(1, 0.0);
                        p.m_6021_(front.f_82479_, front.f_82480_, front.f_82481_);
                        p.m_146922_(this.m_146908_() + 180);

                        // The animation packet goes out once, on tick 65, and eatenPlayerId is
                        // recorded so any later end path can send the release.
                        if (attackTicks == 65) {
                            BeyondNetwork.toAll(new SyncAnimationPacket(p.m_19879_(), "eat_player_animation", true));
                            this.eatenPlayerId = p.m_19879_();
                        }

                        // At tick 155 the release is sent here and eatenPlayerId cleared, so
                        // releaseEatenPlayer inside endAttackOrQueue below sends nothing more.
                        if (attackTicks >= 155) {BeyondNetwork.toAll(new SyncAnimationPacket(p.m_19879_())); this.eatenPlayerId = -1;}
                    }

                    if (attackTicks >= LEN_EAT) endAttackOrQueue();
                }

                // Hop-only ends on the first tick it is processed, so its id is set for a single
                // server tick.
                case ATK_HOP_ONLY -> {
                    // pure hop attack: no special hit, just the move
                    attackTicks = LEN_HOP_ONLY;
                    endAttackOrQueue();
                }
            }

            // Returning here means idle hopping never runs on an attack tick, including the tick
            // an attack ends.
            return;
        }

        // Idle AI hop / hop-attack steering
        if (this.getAttackId() == ATK_NONE && this.f_19861_) {

            // The cooldown counts down only on grounded idle ticks. A hop happens on the first
            // such tick that finds it at 0.
            if (hopCooldown > 0) {hopCooldown--; return;}

            // With a target, the boss leaps toward it. Otherwise it hops along its own yaw only
            // when m_21573_().m_26572_() is true.
            LivingEntity target = this.m_5448_();
            if (target != null) {
                this.m_21563_().m_24960_(target, 30.0f, 30.0f);
                leapToward(target, HOP_FWD, HOP_Y);
            } else if (this.m_21573_().m_26572_()) {
                // The vector from Vec3.m_82498_(0, yaw) takes the place of leapToward's target
                // direction: 0.4 of the current horizontal speed plus HOP_FWD along it, and
                // vertical speed of at least HOP_Y.
                Vec3 f = Vec3.m_82498_(0, this.m_146908_());
                this.m_20334_(
                        this.m_20184_().f_82479_ * 0.4 + f.f_82479_ * HOP_FWD,
                        Math.max(this.m_20184_().f_82480_, HOP_Y),
                        this.m_20184_().f_82481_ * 0.4 + f.f_82481_ * HOP_FWD
                );
                this.m_21569_().m_24901_();
            }

            // The cooldown is reset even when neither branch hopped.
            resetHopCooldown();

        }else if (this.getAttackId() == ATK_NONE && !this.f_19861_) {

            // In the air the boss keeps its body turned to the target, but its velocity is left
            // alone.
            LivingEntity target = this.m_5448_();
            if (target != null) {
                double dx = target.m_20185_() - this.m_20185_();
                double dz = target.m_20189_() - this.m_20189_();
                float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90F;
                this.m_146922_(yaw);
                this.f_20883_ = yaw;
                this.f_20885_ = yaw;
            }

        }
    }


    /**
     * Returning false drops the damage entirely for sources matching m_146707_(); every other
     * source goes to super.
     */
    @Override
    public boolean m_6469_(DamageSource source, float amount) {
        // Immune to fall damage
        if (source.m_146707_()) {return false;}
        return super.m_6469_(source, amount);
    }

    @Override
    public void m_6667_(DamageSource source) {
        // Sends the release for a held player before super runs, covering a death in the middle of
        // an eat.
        releaseEatenPlayer();
        super.m_6667_(source);
    }

    // ===== Helpers =====

    private void endAttackOrQueue() {
        // Return to idle and drop any pending follow-up
        this.setAttackId(ATK_NONE);
        // setAttackId(ATK_NONE) does not zero attackTicks, hence the explicit reset.
        this.attackTicks = 0;
        this.queuedFollowup = ATK_NONE;
        // This covers eats that end with a player still recorded, such as when the target stopped
        // being a Player before tick 155.
        releaseEatenPlayer();
    }

    /**
     * -1 means nothing is held, so repeated calls send at most one release packet.
     */
    private void releaseEatenPlayer() {
        if (this.eatenPlayerId != -1) {
            BeyondNetwork.toAll(new SyncAnimationPacket(this.eatenPlayerId));
            this.eatenPlayerId = -1;
        }
    }

    /**
     * Looser than the goal's reach: the boss's m_20205_() squared times 10, plus the target's,
     * plus 4, checked against m_20280_. For 2 and 0.6 this gives 40 + 0.6 + 4 = 44.6, versus 12.6
     * for starting an attack.
     */
    private boolean isInMeleeRange(LivingEntity target) {
        double extraRange = 4.0;
        double reach = (this.m_20205_() * this.m_20205_() * 10.0f) + target.m_20205_();
        return this.m_20280_(target) <= reach + extraRange;
    }

    /**
     * Damage is the current f_22281_ value times the multiplier, so coin bonuses, which raise only
     * f_22276_, do not change it. Knock-up is added only when positive, so 0 leaves the target's
     * motion alone.
     */
    private void hitTarget(LivingEntity target, float damageMultiplier, double knockUp) {
        float base = (float) this.m_21133_(Attributes.f_22281_);
        target.m_6469_(DamageSource.m_19370_(this), base * damageMultiplier);
        if (knockUp > 0) {target.m_5997_(0, knockUp, 0);}
    }

    /**
     * Yaw is converted to radians first. The offset is horizontal only, so the point keeps the
     * boss's m_20186_() height plus yOffset.
     */
    private Vec3 getFrontPosition(double distance, double yOffset) {
        float yawRad = this.m_146908_() * ((float)Math.PI / 180F);

        double x = this.m_20185_() - Mth.m_14031_(yawRad) * distance;
        double z = this.m_20189_() + Mth.m_14089_(yawRad) * distance;
        double y = this.m_20186_() + yOffset;

        return new Vec3(x, y, z);
    }


    // Returns true if gained credit
    private boolean drainOneCoin(Player player) {
        // Takes at most one coin per call, from the first slot in index order that holds any of
        // the three kinds.
        Inventory inv = player.m_150109_();

        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (stack.m_41619_()) continue;

            double bonus = 0;

            // Bonuses are 1 for silver, 100 for gold and 10000 for stellar gold; only the tally
            // for the kind found rises.
            if (stack.m_150930_(TensuraMaterialItems.SILVER_COIN.get())) {
                bonus = 1;
                storedSilver++;

            } else if (stack.m_150930_(TensuraMaterialItems.GOLD_COIN.get())) {
                bonus = 100;
                storedGold++;

            } else if (stack.m_150930_(TensuraMaterialItems.STELLAR_GOLD_COIN.get())) {
                bonus = 10000;
                storedStellar++;
            }

            // Other items leave bonus at 0, and the scan moves on to the next slot.
            if (bonus > 0) {
                stack.m_41774_(1);
                AttributeInstance attr = this.m_21051_(Attributes.f_22276_);
                // The max is raised first so the heal can use the new cap. Gold with max 500 and
                // health 300 gives max 600 and health min(400, 600) = 400.
                double newMax = attr.m_22115_() + bonus;
                attr.m_22100_(newMax);
                // Going through m_21153_ also updates the boss bar.
                this.m_21153_((float) Math.min(this.m_21223_() + bonus, newMax));
                return true;
            }
        }

        // Returned when no slot holds a coin; the caller still deals its damage that tick.
        return false;
    }

    /**
     * Adds the taken coins on top of the normal loot, one stack per kind, plus a separate 1% roll
     * for one extra stellar gold coin.
     */
    @Override
    protected void m_7472_(DamageSource source, int looting, boolean recentlyHit) {
        super.m_7472_(source, looting, recentlyHit);

        if (storedSilver > 0) {
            this.m_19983_(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), storedSilver));
        }
        if (storedGold > 0) {
            this.m_19983_(new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), storedGold));
        }
        if (storedStellar > 0) {
            this.m_19983_(new ItemStack(TensuraMaterialItems.STELLAR_GOLD_COIN.get(), storedStellar));
        }

        if (this.f_19796_.m_188501_() < 0.01F) {
            this.m_19983_(new ItemStack(TensuraMaterialItems.STELLAR_GOLD_COIN.get(), 1));
        }
    }

    /**
     * New horizontal speed keeps 0.4 of the current speed plus forward along the unit direction,
     * and vertical speed is at least up. From rest with a target due +x, this gives (0.7, 0.5, 0).
     */
    private void leapToward(LivingEntity target, double forward, double up) {
        Vec3 cur = this.m_20184_();
        Vec3 dir = new Vec3(target.m_20185_() - this.m_20185_(), 0, target.m_20189_() - this.m_20189_()).m_82541_();

        double nx = cur.f_82479_ * 0.4 + dir.f_82479_ * forward;
        double nz = cur.f_82481_ * 0.4 + dir.f_82481_ * forward;
        double ny = Math.max(cur.f_82480_, up);

        this.m_20334_(nx, ny, nz);
        this.m_21569_().m_24901_();

        // Body, head and yaw are set toward the target from the hop's first tick.
        double dx = target.m_20185_() - this.m_20185_();
        double dz = target.m_20189_() - this.m_20189_();
        float yaw = (float)(Mth.m_14136_(dz, dx) * (180F / Math.PI)) - 90F;
        this.m_146922_(yaw);
        this.f_20883_ = yaw;
        this.f_20885_ = yaw;
    }

    /**
     * Called after each grounded idle tick that found the cooldown at 0.
     */
    private void resetHopCooldown() {
        this.hopCooldown = Mth.m_216271_(this.m_217043_(), HOP_CD_MIN, HOP_CD_MAX);
    }

    // ===== GeckoLib =====

    @Override
    public void registerControllers(AnimationData data) {
        // The movement controller yields during attacks, while the attacks controller lets its
        // one-shot clip finish after the id returns to idle.
        data.addAnimationController(new AnimationController<>(this, "movement", 1, this::movementPredicate));
        data.addAnimationController(new AnimationController<>(this, "attacks", 1, this::attacksPredicate));
    }

    // Movement/idle only
    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        // If currently attacking, this controller stays silent
        if (this.getAttackId() != ATK_NONE) return PlayState.STOP;

        // Chooses the looping hop or idle clip from event.isMoving().
        if (event.isMoving()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("hop", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("idle", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    // Attacks only (each plays once)
    private <E extends IAnimatable> PlayState attacksPredicate(AnimationEvent<E> event) {
        int id = this.getAttackId();

        // Back to idle, the clip keeps playing until its controller reports Stopped. Only then is
        // lastAnimAttackId cleared, so the next attack reloads.
        if (id == ATK_NONE) {
            if (event.getController().getAnimationState() == AnimationState.Stopped) {
                lastAnimAttackId = -1;
                return PlayState.STOP;
            }
            return PlayState.CONTINUE;
        }

        // A changed id reloads the controller and clears its cache so the one-shot clip starts
        // from its beginning; the same id on later frames just continues.
        if (id != lastAnimAttackId) {
            event.getController().markNeedsReload();
            event.getController().clearAnimationCache();

            switch (id) {
                case ATK_BITE ->      event.getController().setAnimation(new AnimationBuilder().addAnimation("bite", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                case ATK_HEAVY ->     event.getController().setAnimation(new AnimationBuilder().addAnimation("heavy_bite", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                case ATK_LICK ->      event.getController().setAnimation(new AnimationBuilder().addAnimation("lick", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                case ATK_LICK2 ->     event.getController().setAnimation(new AnimationBuilder().addAnimation("lick2", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                case ATK_LICK_GRAB -> event.getController().setAnimation(new AnimationBuilder().addAnimation("lick_grab", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
                case ATK_HOP_SLAM ->  event.getController().setAnimation(new AnimationBuilder().addAnimation("hop2", ILoopType.EDefaultLoopTypes.PLAY_ONCE));

                case ATK_EAT ->       event.getController().setAnimation(new AnimationBuilder().addAnimation("eat", ILoopType.EDefaultLoopTypes.PLAY_ONCE));

                case ATK_HOP_ONLY ->  event.getController().setAnimation(new AnimationBuilder().addAnimation("hop", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            }

            // Recorded after the switch so the reload happens only once per attack id.
            lastAnimAttackId = id;
        }

        return PlayState.CONTINUE;
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    @Nullable
    @Override
    public SpawnGroupData m_6518_(
            ServerLevelAccessor level,
            DifficultyInstance difficulty,
            MobSpawnType spawnType,
            @Nullable SpawnGroupData spawnData,
            @Nullable CompoundTag tag
    ) {
        return super.m_6518_(level, difficulty, spawnType, spawnData, tag);
    }

}

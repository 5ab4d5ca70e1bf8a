/*
 * Runs a large multipart melee monster whose three timed attacks are driven by one synced state
 * number. The attack goal calls m_7327_, which picks attack 1, 2 or 3 at random and stores it in
 * ATTACK_STATE. From then on, m_8119_ counts animTick on both sides and applies that attack's
 * effect on the server at a fixed tick before going back to state 0. Clients learn of each change
 * through synced data, which resets their own animTick and lets the GeckoLib predicate pick the
 * matching one-shot clip. Five hitbox parts take the ids right after the body's and are
 * repositioned every tick.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.magic.breath.ParalysingBreathProjectile;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import java.util.List;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.RandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import org.jetbrains.annotations.NotNull;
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

public class KingCrawlerEntity extends PathfinderMob implements IAnimatable {
    /**
     * Holds 0 for idle, 1 for claw slash, 2 for body crush and 3 for paralysing breath. Any other
     * value matches no branch in m_8119_, so tick never resets it.
     */
    private static final EntityDataAccessor<Integer> ATTACK_STATE =
            SynchedEntityData.m_135353_(KingCrawlerEntity.class, EntityDataSerializers.f_135028_);

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Counts ticks since the current attack began. Each side keeps its own count, and both reset
     * to 0 when the state changes.
     */
    private int animTick = 0;

    public KingCrawlerEntity(EntityType<? extends KingCrawlerEntity> type, Level level) {
        super(type, level);
        // Reserves length + 1 consecutive ids in one step. Example: with the counter at 100,
        // getAndAdd(6) returns 100 and leaves 106. The body gets 101 and the parts get 102 to 106,
        // so the next id handed out cannot collide. Field initializers have already run here, so
        // subEntities is set.
        this.m_20234_(f_19843_.getAndAdd(subEntities.length + 1) + 1);
        for (int i = 0; i < subEntities.length; ++i) {
            subEntities[i].m_20234_(m_19879_() + i + 1);
        }
    }

    /**
     * Each part is built from (parent, width, height, offset). The array order sets each part's id
     * offset from the body's id.
     */
    private final HitboxPartEntity[] subEntities = new HitboxPartEntity[]{
            new HitboxPartEntity<>(this, 2.0f, 1.5f, new Vec3(1.5, 2.75, 0.0)), // Head
            new HitboxPartEntity<>(this, 2.0f, 1.5f, new Vec3(-2.0, 0, 0)),     // body 1
            new HitboxPartEntity<>(this, 2.0f, 1.5f, new Vec3(-4.0, 0, 0)),     // Body 2
            new HitboxPartEntity<>(this, 2.0f, 1.5f, new Vec3(-6.0, 0, 0)),     // Body 3
            new HitboxPartEntity<>(this, 1.0f, 3.0f, new Vec3(-7.5, 0.5, 0))    // Tail
    };

    @Override
    public PartEntity<?>[] getParts() {
        return this.subEntities;
    }
    @Override
    public boolean isMultipartEntity() {
        return true; }

    /**
     * Any id change also renumbers the parts so they follow the body's id without gaps.
     */
    @Override
    public void m_20234_(int pId) {
        super.m_20234_(pId);
        for (int i = 0; i < this.subEntities.length; i++) {
            this.subEntities[i].m_20234_(pId + i + 1);
        }
    }

    public void updatePartPositions() {
        // Covers calls made while the field is still unassigned, as it is during the superclass
        // constructor.
        if (this.subEntities == null) return;

        for (HitboxPartEntity part : this.subEntities) {
            part.updatePosition();
        }
    }

    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 175.0f)
                .m_22268_(Attributes.f_22279_, 0.22)
                .m_22268_(Attributes.f_22281_, 25.0f)
                .m_22268_(Attributes.f_22284_, 6.0f)
                .m_22268_(Attributes.f_22277_, 96.0f)
                .m_22268_(Attributes.f_22278_, 0.5f)
                .m_22265_();
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ATTACK_STATE, 0); // 0 = Idle
    }

    public int getAttackState() { return this.f_19804_.m_135370_(ATTACK_STATE); }

    @Override
    public void m_7350_(EntityDataAccessor<?> pKey) {
        super.m_7350_(pKey);
        // This is how a server-side state change resets the client's animTick, so both sides count
        // from the same start.
        if (ATTACK_STATE.equals(pKey)) {
            this.animTick = 0;
        }
    }

    public void setAttackState(int state) {
        this.f_19804_.m_135381_(ATTACK_STATE, state);
        this.animTick = 0;
        // On the client, the controller is told to reload so the new state's animation starts from
        // its first frame.
        if (this.f_19853_.f_46443_) {
            AnimationController<?> controller = factory.getOrCreateAnimationData(this.m_19879_()).getAnimationControllers().get("controller");
            if (controller != null) {
                controller.markNeedsReload();
            }
        }
    }

    @Override
    public void m_7380_(CompoundTag pCompound) {
        super.m_7380_(pCompound);
        pCompound.m_128405_("AttackState", getAttackState());
    }

    @Override
    public void m_7378_(CompoundTag pCompound) {
        super.m_7378_(pCompound);
        // Goes through setAttackState, so an attack stored in NBT restarts its count at 0 instead
        // of resuming.
        setAttackState(pCompound.m_128451_("AttackState"));
    }

    @Override
    protected void m_8099_() {
        // Priority 0 puts the attack goal ahead of strolling and looking whenever a target is set.
        this.f_21345_.m_25352_(0, new CustomAttackGoal(this));                                 // Hight Prio: Attaque
        this.f_21345_.m_25352_(1, new RandomStrollGoal(this, 0.8));                    // Prio 2: Marcher
        this.f_21345_.m_25352_(2, new LookAtPlayerGoal(this, Player.class, 6.0F));  // Prio 3: Regarder
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));                     // Prio 4: Bouger yeux
        this.f_21345_.m_25352_(4, new FloatGoal(this));                                // Prio 5: Nager
        this.f_21346_.m_25352_(1, new NearestAttackableTargetGoal<>(this, Player.class, false)); // Cible: Joueurs
    }

    @Override
    public boolean m_7327_(Entity target) {
        if (this.f_19853_.f_46443_) return false;

        // Starts an attack rather than dealing damage, and only when idle. A call during an attack
        // returns false and changes nothing. m_188503_(3) + 1 gives 1, 2 or 3.
        if (getAttackState() == 0 && target instanceof LivingEntity livingTarget) {
            int choice = this.f_19796_.m_188503_(3) + 1;

            setAttackState(choice);
            this.m_7618_(EntityAnchorArgument.Anchor.EYES, livingTarget.m_20182_());
            // Stops navigation so the crawler stands still for the whole attack.
            this.m_21573_().m_26573_();

            return true;
        }
        return false;
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs after super so the parts follow where the body moved this tick.
        this.updatePartPositions();

        int state = getAttackState();
        if (state != 0) {
            // Increments before the checks, so the first attack tick sees animTick 1.
            this.animTick++;
            LivingEntity target = this.m_5448_();

            switch (state) {
                case 1 -> { // Claw Slash
                    if (!this.f_19853_.f_46443_) {
                        // Damage lands only on tick 15, and only if the target is under the 25
                        // bound of m_20280_ at that moment. Reaching 41 ends the attack.
                        if (this.animTick == 15 && target != null && this.m_20280_(target) < 25.0) {
                            target.m_6469_(DamageSource.m_19370_(this), 12.0f);
                        }
                    }
                    if (this.animTick > 40) setAttackState(0);
                }
                case 2 -> { // Body Crush
                    if (!this.f_19853_.f_46443_) {
                        if (this.animTick == 24) {
                            // Hits every living entity within 8 of the bounding box except the
                            // crawler, not just the target. Each takes 10 damage and is knocked
                            // away from the crawler's x/z position.
                            List<LivingEntity> list = this.f_19853_.m_6443_(LivingEntity.class, this.m_20191_().m_82400_(8.0), e -> e != this);
                            for (LivingEntity e : list) {
                                e.m_6469_(DamageSource.m_19370_(this), 10.0f);
                                e.m_147240_(0.8f, this.m_20185_() - e.m_20185_(), this.m_20189_() - e.m_20189_());
                            }
                        }
                    }
                    if (this.animTick > 33) setAttackState(0);
                }
                case 3 -> { // Paralyzing Breath
                    if (!this.f_19853_.f_46443_) {
                        if (this.animTick == 20 && target != null) {
                            // Spawns the breath 0.1 below eye height, owned by the crawler, and
                            // aims it at the target's eye with speed 1.2 and no spread.
                            ParalysingBreathProjectile spit = new ParalysingBreathProjectile(TensuraEntityTypes.PARALYSING_BREATH.get(), this.f_19853_);
                            spit.m_6034_(this.m_20185_(), this.m_20188_() - 0.1, this.m_20189_());
                            spit.m_5602_(this);
                            double dx = target.m_20185_() - this.m_20185_();
                            double dy = target.m_20188_() - spit.m_20186_();
                            double dz = target.m_20189_() - this.m_20189_();
                            spit.m_6686_(dx, dy, dz, 1.2f, 0.0f);
                            this.f_19853_.m_7967_(spit);
                        }


                    } else { // Client-side particles
                        // Visuals only, and only if m_5448_ gives a target on the client. Draws 20
                        // particles from the crawler's eyes toward the target's at t = 0, 0.05, …
                        // 0.95, so the last one stops short.
                        if (this.animTick == 20 && target != null) {
                            ParticleOptions particle = TensuraParticles.PARALYSING_BUBBLE.get();
                            for (int i = 0; i < 20; i++) {
                                double t = (double) i / 20.0;
                                double dx = this.m_20185_() + (target.m_20185_() - this.m_20185_()) * t;
                                double dy = this.m_20188_() + (target.m_20188_() - this.m_20188_()) * t; // Hauteur de départ
                                double dz = this.m_20189_() + (target.m_20189_() - this.m_20189_()) * t;

                                this.f_19853_.m_7106_(particle, dx, dy, dz, 0.0, 0.0, 0.0);
                            }
                        }
                    }
                    if (this.animTick > 30) setAttackState(0);
                }
            }
        }
    }

    @Override
    protected void m_8024_() {
        super.m_8024_();
        // Copies m_146908_ into f_20883_ after each server AI step so the two stay equal.
        this.f_20883_ = this.m_146908_();
    }

    @Override
    public int m_8085_() {
        return 45;
    }

    /**
     * Reads the synced state every frame. Attack clips play once, and state 0 loops walk or idle2
     * depending on event.isMoving().
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        int state = getAttackState();
        switch (state) {
            case 1 -> event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.attack", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            case 2 -> event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.tendril", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            case 3 -> event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.spit", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            default -> {
                if (event.isMoving()) {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.walk", ILoopType.EDefaultLoopTypes.LOOP));
                } else {
                    event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.model.idle2", ILoopType.EDefaultLoopTypes.LOOP));
                }
            }
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        data.addAnimationController(new AnimationController<>(this, "controller", 0, this::predicate));
    }

    @Override
    public AnimationFactory getFactory() { return factory; }

    @Override
    protected @NotNull SoundEvent m_7975_(@NotNull DamageSource damageSourceIn) {
        return SoundEvents.f_12434_;
    }

    @Override
    protected @NotNull SoundEvent m_5592_() {
        return SoundEvents.f_12433_;
    }

    @Override
    protected float m_6121_() {
        return 0.8f;
    }

    @Override
    public SpawnGroupData m_6518_(ServerLevelAccessor world, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData data, @Nullable CompoundTag tag) {
        SpawnGroupData groupData = super.m_6518_(world, difficulty, reason, data, tag);
        // Sets both the spiritual health cap and the current value to twice m_21233_; for example,
        // 175 gives 350. Skipped if the type lacks that attribute.
        AttributeInstance spiritualHP = this.m_21051_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
        if (spiritualHP != null) {
            double sHP = this.m_21233_() * 2;
            spiritualHP.m_22100_(sHP);
            TensuraEPCapability.setSpiritualHealth(this, sHP);
        }
        return groupData;
    }

    /**
     * Melee goal at speed modifier 1.2 that keeps chasing a target it cannot see and passes the
     * hit decision to m_7327_.
     */
    public static class CustomAttackGoal extends MeleeAttackGoal {
        private final KingCrawlerEntity crawler;

        public CustomAttackGoal(KingCrawlerEntity mob) {
            super(mob, 1.2, true);
            this.crawler = mob;
        }

        @Override
        protected void m_6739_(LivingEntity target, double dist) {
            double reach = this.m_6639_(target);
            // With reach fixed at 100, an attack may start whenever dist is at most 100 and the
            // cooldown is over. The cooldown is reset before m_7327_, so it restarts even if the
            // crawler is busy and declines.
            if (dist <= reach && this.m_25565_() <= 0) {
                this.m_25563_();
                if (this.crawler.m_7327_(target)) {
                    // The look control only snaps to the target when an attack actually starts.
                    this.crawler.m_21563_().m_24960_(target, 30.0f, 30.0f);
                }
            }
        }

        @Override
        protected double m_6639_(LivingEntity target) {
            return 100.0;
        }
    }
}

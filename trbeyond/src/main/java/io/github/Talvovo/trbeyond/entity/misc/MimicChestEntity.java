/*
 * A chest-shaped mob that holds still while m_21660_ is false and hops toward a target or its
 * owner while it is true. Motion, rotation limits, position updates, collision and the look
 * control all branch on m_21660_, so in the hidden state movement reads as zero and facing stays
 * fixed. Hopping is driven by three methods: m_8024_ starts a jump after a delay on the ground,
 * m_8107_ counts jumpTicks up to jumpDuration, and m_6135_ sends byte 1, which m_7822_ handles by
 * restarting the same counters. Interacting with a mimic for which m_21824_ is false makes nearby
 * mimics target the player and calls DungeonChestBlock.spawnMimic on nearby mimic chest blocks.
 */
package io.github.Talvovo.trbeyond.entity.misc;

import com.github.manasmods.tensura.api.entity.ai.WanderingFollowOwnerGoal;
import com.github.manasmods.tensura.api.entity.controller.JumpingEntityMoveControl;
import com.github.manasmods.tensura.api.entity.navigator.StraightFlightNavigator;
import com.github.manasmods.tensura.api.entity.subclass.IJumpingEntity;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;
import com.github.manasmods.tensura.item.food.HealingPotionItem;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.block.DungeonChestBlock;
import io.github.Talvovo.trbeyond.util.BeyondDamageSources;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.Util;
import net.minecraft.core.Direction;
import net.minecraft.core.Vec3i;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.game.ClientboundAddEntityPacket;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.util.Mth;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.control.LookControl;
import net.minecraft.world.entity.ai.goal.BreedGoal;
import net.minecraft.world.entity.ai.goal.ClimbOnTopOfPowderSnowGoal;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.ai.goal.SitWhenOrderedToGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.minecraft.world.level.pathfinder.Path;
import net.minecraft.world.phys.Vec3;

import org.jetbrains.annotations.NotNull;

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.builder.AnimationBuilder;
import software.bernie.geckolib3.core.builder.ILoopType;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class MimicChestEntity extends TensuraTamableEntity implements IJumpingEntity, IAnimatable {
    /**
     * jumpTicks counts from 0 up to jumpDuration, and m_8107_ resets both to 0 once they meet, so
     * jumpDuration is 0 between jumps.
     */
    private int jumpTicks;
    private int jumpDuration;
    /**
     * Holds the previous tick's f_19861_, which m_8024_ compares against so its landing branch
     * runs only on the tick the mob touches down.
     */
    private boolean wasOnGround;
    /**
     * Ticks left before m_8024_ may start another hop. It counts down to 0 and is set to 10 or 1
     * on each landing.
     */
    private int jumpDelayTicks;
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Set once at construction and only read through isGolden.
     */
    private final boolean golden;

    /**
     * Replaces the look, move and navigation controllers so the hidden and hopping behaviour
     * applies from the first tick, and sets f_21364_ to 10.
     */
    public MimicChestEntity(EntityType<? extends MimicChestEntity> pEntityType, Level pLevel, boolean golden) {
        super(pEntityType, pLevel);
        this.f_21364_ = 10;
        this.f_21365_= new MimicChestEntity.MimicLookControl(this);
        this.f_21342_ = new JumpingEntityMoveControl(this);
        this.f_21344_ = new StraightFlightNavigator(this, pLevel);
        this.golden = golden;
    }

    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22281_, 25D)
                .m_22268_(Attributes.f_22276_, 100)
                .m_22268_(Attributes.f_22279_, 0.4F)
                .m_22268_(Attributes.f_22277_, 32)
                .m_22268_(Attributes.f_22278_, 1)
                .m_22265_();
    }

    /**
     * Goals with lower priority numbers take precedence. The owner-defence target goals come
     * before retaliation and the melee goal, and the player target goal comes last. Its predicate
     * defers to m_21674_, so only players passing that check are picked.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(1, new FloatGoal(this));
        this.f_21345_.m_25352_(1, new ClimbOnTopOfPowderSnowGoal(this, this.f_19853_));
        this.f_21345_.m_25352_(1, new SitWhenOrderedToGoal(this));
        this.f_21345_.m_25352_(2, new WanderingFollowOwnerGoal(this, 2, 20, 5, false));
        this.f_21345_.m_25352_(4, new BreedGoal(this, 2));
        this.f_21346_.m_25352_(1, new TensuraTamableEntity.TensuraOwnerHurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new TensuraTamableEntity.TensuraOwnerHurtTargetGoal(this));
        this.f_21346_.m_25352_(3, (new TensuraTamableEntity.TensuraHurtByTargetGoal(this)).m_26044_(new Class[0]));
        this.f_21346_.m_25352_(3, new MimicChestEntity.MimicAttackGoal(this, 2.0D, true, (float) 2));
        this.f_21346_.m_25352_(4, new NearestAttackableTargetGoal<>(this, Player.class, 10, true, false, (target) -> {
            return ((NeutralMob) this).m_21674_(target);
        }));
    }

    /**
     * While m_21660_ is false, motion always reads as zero, so every reader of velocity sees a
     * stationary mob, including the horizontal speed check in m_6135_.
     */
    public Vec3 m_20184_() {
        if (m_21660_()) return super.m_20184_();
        return Vec3.f_82478_;
    }

    /**
     * Motion writes are dropped while hidden, matching the zero vector returned by m_20184_.
     */
    public void m_20256_(Vec3 pMotion) {
        if (m_21660_()) super.m_20256_(pMotion);
    }

    /**
     * Hidden mimics report 180 here and in m_8085_ instead of the inherited limits.
     */
    public int m_8132_() {
        if (m_21660_()) return super.m_8132_();
        return 180;
    }

    public int m_8085_() {
        if (m_21660_()) return super.m_8085_();
        return 180;
    }
    /**
     * Chooses the jump strength. It returns 0.6 in three cases: f_19862_ is set, the move
     * control's wanted Y is more than half a block above the mob, or the next path node is.
     * Otherwise it returns 0.3 for move speeds up to 0.6 and 0.4 above that; for example, on flat
     * ground with speed 2.0 it returns 0.4.
     */
    protected float m_6118_() {
        if (this.f_19862_) {
            return 0.6F;
        } else if (this.f_21342_.m_24995_() && this.f_21342_.m_25001_() > this.m_20186_() + 0.5D) {
            return 0.6F;
        } else {
            // A path that exists but is finished (m_77392_) is skipped and falls through to the
            // speed-based value.
            Path path = this.f_21344_.m_26570_();
            if (path != null && !path.m_77392_()) {
                Vec3 vec3 = path.m_77380_(this);
                if (vec3.f_82480_ > this.m_20186_() + 0.5D) {
                    return 0.6F;
                }
            }

            return this.f_21342_.m_24999_() <= 0.6D ? 0.3F : 0.4F;
        }
    }
    protected void m_6135_() {
        // No jump happens at all while m_21827_ is true.
        if (this.m_21827_()) return;

        super.m_6135_();

        // If a speed was requested but the jump left under 0.01 horizontal speed, m_19920_ adds a
        // 0.1 push with a +Z input vector so the hop still makes progress.
        double speed = this.f_21342_.m_24999_();
        if (speed > 0.0D) {
            double horizontalSpeed = this.m_20184_().m_165925_();
            if (horizontalSpeed < 0.01D) {
                this.m_19920_(0.1F, new Vec3(0, 0, 1));
            }
        }

        // This runs only when f_46443_ is false. Byte 1 is the id m_7822_ handles by calling
        // m_20076_ and restarting the 10-tick jump count.
        if (!this.f_19853_.f_46443_) {
            this.f_19853_.m_7605_(this, (byte)1);
        }

    }
    /**
     * Fraction of the current jump that has elapsed. With jumpDuration 10, jumpTicks 4 and a
     * partial tick of 0.5 it gives 4.5 / 10 = 0.45, and it returns 0 when idle, which avoids
     * dividing by zero.
     */
    public float getJumpCompletion(float pPartialTick) {
        return this.jumpDuration == 0 ? 0.0F : ((float)this.jumpTicks + pPartialTick) / (float)this.jumpDuration;
    }

    /**
     * The sound plays only when jumping turns on. The pitch is 0.8 times a value spread around 1,
     * so it is exactly 0.8 when both random draws match.
     */
    public void m_6862_(boolean pJumping) {
        super.m_6862_(pJumping);
        if (!pJumping) return;
        this.m_5496_(this.getJumpSound(), this.getJumpSoundVolume(), ((this.f_19796_.m_188501_() - this.f_19796_.m_188501_()) * 0.2F + 1.0F) * 0.8F);
    }

    /**
     * Starts a 10-tick jump, and m_8107_ ends it once jumpTicks reaches 10.
     */
    public void startJumping() {
        this.m_6862_(true);
        this.jumpDuration = 10;
        this.jumpTicks = 0;
    }
    /**
     * Per-tick hop driver. The delay is decremented before the landing check, so a delay set on
     * landing is first reduced on the next tick: a delay of 10 means ten more ticks before the
     * next hop attempt.
     */
    public void m_8024_() {
        if (this.getJumpDelay() > 0) {
            --this.jumpDelayTicks;
        }

        if (this.f_19861_) {
            if (!this.wasOnGround) {
                this.m_6862_(false);

                // A requested speed of 2.2 or more shortens the pause on the ground to a single
                // tick.
                if (this.f_21342_.m_24999_() < 2.2D) {
                    this.jumpDelayTicks = 10;
                } else {
                    this.jumpDelayTicks = 1;
                }
            }

            // A target takes priority over the owner. If neither call returns true, no jump
            // starts, and the check repeats every tick while the delay stays at 0.
            if (this.getJumpDelay() == 0) {
                if (setWantedTarget(this, 25)) {
                    LivingEntity livingentity = this.m_5448_();
                    assert livingentity != null;
                    this.facePoint(livingentity.m_20185_(), livingentity.m_20189_());
                    this.startJumping();
                } else if (setWantedOwner(this, 25)) {
                    LivingEntity owner = this.m_21826_();
                    assert owner != null;
                    this.facePoint(owner.m_20185_(), owner.m_20189_());
                    this.startJumping();
                }
            }
        }

        // Stored after the landing check so that the next tick compares against this tick's ground
        // state.
        this.wasOnGround = this.f_19861_;
    }

    public boolean m_5843_() {
        return false;
    }

    /**
     * Sets m_146922_ toward a point in the horizontal plane. The angle from Mth.m_14136_(dz, dx)
     * is multiplied by 180/pi and shifted by -90, so pi/2 becomes 90 and then 0.
     */
    private void facePoint(double pX, double pZ) {
        this.m_146922_((float)(Mth.m_14136_(pZ - this.m_20189_(), pX - this.m_20185_()) * (double)(180F / (float)Math.PI)) - 90.0F);
    }

    /**
     * Advances jumpTicks each tick. When it equals a non-zero jumpDuration, both reset to 0 and
     * m_6862_(false) ends the jump; at 0 and 0 nothing changes.
     */
    public void m_8107_() {
        super.m_8107_();
        if (this.jumpTicks != this.jumpDuration) {
            ++this.jumpTicks;
        } else if (this.jumpDuration != 0) {
            this.jumpTicks = 0;
            this.jumpDuration = 0;
            this.m_6862_(false);
        }
    }
    /**
     * While hidden, the position and rotation are applied at once and f_20903_ is cleared, instead
     * of going through the inherited handling of pPosRotationIncrements.
     */
    public void m_6453_(double pX, double pY, double pZ, float pYaw, float pPitch, int pPosRotationIncrements, boolean pTeleport) {
        if (m_21660_()) super.m_6453_(pX, pY , pZ , pYaw, pPitch, pPosRotationIncrements, pTeleport);
        else {
            this.f_20903_ = 0;
            this.m_6034_(pX, pY , pZ);
            this.m_19915_(pYaw, pPitch);
        }
    }
    public int getJumpDelay() {
        return this.jumpDelayTicks;
    }
    /**
     * Left empty, because the animation predicate chooses animations from m_21660_ alone.
     */
    public void setJumpAnimation(boolean jump) {
    }

    protected boolean m_8028_() {
        return false;
    }

    public boolean m_6785_(double pDistanceToClosestPlayer) {
        return false;
    }

    /**
     * Hidden mimics answer this check with m_6084_ instead of the inherited rule.
     */
    public boolean m_5829_() {
        if (m_21660_()) return super.m_5829_();
        return this.m_6084_();
    }

    /**
     * Immune to every source the superclass rejects, to the paralysis damage source, and to any
     * source for which m_19372_ returns true.
     */
    public boolean m_6673_(DamageSource pSource) {
        if (super.m_6673_(pSource)) {
            return true;
        } else if (pSource.equals(BeyondDamageSources.PARALYSIS)) {
            return true;
        } else {
            return pSource.m_19372_();
        }
    }

    /**
     * The paralysis effect is always refused, and every other effect goes through the inherited
     * check.
     */
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        if (pEffectInstance.m_19544_().equals(TensuraMobEffects.PARALYSIS.get())) {
            return false;
        } else {
            return super.m_7301_(pEffectInstance);
        }
    }

    /**
     * After the inherited packet handling, f_20883_ and f_20884_ are zeroed, so a newly added
     * mimic starts with both angles at 0.
     */
    public void m_141965_(ClientboundAddEntityPacket pPacket) {
        super.m_141965_(pPacket);
        this.f_20883_ = 0.0F;
        this.f_20884_ = 0.0F;
    }

    public SoundEvent getJumpSound() {
        return SoundEvents.f_11748_;
    }

    public float getJumpSoundVolume() {
        return this.m_6121_();
    }

    protected SoundEvent m_7515_() {
        return null;
    }

    protected SoundEvent m_7975_(DamageSource pDamageSource) {
        return SoundEvents.f_11749_;
    }

    protected SoundEvent m_5592_() {
        return SoundEvents.f_11747_;
    }

    public AgeableMob m_142606_(ServerLevel pLevel, AgeableMob pOtherParent) {
        return null;
    }

    /**
     * Id 1 is the byte sent from m_6135_. It calls m_20076_ and starts a 10-tick jump count
     * without going through m_6862_, so no jump sound plays here. Other ids go to the superclass.
     */
    public void m_7822_(byte pId) {
        if (pId == 1) {
            this.m_20076_();
            this.jumpDuration = 10;
            this.jumpTicks = 0;
        } else {
            super.m_7822_(pId);
        }

    }

    /**
     * Healing potions always take the inherited path. When f_46443_ is true, the result is only
     * CONSUME or PASS. Otherwise, if m_21824_ is true, the owner triggers commanding when the
     * inherited result fails m_19077_ and m_6162_ is false.
     */
    @Override
    public InteractionResult m_6071_(Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        if (itemstack.m_41720_() instanceof HealingPotionItem) {
            return super.m_6071_(player, hand);
        } else if (f_19853_.f_46443_) {
            boolean flag = this.m_21830_(player) || this.m_21824_();
            return flag ? InteractionResult.CONSUME : InteractionResult.PASS;
        } else {
            if (this.m_21824_()) {

                if (!super.m_6071_(player, hand).m_19077_() && this.m_21830_(player) && !this.m_6162_()) {
                    this.commanding(player);
                    return InteractionResult.SUCCESS;
                }

                return InteractionResult.PASS;
            }
            // When the player's m_7500_ is false, this mimic targets that player and passes the
            // target to every MimicChestEntity in its bounding box inflated by 10.
            if (!player.m_7500_()) {
                this.m_6710_(player);

                for(Entity entity : this.f_19853_.m_45933_(this, this.m_20191_().m_82400_(10))){
                    if (entity instanceof MimicChestEntity mimic){
                        mimic.m_6710_(player);
                    }
                }
                // Scans offsets from -10 to 9 on each axis, 8000 block positions in all, and calls
                // DungeonChestBlock.spawnMimic with the block state of each DungeonChestBlock
                // whose type is MIMIC.
                for (int x = -10; x < 10; x++) {
                    for (int y = -10; y < 10; y++) {
                        for (int z = -10; z < 10; z++) {
                            if (f_19853_.m_8055_(this.m_20183_().m_7918_(x,y,z)).m_60734_() instanceof DungeonChestBlock chest &&
                                    chest.getType() == DungeonChestBlock.DungeonChestType.MIMIC){
                                DungeonChestBlock.spawnMimic(f_19853_, this.m_20183_().m_7918_(x,y,z),player,f_19853_.m_8055_(this.m_20183_().m_7918_(x,y,z)));
                            }
                        }
                    }
                }

                // SUCCESS is returned whether or not any chest block was found.
                return InteractionResult.SUCCESS;
            } else {
                return super.m_6071_(player, hand);
            }
        }
    }

    public boolean m_142535_(float pFallDistance, float pMultiplier, DamageSource pSource) {
        return false;
    }

    /**
     * Resets the rotation to 0, copies it to f_20885_ and calls m_146867_. The respawn flag is
     * written as true only if it is absent, so an existing false value survives, while
     * initialPosX, initialPosY and initialPosZ are overwritten with the current position on every
     * call.
     */
    @Nullable
    public SpawnGroupData m_6518_(ServerLevelAccessor pLevel, DifficultyInstance pDifficulty, MobSpawnType pReason, @Nullable SpawnGroupData pSpawnData, @Nullable CompoundTag pDataTag) {
        this.m_146922_(0.0F);
        this.f_20885_ = this.m_146908_();
        this.m_146867_();
        if (!this.getPersistentData().m_128441_("respawn")) this.getPersistentData().m_128379_("respawn", true);
        this.getPersistentData().m_128347_("initialPosX", this.m_20185_());
        this.getPersistentData().m_128347_("initialPosY", this.m_20186_());
        this.getPersistentData().m_128347_("initialPosZ", this.m_20189_());
        return super.m_6518_(pLevel, pDifficulty, pReason, pSpawnData, pDataTag);
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        animationData.addAnimationController(new AnimationController<>(this,"controller",0,this::predicate));
    }

    /**
     * Loops the hop animation while m_21660_ is true and the hidden animation otherwise, and
     * always returns CONTINUE, so one of the two is always playing.
     */
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        if (this.m_21660_()) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.mimic.hop", ILoopType.EDefaultLoopTypes.LOOP));
        } else {
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.mimic.hidden", ILoopType.EDefaultLoopTypes.LOOP));
        }
        return PlayState.CONTINUE;
    }

    public AnimationFactory getFactory() {
        return this.factory;
    }

    public boolean isGolden() {
        return golden;
    }

    /**
     * A melee goal whose reach is the inherited m_6639_ value plus a fixed extra amount. m_8099_
     * builds it with 2, so the reach grows by 2.
     */
    public static class MimicAttackGoal extends MeleeAttackGoal{
        float range;
        public MimicAttackGoal(PathfinderMob pMob, double pSpeedModifier, boolean pFollowingTargetEvenIfNotSeen, float additionalRange) {
            super(pMob, pSpeedModifier, pFollowingTargetEvenIfNotSeen);
            this.range = additionalRange;
        }

        protected double m_6639_(@NotNull LivingEntity pAttackTarget) {
            return range + super.m_6639_(pAttackTarget);
        }
    }

    /**
     * Look control that defers to the inherited rotation only while m_21660_ is true.
     */
    class MimicLookControl extends LookControl {
        public MimicLookControl(Mob pMob) {
            super(pMob);
        }

        protected void m_142586_() {
            if (MimicChestEntity.this.m_21660_()) {
                super.m_142586_();
            }
        }

        /**
         * Hidden case: two reference vectors are built from the DOWN and SOUTH directions, and
         * each is combined through m_122276_ with the offset from the mob to f_24941_, f_24942_
         * and f_24943_. The two results become an angle in degrees, or an empty result when both
         * are within 1e-5 of zero.
         */
        protected Optional<Float> m_180896_() {
            if (MimicChestEntity.this.m_21660_()) {
                return super.m_180896_();
            } else {
                Direction direction = Direction.DOWN;
                Vector3f vector3f = Util.m_137537_(() -> {
                    Vec3i vec3i = Direction.SOUTH.m_122436_();
                    return new Vector3f((float)vec3i.m_123341_(), (float)vec3i.m_123342_(), (float)vec3i.m_123343_());
                });
                vector3f.m_122251_(direction.m_122406_());
                Vec3i vec3i2 = direction.m_122436_();
                Vector3f vector3f2 = new Vector3f((float)vec3i2.m_123341_(), (float)vec3i2.m_123342_(), (float)vec3i2.m_123343_());
                vector3f2.m_122279_(vector3f);
                double d0 = this.f_24941_ - this.f_24937_.m_20185_();
                double d1 = this.f_24942_ - this.f_24937_.m_20188_();
                double d2 = this.f_24943_ - this.f_24937_.m_20189_();
                Vector3f vector3f1 = new Vector3f((float)d0, (float)d1, (float)d2);
                float f = vector3f2.m_122276_(vector3f1);
                float f1 = vector3f.m_122276_(vector3f1);
                return !(Math.abs(f) > 1.0E-5F) && !(Math.abs(f1) > 1.0E-5F) ? Optional.empty() : Optional.of((float)(Mth.m_14136_(-f, f1) * (double)(180F / (float)Math.PI)));
            }

        }

        /**
         * Always returns 0 while hidden.
         */
        protected Optional<Float> m_180897_() {
            if (MimicChestEntity.this.m_21660_()) {
                return super.m_180897_();
            } else {
                return Optional.of(0.0F);
            }
        }
    }
}

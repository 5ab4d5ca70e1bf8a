/*
 * Defines a persistent hostile slime mob driven by outside procedures: its top melee goal hands
 * every tick with a target to SlimeAttacksProcedure. Each server tick hands the entity, its x, y
 * and z position and its level to SlimeTickProcedure. Synced strings carry a requested animation
 * and the current texture name to clients. Two GeckoLib controllers share the local
 * animationprocedure field: the movement one loops walk or idle while it reads "empty", and the
 * procedure one plays a named animation once before clearing it.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import io.github.Talvovo.trbeyond.procedures.SlimeTickProcedure;
import io.github.Talvovo.trbeyond.procedures.SlimeAttacksProcedure;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import net.minecraft.network.protocol.Packet;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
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
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.NearestAttackableTargetGoal;
import net.minecraft.world.entity.monster.Monster;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkHooks;
import net.minecraftforge.network.PlayMessages;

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
 * Milim's scarlet slime, a dungeon dominator. Its dash and pop come from SlimeAttacksProcedure while
 * it has a target; the procedures deal the damage, so its own melee hit does nothing. Every tick
 * SlimeTickProcedure cycles its six textures and plays the charged intro the first time a player
 * comes near. The procedures ask for an animation through setAnimation; EntityAnimationFactory moves
 * it into animationprocedure, which the "procedure" controller plays once.
 */
public class MilimSlimeScarletEntity extends Monster implements IAnimatable {
    /**
     * Synced request name; its starting value "undefined" is not the "empty" value that the local
     * field below uses.
     */
    public static final EntityDataAccessor<String> ANIMATION = SynchedEntityData.m_135353_(MilimSlimeScarletEntity.class, EntityDataSerializers.f_135030_);
    /**
     * Synced texture, starting at "slime_1"; SlimeTickProcedure changes it on the server and
     * clients read it with getTexture.
     */
    public static final EntityDataAccessor<String> TEXTURE = SynchedEntityData.m_135353_(MilimSlimeScarletEntity.class, EntityDataSerializers.f_135030_);
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * Local to each side and never synced; "empty" tells both predicates that nothing is
     * requested.
     */
    public String animationprocedure = "empty";

    /**
     * Constructor for Forge's spawn message; the message is not read, and the type is the
     * BeyondEntities.MILIM_SLIME_SCARLET entry.
     */
    public MilimSlimeScarletEntity(PlayMessages.SpawnEntity packet, Level world) {
        this(BeyondEntities.MILIM_SLIME_SCARLET.get(), world);
    }

    public MilimSlimeScarletEntity(EntityType<MilimSlimeScarletEntity> type, Level world) {
        super(type, world);
        // Gives 30 experience on death, leaves the AI on and marks the mob persistent.
        f_21364_ = 30;
        m_21557_(false);
        m_21530_();
    }

    /**
     * The base keys are defined first by super, then the two synced strings with their starting
     * values.
     */
    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(ANIMATION, "undefined");
        this.f_19804_.m_135372_(TEXTURE, "slime_1");
    }

    public void setTexture(String texture) {
        this.f_19804_.m_135381_(TEXTURE, texture);
    }

    public String getTexture() {
        return this.f_19804_.m_135370_(TEXTURE);
    }

    public String getSyncedAnimation() {
        return this.f_19804_.m_135370_(ANIMATION);
    }

    public void setAnimation(String animation) {
        this.f_19804_.m_135381_(ANIMATION, animation);
    }

    /**
     * Forge's spawn packet, needed so the client can create a mod entity type.
     */
    @Override
    public Packet<?> m_5654_() {
        return NetworkHooks.getEntitySpawningPacket(this);
    }

    @Override
    protected void m_8099_() {
        super.m_8099_();
        // Chases at speed factor 1.0 and keeps following a target it cannot see.
        this.f_21345_.m_25352_(1, new MeleeAttackGoal(this, 1.0, true) {
            @Override
            public void m_8037_() {
                super.m_8037_();
                LivingEntity target = this.f_25540_.m_5448_();
                // Called after the base goal tick, on each tick that a target exists, with the
                // level, the target and this mob.
                if (target != null) SlimeAttacksProcedure.execute(this.f_25540_.f_19853_, target, this.f_25540_);
            }

            @Override
            protected double m_6639_(LivingEntity entity) {
                // Squared reach: 36 means the target counts as in range up to 6 blocks away.
                return 36.0;
            }
        });
        this.f_21345_.m_25352_(2, new RandomStrollGoal(this, 0.8));
        this.f_21345_.m_25352_(3, new RandomLookAroundGoal(this));
        this.f_21345_.m_25352_(4, new FloatGoal(this));
        // Retaliates on whoever hurt it before hunting the nearest player, who need not be in
        // sight.
        this.f_21346_.m_25352_(1, new HurtByTargetGoal(this));
        this.f_21346_.m_25352_(2, new NearestAttackableTargetGoal<>(this, Player.class, false));
    }

    @Override
    public void m_6075_() {
        super.m_6075_();
        // Server only: the texture it sets is synced to the clients.
        if (!this.f_19853_.f_46443_) SlimeTickProcedure.execute(this, this.m_20185_(), this.m_20186_(), this.m_20189_(), this.f_19853_);
    }

    @Override
    public boolean m_7327_(Entity target) {
        return false;
    }

    /**
     * Kept even when no player is near.
     */
    @Override
    public boolean m_6785_(double distanceToClosestPlayer) {
        return false;
    }

    /**
     * Leaves the body for 20 ticks, then removes it as killed; the base death tick does not run.
     */
    @Override
    protected void m_6153_() {
        ++this.f_20919_;
        if (this.f_20919_ == 20) {
            this.m_142687_(Entity.RemovalReason.KILLED);
            this.m_21226_();
        }
    }

    /**
     * On top of the mob defaults: speed 0.3, 100 health, 4 armor, 6 attack damage, 32-block follow
     * range and 0.5 knockback resistance.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22279_, 0.3)
                .m_22268_(Attributes.f_22276_, 100)
                .m_22268_(Attributes.f_22284_, 4)
                .m_22268_(Attributes.f_22281_, 6)
                .m_22268_(Attributes.f_22277_, 32)
                .m_22268_(Attributes.f_22278_, 0.5);
    }

    private <E extends IAnimatable> PlayState movementPredicate(AnimationEvent<E> event) {
        // STOP during a pending request gives the model to the procedure controller; the walk and
        // idle names used here carry the animation.model prefix.
        if (!this.animationprocedure.equals("empty")) return PlayState.STOP;
        String name = event.isMoving() ? "animation.model.walk" : "animation.model.idle";
        event.getController().setAnimation(new AnimationBuilder().addAnimation(name, ILoopType.EDefaultLoopTypes.LOOP));
        return PlayState.CONTINUE;
    }

    /**
     * Plays the requested animation once; when it has run out the field goes back to "empty".
     */
    private <E extends IAnimatable> PlayState procedurePredicate(AnimationEvent<E> event) {
        // Waits for this controller to report Stopped, so a newer request does not replace a
        // one-shot that is still playing.
        if (!this.animationprocedure.equals("empty") && event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().setAnimation(new AnimationBuilder().addAnimation(this.animationprocedure, ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
                this.animationprocedure = "empty";
                // Forcing a reload lets the same animation name be requested and played again
                // later.
                event.getController().markNeedsReload();
            }
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData data) {
        // Each controller blends over 4 ticks when its animation changes.
        data.addAnimationController(new AnimationController(this, "movement", 4, this::movementPredicate));
        data.addAnimationController(new AnimationController(this, "procedure", 4, this::procedurePredicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}

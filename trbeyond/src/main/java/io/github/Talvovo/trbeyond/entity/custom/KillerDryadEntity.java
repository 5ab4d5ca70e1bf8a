/*
 * Drives a tamable combat minion that stays bound to an owning player inside a dungeon area. Each
 * tick it teleports back when more than 5 blocks away, turns to face the owner and checks two
 * per-owner timers from TimerUtils. When the _boss timer reaches 100 ticks or the _idle timer
 * reaches 11999, it clears its owner and strikes that player through m_7327_, which deals 100000
 * damage. It removes itself when it has no player owner, when DungeonRulesHandler.playerPositions
 * holds no entry for that player, or when the owner is dead or outside the recorded area.
 * Teleports land only where a solid, fluid-free block is found below.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.api.entity.subclass.ITeleportation;
import com.github.manasmods.tensura.entity.template.TensuraTamableEntity;

import io.github.Talvovo.trbeyond.handlers.DungeonRulesHandler;
import io.github.Talvovo.trbeyond.util.TimerUtils;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.MeleeAttackGoal;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.Vec3;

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

public class KillerDryadEntity extends TensuraTamableEntity implements IAnimatable, ITeleportation {
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    public KillerDryadEntity(EntityType<? extends TensuraTamableEntity> entityType, Level level) {
        super(entityType, level);
        // Calls m_20242_(true) as soon as the entity is built, before any goals run.
        this.m_20242_(true);

    }

    @Override
    public boolean m_7301_(MobEffectInstance pEffectInstance) {
        return false;
    }

    @Override
    protected void m_8099_() {
        // Priority-3 melee goal with a custom reach: the square of twice the mob's width, plus the
        // target's width, plus 100. For example, with both widths 0.6: f = 1.2, so 1.44 + 0.6 +
        // 100 = 102.04.
        this.f_21345_.m_25352_(3, new MeleeAttackGoal(this, 1D, true) {
            protected double m_6639_(LivingEntity pAttackTarget) {
                float f = this.f_25540_.m_20205_() * 2.0F;
                return (double)(f * f + pAttackTarget.m_20205_() + 100F);
            }
        });

    }
    public static AttributeSupplier setAttributes() {
        // Starts from Villager.m_21183_ and sets 420, 0, 69, 64, 3 and 1 on the listed attributes.
        return Villager.m_21183_()
                .m_22268_(Attributes.f_22276_, 420D)
                .m_22268_(Attributes.f_22284_,0D)
                .m_22268_(Attributes.f_22281_, 69D)
                .m_22268_(Attributes.f_22277_, 64D)
                .m_22268_(Attributes.f_22279_, 3D)
                .m_22268_(Attributes.f_22278_, 1D)
                .m_22265_();
    }
    @Override
    public boolean m_6673_(DamageSource pSource) {
        // Same rule as elsewhere: true for every source except DamageSource.f_19317_.
        return !pSource.equals(DamageSource.f_19317_);
    }
    @Override
    public boolean m_6094_() {
        return false;
    }
    @Override
    public void m_6043_() { }
    @Override
    public boolean m_7327_(Entity pEntity) {
        // Builds a source named after DamageSource.f_19319_ with five modifier calls and applies
        // 100000 damage; the sound and the red message go out only when m_6469_ reports that the
        // hit landed.
        if (pEntity.m_6469_(new DamageSource(DamageSource.f_19319_.m_19385_()).m_19389_().m_19381_().m_19382_().m_238403_().m_19380_(), 100000.0F)) {
            this.f_19853_.m_5594_((Player)null, pEntity.m_20183_(), SoundEvents.f_11900_, this.m_5720_(), 1.0F, 1.0F);
            pEntity.m_213846_(Component.m_237115_("trbeyond.message.rule_violation.eliminated").m_130940_(ChatFormatting.RED));

            return true;
        }
        return false;
    }
    @Override
    public void m_8119_() {
        super.m_8119_();

        // When m_21826_ returns no Player, the else branch at the bottom handles removal.
        LivingEntity owner = this.m_21826_();

            if(owner instanceof Player player) {
                // Keeps the minion within 5 blocks of the owner, using the teleport override
                // below.
                if (owner.m_20270_(this) > 5) {
                    this.teleportTowards(this, owner, 5);
                }

                this.m_21563_().m_148051_(owner);
                this.m_21391_(owner, 180F, 180F); // Snap rotation to target

            // The timer key is the owner's m_5446_ text plus "_boss", so two owners showing the
            // same text share one timer.
            TimerUtils.Timer timerBoss = TimerUtils.getOrCreateTimer(owner.m_5446_().getString() + "_boss");
            if (timerBoss.getTicks()>= 100) {
                // The owner is cleared before the strike, then the timer is reset so the next
                // countdown starts from zero; the return skips all dungeon checks on this tick.
                resetOwner(null);
                timerBoss.reset();
                this.m_6710_(owner);
                this.m_21011_(InteractionHand.MAIN_HAND, true);
                this.m_7327_(owner);
                return;
            }
            // During an active boss countdown the checks below are skipped, so the minion is not
            // removed for leaving the area until that countdown ends.
            if (timerBoss.active){
                return;
            }
                // --- VALIDATION ---
                // Only runs if a Player is owning this minion
                    // A. Check Dungeon Instance
                    if (io.github.Talvovo.trbeyond.handlers.DungeonRulesHandler.playerPositions.get(player.m_20148_()) == null) {
                        // With no recorded dungeon position for the owner's UUID, the minion
                        // removes itself at once.
                        this.m_146870_();
                        return;
                    }

                    // B. Check the owner is alive and still inside the dungeon area
                    if (!owner.m_6084_() ||!io.github.Talvovo.trbeyond.handlers.DungeonRulesHandler.isWithinArea(owner.m_20183_(), DungeonRulesHandler.playerPositions.get(player.m_20148_()))) {
                        this.m_146870_();
                        return;
                    }
                // Keyed like the boss timer but with "_idle"; at 11999 ticks the same clear, reset
                // and strike steps run, without the early return.
                TimerUtils.Timer timer = TimerUtils.getOrCreateTimer(owner.m_5446_().getString() + "_idle");
                if (timer.getTicks()>= 11999) {
                        resetOwner(null);
                        timer.reset();
                        this.m_6710_(owner);
                        this.m_21011_(InteractionHand.MAIN_HAND, true);
                        this.m_7327_(owner);
                    }
                }
            else {
                // Removal happens only on ticks where f_19797_ is a multiple of 40, for example 0,
                // 40 or 80, rather than on every tick.
                if (this.f_19797_ % 40 == 0) this.m_146870_();
            }


    }
    @Override
    public void teleport(LivingEntity entity, double pX, double pY, double pZ, double minY) {
        // Steps pos down until a block passes m_76334_. With shouldCountMotionBlock the floor is
        // m_141937_; otherwise the search runs only when starting above minY and stops there.
        BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos(pX, pY, pZ);
        if (this.shouldCountMotionBlock()) {
            while (pos.m_123342_() > entity.f_19853_.m_141937_() && !entity.f_19853_.m_8055_(pos).m_60767_().m_76334_()) {
                pos.m_122173_(Direction.DOWN);
            }
        } else if (pos.m_123342_() > minY) {
            while (pos.m_123342_() > minY && !entity.f_19853_.m_8055_(pos).m_60767_().m_76334_()) {
                pos.m_122173_(Direction.DOWN);
            }
        }

        BlockState state = entity.f_19853_.m_8055_(pos);
        // When shouldCountMotionBlock holds and no solid block was reached, the teleport is
        // abandoned.
        if (this.shouldCountMotionBlock() && !state.m_60767_().m_76334_()) {
        } else {
            FluidState fluidstate = state.m_60819_();
            // The lowered pos only gates the move; randomTeleport still receives the original pX,
            // pY and pZ.
            if (fluidstate.m_76178_()) {
                // Captured before the move, so the game event reports the starting point.
                Vec3 vec3 = entity.m_20182_();
                if (this.randomTeleport(entity, pX, pY, pZ, true)) {
                    entity.f_19853_.m_214171_(GameEvent.f_238175_, vec3, GameEvent.Context.m_223717_(entity));
                    // The sound plays only for a non-silent entity when getTeleportSound is
                    // non-null: once at the previous position, then again on the entity.
                    if (!entity.m_20067_() && this.getTeleportSound() != null) {
                        entity.f_19853_.m_6263_((Player)null, entity.f_19854_, entity.f_19855_, entity.f_19856_, this.getTeleportSound(), entity.m_5720_(), 1.0F, 1.0F);
                        entity.m_5496_(this.getTeleportSound(), 1.0F, 1.0F);
                    }

                }
            }
        }
    }
    @Override
    public void commanding(Player player) {
    }
    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        // Keeps the base controller running without ever setting an animation on it.
        return PlayState.CONTINUE;
    }
    private <E extends IAnimatable> PlayState attackPredicate(AnimationEvent<E> event) {
        // Starts the swipe only once the previous animation has stopped, then clears f_20911_ so
        // one request plays the swipe once.
        if(f_20911_ && event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            event.getController().setAnimation(new AnimationBuilder().addAnimation("animation.killerdryad.swipe", ILoopType.EDefaultLoopTypes.PLAY_ONCE));
            this.f_20911_ = false;
        }
        return PlayState.CONTINUE;
    }

    @Override
    public void registerControllers(AnimationData animationData) {
        // Two controllers with no transition time: a base one and one that plays the attack swipe.
        animationData.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
        animationData.addAnimationController(new AnimationController(this, "attackController", 0, this::attackPredicate));
    }
    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }
}

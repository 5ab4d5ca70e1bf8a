/*
 * Defines a humanoid NPC animated through GeckoLib with two controllers. One always loops the idle
 * clip. The other plays a one-shot spin punch when the synced MISC_ANIMATION integer is 1 and its
 * previous clip has stopped. That integer is registered in m_8097_ and saved and loaded under
 * "MiscAnimation". miscAnimationHandler times it, and m_8119_ calls the handler after the
 * superclass so miscAnimationTicks counts up while the value is non-zero. Its registered goals
 * only float and look around, and the nested ShionAttackGoal checks whether the current target may
 * still be fought.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.entity.template.HumanoidNPCEntity;
import com.mojang.logging.LogUtils;

import java.util.EnumSet;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.server.level.ServerBossEvent;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.slf4j.Logger;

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

public class ShionEntity extends HumanoidNPCEntity implements IAnimatable {

    public static final AnimationBuilder IDLE_4= new AnimationBuilder().addAnimation("animation.shion.idle_4", ILoopType.EDefaultLoopTypes.LOOP);
    /**
     * Plays once. miscPredicate selects it for misc animation value 1, whose time budget in
     * getAnimationTick is 30.
     */
    public static final AnimationBuilder SPIN_PUNCH= new AnimationBuilder().addAnimation("animation.shion.spin_punch", ILoopType.EDefaultLoopTypes.PLAY_ONCE);

    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);

    /**
     * Integer shared between server and client so both sides choose the same misc clip. A value of
     * 0 makes both the handler and miscPredicate do nothing.
     */
    public static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(ShionEntity.class, EntityDataSerializers.f_135028_);

    /**
     * Counts calls of miscAnimationHandler while MISC_ANIMATION is non-zero. It is compared
     * against getAnimationTick and zeroed once it passes that limit.
     */
    public int miscAnimationTicks = 0;
    protected ServerBossEvent bossEvent;


    public ShionEntity(EntityType<? extends ShionEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }


    @Override
    protected void m_8097_() {
        super.m_8097_();
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        miscAnimationHandler();
    }

    @Override
    public void m_7380_(CompoundTag compound) {
        super.m_7380_(compound);
        compound.m_128405_("MiscAnimation", this.getMiscAnimation());
    }

    @Override
    public void m_7378_(CompoundTag compound) {
        super.m_7378_(compound);
        // Restores the saved value into the synced entry so the misc clip state survives a reload.
        // A compound without the key yields 0 from m_128451_.
        this.m_20088_().m_135381_(MISC_ANIMATION, compound.m_128451_("MiscAnimation"));
    }


    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8000)
                .m_22268_(Attributes.f_22284_, 400)
                .m_22268_(Attributes.f_22281_, 500)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 64)
                .m_22265_();
    }

    @Override
    protected void m_8099_() {
        this.f_21345_.m_25352_(0,new FloatGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    @Override
    public void registerControllers(AnimationData data) {
        AnimationController controller = new AnimationController(this,"controller",0,this::predicate);
        AnimationController attackcontroller = new AnimationController(this,"attackcontroller",0,this::miscPredicate);
        data.addAnimationController(controller);
        data.addAnimationController(attackcontroller);
    }


    @Override
    public AnimationFactory getFactory() {
        return factory;
    }

    private <E extends IAnimatable> PlayState predicate(AnimationEvent<E> event) {
        event.getController().setAnimation(IDLE_4);
        return PlayState.CONTINUE;
    }

    protected void miscAnimationHandler() {
        if (getMiscAnimation() != 0) {
            // The counter advances before the m_6084_ check, so it keeps growing even when that
            // check ends the call before the timeout test below.
            miscAnimationTicks++;

            if (!m_6084_()) {
                return;
            }
            if (!m_9236_().m_5776_()) {

            }
            // Set animation so this along with AnimTicks can act as a timer
            if (miscAnimationTicks > getAnimationTick(getMiscAnimation())) {
                // Example: with value 1 the limit is 30, so the call that raises the counter to 31
                // reaches here and the counter restarts from 0.
                setMiscAnimation(0);
                miscAnimationTicks = 0;
            }
        }
    }

    /**
     * Maps a misc animation value to its length in calls of miscAnimationHandler: 1 gives 30, and
     * every other value falls back to 100.
     */
    private int getAnimationTick(int miscAnimation) {

        switch(miscAnimation){
            case 1:
                return 30;
        }
        return 100;

    }

    public boolean canSleep() {
        return !m_21525_();
    }

    /**
     * Acts only where m_5776_ is false. A sleeping entity wakes if it has a target, is in fluid,
     * or has pushed sleepingTime past maxSleepTime while m_46461_ holds. Because of
     * short-circuiting, sleepingTime only grows when there is no target and no fluid. Otherwise,
     * while m_46462_ holds, a 1-in-100 roll either starts sleep or resets sleepingTime and draws
     * maxSleepTime from 100 to 699.
     */
    protected void sleepHandler() {
        if (!this.m_9236_().m_5776_()) {
            if (this.m_5803_() && (this.m_5448_() != null || this.isInFluidType() || (++this.sleepingTime > this.maxSleepTime && this.m_9236_().m_46461_()))) {
                this.setSleeping(false);
            } else if (this.m_9236_().m_46462_() && this.f_19796_.m_188503_(100) == 0) {
                if (this.f_19796_.m_188499_()) {
                    this.setSleeping(true);
                } else {
                    this.sleepingTime = 0;
                    this.maxSleepTime = 100 + this.f_19796_.m_188503_(600);
                }
            }
        }
    }

    private <E extends IAnimatable> PlayState miscPredicate(AnimationEvent<E> event) {
        // Only acts once the previous clip has stopped. markNeedsReload lets the same clip start
        // again from its first frame instead of staying finished.
        if (event.getController().getAnimationState().equals(AnimationState.Stopped)) {
            event.getController().markNeedsReload();
            switch (getMiscAnimation()) { //Switch case checks what Animation needs to be played and what builder matches the animation integer
                case 1:
                    event.getController().setAnimation(SPIN_PUNCH);
                    break;

                default:
                    break;
            }
        }
        return PlayState.CONTINUE;
    }

    public int getMiscAnimation() {
        return (int) this.m_20088_().m_135370_(MISC_ANIMATION);
    }

    public void setMiscAnimation(int animation) {
    }



    /**
     * Movement goal that stays usable only while the current target is alive and is not a player
     * for whom m_7500_ holds. In that player case it calls m_21661_ on the entity before refusing,
     * and on start it passes true to m_21561_.
     */
    static class ShionAttackGoal extends Goal {
        private static final Logger logger = LogUtils.getLogger();
        private final ShionEntity shion;

        public ShionAttackGoal(ShionEntity entity) {
            this.m_7021_(EnumSet.of(Goal.Flag.MOVE));
            this.shion = entity;
        }
        @Override
        public boolean m_8036_() {
            LivingEntity target = this.shion.m_5448_();
            if(target instanceof Player player && player.m_7500_()){
                this.shion.m_21661_();
                return false;
            }
            if (target == null || !target.m_6084_() ) {
                return false;
            }
            return true;
        }
        @Override
        public boolean m_8045_() {
            return this.m_8036_();
        }
        public void m_8056_() {
            this.shion.m_21561_(true);
        }

        public void m_8037_() {}
    }

}

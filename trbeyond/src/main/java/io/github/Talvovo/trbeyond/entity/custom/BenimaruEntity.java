/*
 * A humanoid NPC with GeckoLib animation support and a synced integer that selects a miscellaneous
 * animation. m_8097_ registers that value with 0, the NBT methods save and restore it under
 * MiscAnimation, and every tick miscAnimationHandler counts ticks while it is non-zero, then calls
 * setMiscAnimation(0) and resets the counter once the length from getAnimationTick is passed. Both
 * animation controllers keep playing without choosing a clip. A nested goal decides when to engage
 * the current target.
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

import software.bernie.geckolib3.core.IAnimatable;
import software.bernie.geckolib3.core.PlayState;
import software.bernie.geckolib3.core.controller.AnimationController;
import software.bernie.geckolib3.core.event.predicate.AnimationEvent;
import software.bernie.geckolib3.core.manager.AnimationData;
import software.bernie.geckolib3.core.manager.AnimationFactory;
import software.bernie.geckolib3.util.GeckoLibUtil;

public class BenimaruEntity extends HumanoidNPCEntity implements IAnimatable {
    /**
     * One factory per entity, handed to GeckoLib through getFactory.
     */
    private final AnimationFactory factory = GeckoLibUtil.createFactory(this);
    /**
     * The key is created once for the class and shared by all instances; each entity's own value
     * starts at 0 in m_8097_.
     */
    public static final EntityDataAccessor<Integer> MISC_ANIMATION = SynchedEntityData.m_135353_(BenimaruEntity.class, EntityDataSerializers.f_135028_);
    /**
     * Ticks since the current misc animation began; it is not written to NBT, so after a load it
     * restarts at 0 while the saved animation value comes back.
     */
    public int miscAnimationTicks = 0;
    protected ServerBossEvent bossEvent;

    public BenimaruEntity(EntityType<? extends BenimaruEntity> pEntityType, Level pLevel) {
        super(pEntityType, pLevel);
    }

    @Override
    protected void m_8097_() {
        super.m_8097_();
        // 0 means no misc animation; the entry must be defined here before getMiscAnimation or
        // m_7378_ can read or write it.
        this.f_19804_.m_135372_(MISC_ANIMATION, 0);
    }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Runs after the parent's tick logic, so the counter advances once per call of m_8119_.
        this.miscAnimationHandler();
    }

    @Override
    public void m_7380_(CompoundTag p_21484_) {
        super.m_7380_(p_21484_);
        // m_7378_ reads this back under the same key.
        p_21484_.m_128405_("MiscAnimation", this.getMiscAnimation());
    }

    @Override
    public void m_7378_(CompoundTag p_21450_) {
        super.m_7378_(p_21450_);
        // Writes straight into the synced data rather than through setMiscAnimation, so the loaded
        // value takes effect.
        this.m_20088_().m_135381_(MISC_ANIMATION, p_21450_.m_128451_("MiscAnimation"));
    }

    /**
     * Starts from the builder returned by Mob.m_21552_ and overrides five attributes with fixed
     * numbers before building.
     */
    public static AttributeSupplier setAttributes() {
        return Mob.m_21552_()
                .m_22268_(Attributes.f_22276_, 8000)
                .m_22268_(Attributes.f_22284_, 400)
                .m_22268_(Attributes.f_22281_, 500.0)
                .m_22268_(Attributes.f_22279_, 0.25)
                .m_22268_(Attributes.f_22277_, 64.0)
                .m_22265_();
    }

    /**
     * Registers three goals at priorities 0, 3 and 5; the look-at goal uses a range of 8.0 to
     * players.
     */
    protected void m_8099_() {
        this.f_21345_.m_25352_(0, new FloatGoal(this));
        this.f_21345_.m_25352_(3, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.f_21345_.m_25352_(5, new RandomLookAroundGoal(this));
    }

    @Override
    public void registerControllers(AnimationData data) {
        // Both controllers have a transition length of 0, and their predicates always return
        // CONTINUE without setting an animation.
        data.addAnimationController(new AnimationController(this, "controller", 0, this::predicate));
        data.addAnimationController(new AnimationController(this, "attackcontroller", 0, this::miscPredicate));
    }

    @Override
    public AnimationFactory getFactory() {
        return this.factory;
    }

    private <E extends IAnimatable>PlayState predicate(AnimationEvent<E> event) {
        return PlayState.CONTINUE;
    }

    /**
     * Does nothing while the value is 0; otherwise the counter rises before the m_6084_ check, so
     * ticks still count when that check fails, but the expiry test below is then skipped.
     */
    protected void miscAnimationHandler() {
        if (this.getMiscAnimation() != 0) {
            ++this.miscAnimationTicks;
            if (!this.m_6084_()) {
                return;
            }

            if (!this.m_9236_().m_5776_()) {
                // no server-side handling yet
            }

            // The comparison is strictly greater, so animation 1 ends on the tick the counter
            // reaches 31, and any other non-zero id ends when it reaches 101.
            if (this.miscAnimationTicks > this.getAnimationTick(this.getMiscAnimation())) {
                this.setMiscAnimation(0);
                this.miscAnimationTicks = 0;
            }
        }
    }

    /**
     * Only id 1 has its own length, 30 ticks; every other id falls back to 100.
     */
    private int getAnimationTick(int miscAnimation) {
        return switch (miscAnimation) {
            case 1 -> 30;
            default -> 100;
        };
    }

    public boolean canSleep() {
        return !this.m_21525_();
    }

    protected void sleepHandler() {
        if (!this.m_9236_().m_5776_()) {
            // Because of short-circuit evaluation, sleepingTime is incremented only when there is
            // no target from m_5448_ and the entity is not in a fluid; for example, with no target
            // and maxSleepTime 300, the 301st increment wakes it if m_46461_ holds.
            if (this.m_5803_() && (this.m_5448_() != null || this.isInFluidType() || ++this.sleepingTime > this.maxSleepTime && this.m_9236_().m_46461_())) {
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

    private <E extends IAnimatable>PlayState miscPredicate(AnimationEvent<E> event) {
        return PlayState.CONTINUE;
    }

    public int getMiscAnimation() {
        return (Integer) this.m_20088_().m_135370_(MISC_ANIMATION);
    }

    public void setMiscAnimation(int animation) {
        // not implemented yet; the synced value is left unchanged
    }

    /**
     * Takes the MOVE flag, so no other goal holding MOVE can run alongside it.
     */
    static class BenimaruAttackGoal extends Goal {
        private static final Logger logger = LogUtils.getLogger();
        private final BenimaruEntity benimaru;

        public BenimaruAttackGoal(BenimaruEntity entity) {
            this.m_7021_(EnumSet.of(Flag.MOVE));
            this.benimaru = entity;
        }
        @Override
        public boolean m_8036_() {
            LivingEntity target = benimaru.m_5448_();
            // This runs before the null check, since instanceof is false for null; a target player
            // for whom m_7500_ is true is dropped through m_21661_, and the goal does not start.
            if (target instanceof Player player && player.m_7500_()) {
                benimaru.m_21661_();
                return false;
            }
            if (target == null || !target.m_6084_()) {
                return false;
            }

            return true;
        }

        @Override
        public boolean m_8045_() {
            // Reuses the start condition, so the same player check can also clear the target while
            // the goal is running.
            return m_8036_();
        }

        @Override
        public void m_8056_() {
            // Called once when the goal starts, not on every tick.
            this.benimaru.m_21561_(true);
        }

        @Override
        public void m_8037_() {
        }
    }
}

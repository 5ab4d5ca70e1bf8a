// Stand-in for tensura's TensuraTamableEntity: the tameable base of tensura mobs (neutral: it keeps an anger timer and
// target; it can sleep), with its target and wander goals.
package com.github.manasmods.tensura.entity.template;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.NeutralMob;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtByTargetGoal;
import net.minecraft.world.entity.ai.goal.target.OwnerHurtTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import javax.annotation.Nullable;
import java.util.UUID;

public abstract class TensuraTamableEntity extends TamableAnimal implements NeutralMob {
    private int remainingAngerTime;
    @Nullable
    private UUID angerTarget;
    private boolean sleeping;
    /** Ticks slept so far, and the ticks after which the entity wakes up. */
    protected int sleepingTime;
    protected int maxSleepTime;

    protected TensuraTamableEntity(EntityType<? extends TensuraTamableEntity> type, Level level) {
        super(type, level);
    }

    @Override
    public int m_6784_() {
        return remainingAngerTime;
    }

    @Override
    public void m_7870_(int time) {
        this.remainingAngerTime = time;
    }

    @Override
    @Nullable
    public UUID m_6120_() {
        return angerTarget;
    }

    @Override
    public void m_6925_(@Nullable UUID target) {
        this.angerTarget = target;
    }

    /** Stays angry for 20 to 39 seconds. */
    @Override
    public void m_6825_() {
        m_7870_(400 + f_19796_.m_188503_(380));
    }

    /** The anger wears off over time. */
    @Override
    protected void m_8024_() {
        super.m_8024_();
        if (remainingAngerTime > 0 && --remainingAngerTime == 0) angerTarget = null;
    }

    @Override
    public boolean m_5803_() {
        return sleeping;
    }

    public void setSleeping(boolean sleeping) {
        this.sleeping = sleeping;
    }

    /** Gives the entity a new owner; null leaves it untamed. */
    public void resetOwner(@Nullable UUID owner) {
        m_21816_(owner);
        m_7105_(owner != null);
        m_21839_(false);
    }

    /** Keeps the entity looking at its target. */
    protected void targetingMovementHelper() {
        LivingEntity target = m_5448_();
        if (target != null) m_21563_().m_148051_(target);
    }

    /** Heads for the mob's target when it is within the distance; false when there is none in range. */
    public static boolean setWantedTarget(Mob mob, double distance) {
        LivingEntity target = mob.m_5448_();
        if (target == null || !target.m_6084_() || mob.m_20270_(target) > distance) return false;
        mob.m_21566_().m_6849_(target.m_20185_(), target.m_20186_(), target.m_20189_(), 1.0D);
        return true;
    }

    /** Heads for the owner of a tamed mob that is not sitting, when within the distance; false otherwise. */
    public static boolean setWantedOwner(TamableAnimal mob, double distance) {
        LivingEntity owner = mob.m_21826_();
        if (owner == null || mob.m_21825_() || mob.m_20270_(owner) > distance) return false;
        mob.m_21566_().m_6849_(owner.m_20185_(), owner.m_20186_(), owner.m_20189_(), 1.0D);
        return true;
    }

    /** The offspring of breeding: none. */
    @Override
    public AgeableMob m_142606_(ServerLevel level, AgeableMob partner) {
        return null;
    }

    /** Called when the owner gives the entity a command (sit, follow, wander). */
    public void commanding(Player player) {
    }

    public boolean isTamingFood(ItemStack stack) {
        return false;
    }

    public boolean canSleep() {
        return false;
    }

    protected void sleepHandler() {
    }

    public boolean shouldRiderSit() {
        return true;
    }

    /** Targets whoever hurt the entity, ignoring the given classes. */
    public static class TensuraHurtByTargetGoal extends HurtByTargetGoal {
        public TensuraHurtByTargetGoal(PathfinderMob mob, Class<?>... toIgnore) {
            super(mob, toIgnore);
        }
    }

    /** Targets whoever hurt the owner. */
    public static class TensuraOwnerHurtByTargetGoal extends OwnerHurtByTargetGoal {
        public TensuraOwnerHurtByTargetGoal(TamableAnimal mob) {
            super(mob);
        }
    }

    /** Targets whatever the owner hurt. */
    public static class TensuraOwnerHurtTargetGoal extends OwnerHurtTargetGoal {
        public TensuraOwnerHurtTargetGoal(TamableAnimal mob) {
            super(mob);
        }
    }

    /** Wanders around the entity's position; never starts in this stand-in (no path finding). */
    public static class WanderAroundPosGoal extends Goal {
        protected final TensuraTamableEntity entity;

        public WanderAroundPosGoal(TensuraTamableEntity entity) {
            this(entity, 60, 1.0D, 10, 7);
        }

        public WanderAroundPosGoal(TensuraTamableEntity entity, int interval, double speed, int rangeXZ, int rangeY) {
            this.entity = entity;
        }

        @Override
        public boolean m_8036_() {
            return false;
        }
    }
}

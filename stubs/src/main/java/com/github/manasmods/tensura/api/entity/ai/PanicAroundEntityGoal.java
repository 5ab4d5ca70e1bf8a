// Stand-in for tensura's PanicAroundEntityGoal: flees from nearby entities of a class. It runs while one is within
// maxDistance of the mob; running away is not modelled (no path finding).
package com.github.manasmods.tensura.api.entity.ai;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class PanicAroundEntityGoal extends Goal {
    protected PathfinderMob mob;
    protected final double speedModifier;
    protected final Class<?> avoidClass;
    protected final float maxDistance;

    public PanicAroundEntityGoal(PathfinderMob mob, double speedModifier, Class<?> avoidClass, float maxDistance) {
        this.mob = mob;
        this.speedModifier = speedModifier;
        this.avoidClass = avoidClass;
        this.maxDistance = maxDistance;
    }

    /** canUse, and so canContinueToUse: another entity of the avoided class is within maxDistance */
    @Override
    public boolean m_8036_() {
        return !mob.f_19853_.m_6249_(mob, mob.m_20191_().m_82400_(maxDistance),
                entity -> avoidClass.isInstance(entity) && entity.m_20280_(mob) <= maxDistance * maxDistance).isEmpty();
    }
}

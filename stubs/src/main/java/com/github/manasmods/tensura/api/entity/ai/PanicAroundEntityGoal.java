// Stand-in for tensura's PanicAroundEntityGoal: flees from nearby entities of a class; never starts in this
// stand-in (no path finding).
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

    @Override
    public boolean m_8036_() {
        return false;
    }
}

// Stand-in for tensura's WanderingFollowOwnerGoal: follows the owner unless told to wander; never starts in this
// stand-in (no path finding).
package com.github.manasmods.tensura.api.entity.ai;

import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.goal.Goal;

public class WanderingFollowOwnerGoal extends Goal {
    protected final TamableAnimal tamable;

    public WanderingFollowOwnerGoal(TamableAnimal tamable, double speed, float startDistance, float stopDistance, boolean canFly) {
        this.tamable = tamable;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}

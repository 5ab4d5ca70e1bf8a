// Stand-in for tensura's LeapWithStrengthGoal: a leap at the target; never starts in this stand-in (no physics).
package com.github.manasmods.tensura.api.entity.ai;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.ai.goal.Goal;

public class LeapWithStrengthGoal extends Goal {
    protected final PathfinderMob mob;

    public LeapWithStrengthGoal(PathfinderMob mob, float yStrength, float xzStrength, double minDistance, double maxDistance, int cooldown) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}

// Stand-in for Minecraft's FollowMobGoal: follows other mobs (never starts in the stand-in host: no paths, looks or physics).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;

public class FollowMobGoal extends Goal {
    private final Mob mob;

    public FollowMobGoal(Mob mob, double speedModifier, float stopDistance, float areaSize) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}

// Stand-in for Minecraft's RandomStrollGoal: walks to random spots (never starts in the stand-in host: no paths, looks or physics).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.phys.Vec3;

public class RandomStrollGoal extends Goal {
    protected final PathfinderMob f_25725_;
    protected final double f_25729_;
    protected int f_25730_;

    public RandomStrollGoal(PathfinderMob mob, double speedModifier) {
        this(mob, speedModifier, 120);
    }

    public RandomStrollGoal(PathfinderMob mob, double speedModifier, int interval) {
        this.f_25725_ = mob;
        this.f_25729_ = speedModifier;
        this.f_25730_ = interval;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }

    /** getPosition: where to walk to, or null */
    protected Vec3 m_7037_() {
        // Always null; Minecraft's picks a random nearby spot.
        return null;
    }
}

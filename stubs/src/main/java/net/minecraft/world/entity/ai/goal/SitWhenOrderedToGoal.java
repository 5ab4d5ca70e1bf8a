// Stand-in for Minecraft's SitWhenOrderedToGoal: a pet sits while ordered to.
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.TamableAnimal;

public class SitWhenOrderedToGoal extends Goal {
    private final TamableAnimal mob;

    public SitWhenOrderedToGoal(TamableAnimal mob) {
        this.mob = mob;
    }

    @Override
    public boolean m_8036_() {
        // Minecraft's also checks water, ground and owner.
        return mob.m_21824_() && mob.m_21827_();
    }
}

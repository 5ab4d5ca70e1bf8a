// Stand-in for Minecraft's Sensing: what a mob can see (no line-of-sight checks in the stand-in host).
package net.minecraft.world.entity.ai.sensing;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;

public class Sensing {
    private final Mob mob;

    public Sensing(Mob mob) {
        this.mob = mob;
    }

    /** hasLineOfSight: true within the mob's follow range, as nothing blocks sight here */
    public boolean m_148306_(Entity entity) {
        // No block check, unlike Minecraft.
        return entity.m_9236_() == mob.m_9236_();
    }
}

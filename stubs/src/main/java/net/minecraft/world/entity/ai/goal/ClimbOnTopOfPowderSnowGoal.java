// Stand-in for Minecraft's ClimbOnTopOfPowderSnowGoal: climbs out of powder snow (never starts in the stand-in host: no paths, looks or physics).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public class ClimbOnTopOfPowderSnowGoal extends Goal {
    private final Mob mob;
    private final Level level;

    public ClimbOnTopOfPowderSnowGoal(Mob mob, Level level) {
        this.mob = mob;
        this.level = level;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}

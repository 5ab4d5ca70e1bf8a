// Stand-in for Minecraft's PathNavigation: a mob's path requests (no paths are found in the stand-in host).
package net.minecraft.world.entity.ai.navigation;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.Level;

public abstract class PathNavigation {
    protected final Mob f_26494_;
    protected final Level f_26495_;

    public PathNavigation(Mob mob, Level level) {
        this.f_26494_ = mob;
        this.f_26495_ = level;
    }

    /** moveTo a point: true when a path was started */
    public boolean m_26519_(double x, double y, double z, double speed) {
        f_26494_.m_21566_().m_6849_(x, y, z, speed);
        // Always true here, with no path search; Minecraft returns false when no path is found.
        return true;
    }

    /** moveTo an entity */
    public boolean m_5624_(Entity entity, double speed) {
        return m_26519_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), speed);
    }

    /** getPath: the stand-in finds no paths */
    public net.minecraft.world.level.pathfinder.Path m_26570_() {
        return null;
    }

    /** isInProgress */
    public boolean m_26572_() {
        return f_26494_.m_21566_().m_24995_();
    }

    /** isDone */
    public boolean m_26571_() {
        return !f_26494_.m_21566_().m_24995_();
    }

    /** stop */
    public void m_26573_() {
        f_26494_.m_21566_().m_8126_();
    }
}

// Stand-in for Minecraft's LookAtPlayerGoal: looks at nearby entities of a class (never starts in the stand-in host: no paths, looks or physics).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

public class LookAtPlayerGoal extends Goal {
    protected final Mob f_25512_;
    /** lookAt: the entity being looked at */
    protected net.minecraft.world.entity.Entity f_25513_;
    protected final Class<? extends LivingEntity> f_25514_;
    protected final float f_25516_;

    public LookAtPlayerGoal(Mob mob, Class<? extends LivingEntity> lookAtType, float lookDistance) {
        this.f_25512_ = mob;
        this.f_25514_ = lookAtType;
        this.f_25516_ = lookDistance;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }
}

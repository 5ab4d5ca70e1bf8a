// Stand-in for Minecraft's TargetGoal: a goal that picks the mob's target and keeps it while it can be attacked within the follow range.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

public abstract class TargetGoal extends Goal {
    protected final Mob f_26135_;
    protected final boolean f_26136_;
    protected LivingEntity f_26137_;

    public TargetGoal(Mob mob, boolean mustSee) {
        this.f_26135_ = mob;
        this.f_26136_ = mustSee;
    }

    /** canContinueToUse: the mob's target (else the goal's) is alive, can be attacked and is within the follow range; it stays the mob's target */
    @Override
    public boolean m_8045_() {
        LivingEntity target = f_26135_.m_5448_() != null ? f_26135_.m_5448_() : f_26137_;
        // Unlike Minecraft's, this checks neither teams nor sight, so an unseen target or a
        // teammate is kept.
        if (target == null || !target.m_6084_() || !f_26135_.m_6779_(target)) return false;
        if (f_26135_.m_20280_(target) > m_7623_() * m_7623_()) return false;
        if (f_26135_.m_5448_() != target) f_26135_.m_6710_(target);
        return true;
    }

    @Override
    public void m_8041_() {
        f_26135_.m_6710_(null);
        f_26137_ = null;
    }

    /** getFollowDistance */
    protected double m_7623_() {
        return f_26135_.m_21133_(Attributes.f_22277_);
    }

    /** canAttack: the conditions allow the target */
    protected boolean m_26150_(LivingEntity target, TargetingConditions conditions) {
        return target != null && conditions.m_26885_(f_26135_, target);
    }
}

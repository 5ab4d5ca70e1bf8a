// Stand-in for Minecraft's OwnerHurtTargetGoal: a pet targets what its owner attacked (no AI runs in the stand-in host).
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21825_() ? tameAnimal.m_21826_() : null;
        f_26137_ = owner == null ? null : owner.m_21214_();
        return f_26137_ != null;
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
    }
}

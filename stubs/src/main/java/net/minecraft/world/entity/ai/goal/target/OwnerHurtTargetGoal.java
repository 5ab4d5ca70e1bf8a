// Stand-in for Minecraft's OwnerHurtTargetGoal: a pet targets what its owner last attacked, once.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import java.util.EnumSet;

public class OwnerHurtTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private LivingEntity lastTaken;

    public OwnerHurtTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21825_() ? tameAnimal.m_21826_() : null;
        f_26137_ = owner == null ? null : owner.m_21214_();
        // Minecraft goes by the owner's hit timestamp and the pet's wish to attack; this stub goes
        // only by a new entity.
        return f_26137_ != lastTaken && m_26150_(f_26137_, TargetingConditions.m_148352_());
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        lastTaken = f_26137_;
    }
}

// Stand-in for Minecraft's OwnerHurtByTargetGoal: a pet targets whoever hurt its owner, when that hurt is new.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;

import java.util.EnumSet;

public class OwnerHurtByTargetGoal extends TargetGoal {
    private final TamableAnimal tameAnimal;
    private int timestamp;

    public OwnerHurtByTargetGoal(TamableAnimal tameAnimal) {
        super(tameAnimal, false);
        this.tameAnimal = tameAnimal;
        m_7021_(EnumSet.of(Flag.TARGET));
    }

    @Override
    public boolean m_8036_() {
        LivingEntity owner = tameAnimal.m_21824_() && !tameAnimal.m_21825_() ? tameAnimal.m_21826_() : null;
        f_26137_ = owner == null ? null : owner.m_21188_();
        // Minecraft also asks whether the pet wants to attack this entity given its owner; this
        // stub skips that.
        return f_26137_ != null && owner.m_21213_() != timestamp && m_26150_(f_26137_, TargetingConditions.m_148352_());
    }

    @Override
    public void m_8056_() {
        f_26135_.m_6710_(f_26137_);
        timestamp = tameAnimal.m_21826_().m_21213_();
    }
}

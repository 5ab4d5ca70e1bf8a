// Stand-in for Minecraft's NonTameRandomTargetGoal: a wild (untamed) animal targets entities of a class.
package net.minecraft.world.entity.ai.goal.target;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;

import java.util.function.Predicate;

public class NonTameRandomTargetGoal<T extends LivingEntity> extends NearestAttackableTargetGoal<T> {
    private final TamableAnimal tamableMob;

    public NonTameRandomTargetGoal(TamableAnimal mob, Class<T> targetType, boolean mustSee, Predicate<LivingEntity> selector) {
        super(mob, targetType, 10, mustSee, false, selector);
        this.tamableMob = mob;
    }

    @Override
    public boolean m_8036_() {
        return !tamableMob.m_21824_() && super.m_8036_();
    }
}

// Stand-in for tensura's AllyBoostEffect: a beneficial skill effect.
package com.github.manasmods.tensura.effect.skill;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class AllyBoostEffect extends SkillMobEffect {
    public AllyBoostEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}

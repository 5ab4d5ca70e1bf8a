// Stand-in for tensura's MagicAuraEffect: a beneficial skill effect.
package com.github.manasmods.tensura.effect.skill;

import com.github.manasmods.tensura.effect.template.SkillMobEffect;
import net.minecraft.world.effect.MobEffectCategory;

public class MagicAuraEffect extends SkillMobEffect {
    public MagicAuraEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}

// Stand-in for tensura's SkillMobEffect: a mob effect given by a skill.
package com.github.manasmods.tensura.effect.template;

import net.minecraft.world.effect.MobEffectCategory;

public class SkillMobEffect extends TensuraMobEffect {
    public SkillMobEffect(MobEffectCategory category, int color) {
        super(category, color);
    }
}

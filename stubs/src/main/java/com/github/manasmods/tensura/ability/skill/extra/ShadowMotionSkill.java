// Stand-in for tensura's ShadowMotionSkill: the extra skill that lets its user move through shadows.
package com.github.manasmods.tensura.ability.skill.extra;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.Skill;
import net.minecraft.world.entity.LivingEntity;

public class ShadowMotionSkill extends Skill {
    public ShadowMotionSkill() {
        super(SkillType.EXTRA);
    }

    /** Whether the entity breathes (uses up air): false only while it has a toggled Shadow Motion skill. */
    public static boolean shouldConsumeAir(LivingEntity entity) {
        return SkillAPI.getSkillsFrom(entity).getLearnedSkills().stream()
                .noneMatch(instance -> instance.getSkill() instanceof ShadowMotionSkill && instance.isToggled());
    }
}

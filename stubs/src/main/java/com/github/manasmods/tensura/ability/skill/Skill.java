// Stand-in for tensura's Skill: a skill of one type (common, extra, unique, ultimate...).
package com.github.manasmods.tensura.ability.skill;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.TensuraSkill;
import net.minecraft.world.entity.LivingEntity;

public class Skill extends TensuraSkill {
    private final SkillType type;

    public Skill(SkillType type) {
        this.type = type;
    }

    public SkillType getType() {
        return type;
    }

    /** Whether the entity has learned this skill (every learned skill counts as set in a slot here). */
    public boolean isInSlot(LivingEntity entity) {
        return SkillAPI.getSkillsFrom(entity).getSkill(this).isPresent();
    }

    public enum SkillType {
        COMMON, EXTRA, INTRINSIC, RESISTANCE, UNIQUE, ULTIMATE
    }
}

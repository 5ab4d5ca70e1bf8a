// Stand-in for tensura's ShadowStrikerSkill: a unique skill.
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class ShadowStrikerSkill extends Skill {
    public ShadowStrikerSkill() {
        super(SkillType.UNIQUE);
    }
}

// Stand-in for tensura's GreedSkill: a unique skill.
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class GreedSkill extends Skill {
    public GreedSkill() {
        super(SkillType.UNIQUE);
    }
}

// Stand-in for tensura's ChosenOneSkill: a unique skill.
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class ChosenOneSkill extends Skill {
    public ChosenOneSkill() {
        super(SkillType.UNIQUE);
    }
}

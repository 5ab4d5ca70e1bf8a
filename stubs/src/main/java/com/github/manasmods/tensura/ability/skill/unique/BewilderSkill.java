// Stand-in for tensura's BewilderSkill: a unique skill.
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class BewilderSkill extends Skill {
    public BewilderSkill() {
        super(SkillType.UNIQUE);
    }
}

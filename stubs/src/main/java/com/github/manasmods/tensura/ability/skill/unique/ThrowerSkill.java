// Stand-in for tensura's ThrowerSkill: a unique skill.
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class ThrowerSkill extends Skill {
    public ThrowerSkill() {
        super(SkillType.UNIQUE);
    }
}

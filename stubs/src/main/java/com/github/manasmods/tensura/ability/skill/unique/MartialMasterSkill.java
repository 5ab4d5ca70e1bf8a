// Stand-in for tensura's MartialMasterSkill: a unique skill.
package com.github.manasmods.tensura.ability.skill.unique;

import com.github.manasmods.tensura.ability.skill.Skill;

public class MartialMasterSkill extends Skill {
    public MartialMasterSkill() {
        super(SkillType.UNIQUE);
    }
}

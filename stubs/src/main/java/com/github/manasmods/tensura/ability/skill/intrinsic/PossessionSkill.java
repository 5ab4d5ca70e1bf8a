// Stand-in for tensura's PossessionSkill: a intrinsic skill.
package com.github.manasmods.tensura.ability.skill.intrinsic;

import com.github.manasmods.tensura.ability.skill.Skill;

public class PossessionSkill extends Skill {
    public PossessionSkill() {
        super(SkillType.INTRINSIC);
    }
}

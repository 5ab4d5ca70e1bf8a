// Stand-in for tensura's PhysicalAttackNullification: the physical attack nullification skill.
package com.github.manasmods.tensura.ability.skill.resist;

public class PhysicalAttackNullification extends ResistSkill {
    public PhysicalAttackNullification() {
        super(ResistType.NULLIFICATION);
    }
}

// Stand-in for tensura's PhysicalAttackResistance: the physical attack resistance skill.
package com.github.manasmods.tensura.ability.skill.resist;

public class PhysicalAttackResistance extends ResistSkill {
    public PhysicalAttackResistance() {
        super(ResistType.RESISTANCE);
    }
}

// Stand-in for tensura's ShrinkMagic: the spatial shrink magic.
package com.github.manasmods.tensura.ability.magic.spiritual.space;

import com.github.manasmods.tensura.ability.TensuraSkill;

public class ShrinkMagic extends TensuraSkill {
}

// Stand-in for tensura's Battewill: the base of battlewill arts.
package com.github.manasmods.tensura.ability.battlewill;

import com.github.manasmods.tensura.ability.TensuraSkill;

public class Battewill extends TensuraSkill {
}

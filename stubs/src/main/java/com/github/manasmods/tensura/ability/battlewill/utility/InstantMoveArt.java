// Stand-in for tensura's InstantMoveArt: the instant-move battlewill art.
package com.github.manasmods.tensura.ability.battlewill.utility;

import com.github.manasmods.tensura.ability.battlewill.Battewill;

public class InstantMoveArt extends Battewill {
}

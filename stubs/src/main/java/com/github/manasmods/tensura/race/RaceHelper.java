// Stand-in for tensura's RaceHelper: questions about an entity's race.
package com.github.manasmods.tensura.race;

import net.minecraft.world.entity.player.Player;

public class RaceHelper {
    /** Whether the player's race is a spiritual life form; this stand-in keeps no races, so none is. */
    public static boolean isSpiritualLifeForm(Player player) {
        return false;
    }
}

// Stand-in for tensura's SkillClientUtils: client-side skill key state.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import net.minecraft.world.entity.player.Player;

public class SkillClientUtils {
    /** Whether the player holds down the key of the skill: never, as there is no keyboard in this stand-in. */
    public static boolean isSkillHeldClient(Player player, ManasSkill skill) {
        return false;
    }
}

package io.github.Talvovo.trbeyond.util;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.resist.ResistSkill;

import net.minecraft.world.entity.player.Player;

public class ResistHelper {
    /**
     * True when the player has no resistance skill toggled on, so a "no_resist" challenge may be
     * given; learned but toggled-off resistances do not count.
     */
    public static boolean checkResistSkills(Player player) {
        // Only learned skills are scanned, and skills of other kinds are ignored whatever their
        // toggle state.
        for (ManasSkillInstance instance : SkillAPI.getSkillsFrom(player).getLearnedSkills()) {
            if (instance.getSkill() instanceof ResistSkill && instance.isToggled()) {
                return false;
            }
        }
        // A player with no learned skills at all also ends here and passes.
        return true;
    }
}

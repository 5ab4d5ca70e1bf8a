/*
 * Stops certain abilities from being used while their user is inside the dungeon dimension, by
 * cancelling skill activation events. For each activation in that dimension, the handler first
 * checks a per-instance disabled flag. It then blocks some skills outright and others only in
 * particular modes. A red chat message is sent to the user explaining the refusal.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.event.SkillActivationEvent;
import com.github.manasmods.tensura.ability.battlewill.utility.InstantMoveArt;
import com.github.manasmods.tensura.ability.magic.spiritual.space.ShrinkMagic;
import com.github.manasmods.tensura.ability.skill.intrinsic.CharmSkill;
import com.github.manasmods.tensura.ability.skill.intrinsic.PossessionSkill;
import com.github.manasmods.tensura.ability.skill.unique.BewilderSkill;
import com.github.manasmods.tensura.ability.skill.unique.ChosenOneSkill;
import com.github.manasmods.tensura.ability.skill.unique.GreedSkill;
import com.github.manasmods.tensura.ability.skill.unique.MartialMasterSkill;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.network.chat.Component;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registration on the Forge bus lets the static method receive every skill activation without
 * explicit wiring.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BannedAbilitiesHandler {
    @SubscribeEvent
    public static void bannedAbilities(SkillActivationEvent event) {
        // Activations in any other dimension pass through untouched.
        if (event.getEntity().m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            ManasSkillInstance manasSkillInstance = event.getSkillInstance();
            ManasSkill skill = manasSkillInstance.getSkill();
            // A true disabled flag cancels activation whatever the skill is.
            if (manasSkillInstance.getOrCreateTag().m_128471_("disabled")) {
                event.setCanceled(true);
            }

            // These skills are refused in every mode. The early return means only the ability
            // message is sent, never the mode message as well.
            if (skill instanceof MartialMasterSkill || skill instanceof PossessionSkill || skill instanceof CharmSkill || skill instanceof ShrinkMagic || skill instanceof InstantMoveArt) {
                event.setCanceled(true);
                event.getEntity().m_213846_(Component.m_237113_("This ability cannot be used in the dungeon.").m_130938_((style) -> {
                    return style.m_178520_(16733525);
                }));
                return;
            } else if (skill instanceof BewilderSkill) {
                // Bewilder is allowed only in mode 3. For example, mode 1 cancels and leads to the
                // mode message below.
                if (manasSkillInstance.getMode() != 3) {
                    event.setCanceled(true);
                }
            } else if (skill instanceof ChosenOneSkill) {
                if (manasSkillInstance.getMode() == 2) {
                    event.setCanceled(true);
                }
            } else if (skill instanceof GreedSkill) {
                if (manasSkillInstance.getMode() == 1) {
                    event.setCanceled(true);
                }
            }

            // Reads the cancel state from every earlier step, so a skill disabled by its flag also
            // gets this message.
            if (event.isCanceled()) {
                event.getEntity().m_213846_(Component.m_237113_("This mode cannot be used in the dungeon.").m_130938_((style) -> {
                    return style.m_178520_(16733525);
                }));
            }

        }
    }
}

// Stand-in for manascore's SkillToggleEvent: fired when a player switches a skill on or off.
package com.github.manasmods.manascore.api.skills.event;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class SkillToggleEvent extends PlayerEvent {
    private final ManasSkillInstance skillInstance;
    private final boolean toggleOn;

    public SkillToggleEvent(ManasSkillInstance skillInstance, Player player, boolean toggleOn) {
        super(player);
        this.skillInstance = skillInstance;
        this.toggleOn = toggleOn;
    }

    public ManasSkillInstance getSkillInstance() {
        return skillInstance;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }
}

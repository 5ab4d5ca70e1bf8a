// Stand-in for tensura's NamingEvent: fired when a player names an entity; cancelling stops the naming.
package com.github.manasmods.tensura.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.Cancelable;

@Cancelable
public class NamingEvent extends LivingEvent {
    private final Player namer;

    public NamingEvent(LivingEntity named, Player namer) {
        super(named);
        this.namer = namer;
    }

    public Player getNamer() {
        return namer;
    }
}

// Stand-in for tensura's ItemDamageEvent: fired before tensura gear loses durability or EP; cancelling stops it.
package com.github.manasmods.tensura.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import javax.annotation.Nullable;

@Cancelable
public class ItemDamageEvent extends Event {
    private final ItemStack stack;
    @Nullable
    private final ServerPlayer player;

    public ItemDamageEvent(ItemStack stack, @Nullable ServerPlayer player) {
        this.stack = stack;
        this.player = player;
    }

    public ItemStack getStack() {
        return stack;
    }

    @Nullable
    public ServerPlayer getPlayer() {
        return player;
    }
}

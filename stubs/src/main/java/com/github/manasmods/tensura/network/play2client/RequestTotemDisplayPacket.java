// Stand-in for tensura's RequestTotemDisplayPacket: asks the client to show the totem animation with the item.
// Clients draw nothing here, so handling only acknowledges it.
package com.github.manasmods.tensura.network.play2client;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

public class RequestTotemDisplayPacket {
    private final ItemStack stack;

    public RequestTotemDisplayPacket(ItemStack stack) {
        this.stack = stack;
    }

    public RequestTotemDisplayPacket(FriendlyByteBuf buf) {
        this(buf.m_130267_());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130055_(stack);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
    }
}

package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.items.effects.EffectItem;
import io.github.Talvovo.trbeyond.items.weapons.GurenItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

/**
 * Client to server, sent at the "offsetPlayer" keyframe of Guren's animation: moves the sender
 * forward with EffectItem.offsetPlayer. It carries no data.
 */
public class RequestTeleportPacket {

    /**
     * Writes nothing, because the message has no fields.
     */
    public void encode(FriendlyByteBuf buf) {
    }

    /**
     * Reads nothing, which matches the empty encode.
     */
    public static RequestTeleportPacket decode(FriendlyByteBuf buf) {
        return new RequestTeleportPacket();
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // The client sends this only while Guren is held; the server checks it again.
            if (player != null && player.m_21205_().m_41720_() instanceof GurenItem) {
                EffectItem.offsetPlayer(player);
            }
        });
        // The packet is marked handled now, while the teleport runs later on the server thread.
        ctx.get().setPacketHandled(true);
    }
}

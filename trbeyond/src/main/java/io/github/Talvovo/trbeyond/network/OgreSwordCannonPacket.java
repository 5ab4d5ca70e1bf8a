/*
 * Asks the server to use the ogre sword cannon skill for the sending player. The packet carries no
 * data, so the buffer constructor and toBytes both do nothing. sendToServer builds one on the
 * client, and handle passes the sender to OgreSwordCannonHandler.useSkillServerSide on the server
 * thread.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.handlers.OgreSwordCannonHandler;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

public class OgreSwordCannonPacket {
    public OgreSwordCannonPacket() {}

    public OgreSwordCannonPacket(FriendlyByteBuf buf) {}

    public void toBytes(FriendlyByteBuf buf) {}

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            System.out.println("Server: OgreSwordCannonPacket received.");
            ServerPlayer player = ctx.get().getSender();
            // A null sender means no server player sent the packet, so the skill is not used.
            if (player != null) {
                System.out.println("Server: Valid player found - " + player.m_7755_().getString());
                OgreSwordCannonHandler.useSkillServerSide(player);
            }
        });
        ctx.get().setPacketHandled(true);
    }

    public static void sendToServer() {
        BeyondNetwork.INSTANCE.sendToServer(new OgreSwordCannonPacket());
    }
}

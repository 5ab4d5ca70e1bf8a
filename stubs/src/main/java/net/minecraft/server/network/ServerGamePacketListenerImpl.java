// Stand-in for Minecraft's ServerGamePacketListenerImpl: the server side of a player's connection.
package net.minecraft.server.network;

import net.minecraft.network.Connection;
import net.minecraft.network.protocol.Packet;

public class ServerGamePacketListenerImpl {
    /** connection */
    public final Connection f_9742_ = new Connection();

    /** send */
    public void m_9829_(Packet<?> packet) {
        f_9742_.m_129512_(packet);
    }
}

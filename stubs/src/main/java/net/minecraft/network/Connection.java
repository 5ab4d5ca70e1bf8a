// Stand-in for Minecraft's Connection: a player's network connection; in the stand-in host both sides live in
// one process, so it only records the packets sent through it.
package net.minecraft.network;

import net.minecraft.network.protocol.Packet;

import java.util.ArrayList;
import java.util.List;

public class Connection {
    private final List<Packet<?>> sent = new ArrayList<>();

    /** send */
    public void m_129512_(Packet<?> packet) {
        sent.add(packet);
    }

    /** The packets sent through this connection, oldest first. */
    public List<Packet<?>> sentPackets() {
        return sent;
    }
}

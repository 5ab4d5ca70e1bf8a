// Stand-in for Minecraft's Packet: a message for a packet listener (not encoded in the stand-in host).
package net.minecraft.network.protocol;

import net.minecraft.network.PacketListener;

public interface Packet<T extends PacketListener> {
}

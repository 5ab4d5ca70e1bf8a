// Stand-in for Minecraft's PacketListener: the receiving side of a connection.
package net.minecraft.network;

public interface PacketListener {
}

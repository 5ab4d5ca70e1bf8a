// Stand-in for Minecraft's Npc: marks non-player characters.
package net.minecraft.world.entity.npc;

public interface Npc {
}

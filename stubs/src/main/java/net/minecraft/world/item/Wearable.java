// Stand-in for Minecraft's Wearable.
package net.minecraft.world.item;

public interface Wearable {
}

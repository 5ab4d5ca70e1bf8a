// Stand-in for Minecraft's ComponentContents: the own content of a component (literal text or a translation).
package net.minecraft.network.chat;

public interface ComponentContents {
}

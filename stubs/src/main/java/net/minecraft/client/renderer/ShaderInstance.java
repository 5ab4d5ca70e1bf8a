// Stand-in for Minecraft's ShaderInstance: a named shader (nothing is rendered).
package net.minecraft.client.renderer;

public class ShaderInstance {
}

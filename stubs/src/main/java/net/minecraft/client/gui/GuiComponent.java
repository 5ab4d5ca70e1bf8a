// Stand-in for Minecraft's GuiComponent: the GUI drawing helpers; all draw nothing here.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public abstract class GuiComponent {
    /** blit from the bound texture */
    public void m_93228_(PoseStack poseStack, int x, int y, int u, int v, int width, int height) {
    }

    /** blit with the texture size */
    public static void m_93133_(PoseStack poseStack, int x, int y, float u, float v, int width, int height, int texWidth, int texHeight) {
    }

    /** drawString of a component */
    public static void m_93243_(PoseStack poseStack, Font font, Component text, int x, int y, int color) {
    }
}

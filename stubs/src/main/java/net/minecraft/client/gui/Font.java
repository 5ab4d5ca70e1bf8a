// Stand-in for Minecraft's Font: text drawing is a no-op; widths are counted as 6 pixels a character.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;

    /** draw a string: draws nothing here, returns the end x */
    public int m_92883_(PoseStack poseStack, String text, float x, float y, int color) {
        return (int) x + width(text);
    }

    /** draw a component: draws nothing here, returns the end x */
    public int m_92889_(PoseStack poseStack, Component text, float x, float y, int color) {
        return (int) x + width(text.getString());
    }

    /** width of a string */
    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}

// Stand-in for Minecraft's Font: nothing is drawn, the drawn strings are kept in order; widths are counted as 6
// pixels a character.
package net.minecraft.client.gui;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.network.chat.Component;

public class Font {
    /** lineHeight */
    public final int f_92710_ = 9;
    private final java.util.List<String> drawn = new java.util.ArrayList<>();

    /** draw a string: keeps the text, returns the end x */
    public int m_92883_(PoseStack poseStack, String text, float x, float y, int color) {
        drawn.add(text);
        return (int) x + width(text);
    }

    /** draw a component: keeps the text, returns the end x */
    public int m_92889_(PoseStack poseStack, Component text, float x, float y, int color) {
        drawn.add(text.getString());
        return (int) x + width(text.getString());
    }

    /** The strings drawn with this font, oldest first (stand-in accessor; clear it to start over). */
    public java.util.List<String> drawn() {
        return drawn;
    }

    /** width of a string */
    public int width(String text) {
        return text == null ? 0 : text.length() * 6;
    }
}

/*
 * Colours a string one character at a time for display.
 */
package io.github.Talvovo.trbeyond.util;

import net.minecraft.ChatFormatting;

public class RainbowUtil {
    private static final ChatFormatting[] RAINBOW_COLORS = {
            ChatFormatting.RED,
            ChatFormatting.GOLD,
            ChatFormatting.YELLOW,
            ChatFormatting.GREEN,
            ChatFormatting.AQUA,
            ChatFormatting.BLUE,
            ChatFormatting.DARK_PURPLE
    };

    /**
     * Puts a section sign and the result of m_178510_ for the next colour before every character,
     * spaces included, cycling through the seven colours. The eighth character wraps back to RED,
     * and empty input returns an empty string.
     */
    public static String getRainbowText(String text) {
        StringBuilder result = new StringBuilder();
        int colorIndex = 0;

        for (char c : text.toCharArray()) {
            result.append("§").append(RAINBOW_COLORS[colorIndex % RAINBOW_COLORS.length].m_178510_()).append(c);
            colorIndex++;
        }

        return result.toString();
    }
}

// Stand-in for Minecraft's KeyboardHandler: only the key-repeat switch.
package net.minecraft.client;

public class KeyboardHandler {
    private boolean sendRepeatsToGui;

    /** setSendRepeatsToGui */
    public void m_90926_(boolean repeat) {
        this.sendRepeatsToGui = repeat;
    }
}

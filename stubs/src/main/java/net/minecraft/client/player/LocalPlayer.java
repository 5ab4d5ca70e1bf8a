// Stand-in for Minecraft's LocalPlayer: the player this client controls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;

public class LocalPlayer extends AbstractClientPlayer {
    /** minecraft */
    protected final Minecraft f_108619_;

    public LocalPlayer(Minecraft minecraft, ClientLevel level, GameProfile profile) {
        super(level, profile);
        this.f_108619_ = minecraft;
    }

    private final java.util.List<net.minecraft.network.chat.Component> shown = new java.util.ArrayList<>();

    /** displayClientMessage: shown in the chat (printed, and kept) */
    @Override
    public void m_5661_(net.minecraft.network.chat.Component message, boolean actionBar) {
        // actionBar is ignored; real action-bar messages skip the chat.
        shown.add(message);
        System.out.println("[" + m_36316_().getName() + "'s chat] " + message.getString());
    }

    /** The messages shown to this player, oldest first (stand-in accessor). */
    public java.util.List<net.minecraft.network.chat.Component> shownMessages() {
        return shown;
    }

    /** closeContainer: the menu closes and so does the open screen */
    @Override
    public void m_6915_() {
        super.m_6915_();
        f_108619_.m_91152_(null);
    }
}

// Stand-in for Minecraft's Clearable.
package net.minecraft.world;

public interface Clearable {
    /** clearContent */
    void m_6211_();
}

// Stand-in for Minecraft's GameType.
package net.minecraft.world.level;

public enum GameType {
    SURVIVAL, CREATIVE, ADVENTURE, SPECTATOR;

    /** isCreative */
    public boolean m_46408_() {
        return this == CREATIVE;
    }
}

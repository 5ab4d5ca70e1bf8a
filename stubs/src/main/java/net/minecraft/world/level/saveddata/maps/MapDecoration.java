// Stand-in for Minecraft's MapDecoration: only the decoration types.
package net.minecraft.world.level.saveddata.maps;

public class MapDecoration {
    public enum Type {
        PLAYER, FRAME, RED_MARKER, BLUE_MARKER, TARGET_X, TARGET_POINT, PLAYER_OFF_MAP, PLAYER_OFF_LIMITS, MANSION, MONUMENT, RED_X;

        /** getIcon */
        public byte m_98415_() {
            return (byte) ordinal();
        }
    }
}

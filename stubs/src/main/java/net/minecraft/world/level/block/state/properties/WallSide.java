// Stand-in for Minecraft's WallSide.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

import java.util.Locale;

public enum WallSide implements StringRepresentable {
    NONE, LOW, TALL;

    @Override
    public String m_7912_() {
        return name().toLowerCase(Locale.ROOT);
    }
}

// Stand-in for Minecraft's Half: the top or bottom half of a block.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum Half implements StringRepresentable {
    TOP, BOTTOM;

    @Override
    public String m_7912_() {
        return this == TOP ? "top" : "bottom";
    }
}

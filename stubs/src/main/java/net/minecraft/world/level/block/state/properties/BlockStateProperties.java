// Stand-in for Minecraft's BlockStateProperties: only the properties this project names.
package net.minecraft.world.level.block.state.properties;

public class BlockStateProperties {
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    public static final BooleanProperty f_61451_ = BooleanProperty.m_61465_("snowy");
}

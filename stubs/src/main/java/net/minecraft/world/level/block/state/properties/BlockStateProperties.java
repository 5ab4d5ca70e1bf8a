// Stand-in for Minecraft's BlockStateProperties: only the properties this project and its stand-in blocks name.
package net.minecraft.world.level.block.state.properties;

import net.minecraft.core.Direction;

public class BlockStateProperties {
    public static final BooleanProperty f_61362_ = BooleanProperty.m_61465_("waterlogged");
    public static final BooleanProperty f_61451_ = BooleanProperty.m_61465_("snowy");
    public static final BooleanProperty f_61446_ = BooleanProperty.m_61465_("open");
    public static final BooleanProperty f_61448_ = BooleanProperty.m_61465_("powered");
    public static final BooleanProperty f_61366_ = BooleanProperty.m_61465_("up");
    public static final DirectionProperty f_61372_ = DirectionProperty.m_156003_("facing", d -> true);
    public static final DirectionProperty f_61374_ = DirectionProperty.m_156003_("facing", d -> d.m_122434_().m_122479_());
    public static final EnumProperty<Direction.Axis> f_61365_ = EnumProperty.m_61587_("axis", Direction.Axis.class);
    public static final EnumProperty<ChestType> f_61392_ = EnumProperty.m_61587_("type", ChestType.class);
    public static final EnumProperty<Half> f_61402_ = EnumProperty.m_61587_("half", Half.class);
    public static final EnumProperty<StairsShape> f_61398_ = EnumProperty.m_61587_("shape", StairsShape.class);
    public static final EnumProperty<WallSide> f_61368_ = EnumProperty.m_61587_("east", WallSide.class);
    public static final EnumProperty<WallSide> f_61369_ = EnumProperty.m_61587_("north", WallSide.class);
    public static final EnumProperty<WallSide> f_61370_ = EnumProperty.m_61587_("south", WallSide.class);
    public static final EnumProperty<WallSide> f_61371_ = EnumProperty.m_61587_("west", WallSide.class);
}

// Stand-in for Minecraft's WallBlock: a wall post with a side state per direction; the sides are not
// recomputed from the neighbours here.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.EnumProperty;
import net.minecraft.world.level.block.state.properties.WallSide;

/**
 * Outline and collision are the inherited full cube; Minecraft gives walls a post-and-side outline
 * and a collision box taller than a block.
 */
public class WallBlock extends Block implements SimpleWaterloggedBlock {
    public static final BooleanProperty f_57949_ = BlockStateProperties.f_61366_;
    public static final EnumProperty<WallSide> f_57950_ = BlockStateProperties.f_61368_;
    public static final EnumProperty<WallSide> f_57951_ = BlockStateProperties.f_61369_;
    public static final EnumProperty<WallSide> f_57952_ = BlockStateProperties.f_61370_;
    public static final EnumProperty<WallSide> f_57953_ = BlockStateProperties.f_61371_;
    public static final BooleanProperty f_57954_ = BlockStateProperties.f_61362_;

    public WallBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_57949_, true).m_61124_(f_57950_, WallSide.NONE).m_61124_(f_57951_, WallSide.NONE)
                .m_61124_(f_57952_, WallSide.NONE).m_61124_(f_57953_, WallSide.NONE).m_61124_(f_57954_, false));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_57949_, f_57951_, f_57950_, f_57953_, f_57952_, f_57954_);
    }
}

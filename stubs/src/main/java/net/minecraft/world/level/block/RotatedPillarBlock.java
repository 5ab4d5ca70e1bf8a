// Stand-in for Minecraft's RotatedPillarBlock: a block along one axis.
package net.minecraft.world.level.block;

import net.minecraft.core.Direction;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.EnumProperty;

public class RotatedPillarBlock extends Block {
    public static final EnumProperty<Direction.Axis> f_55923_ = BlockStateProperties.f_61365_;

    public RotatedPillarBlock(BlockBehaviour.Properties properties) {
        super(properties);
        m_49959_(m_49966_().m_61124_(f_55923_, Direction.Axis.Y));
    }

    @Override
    protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
        builder.m_61104_(f_55923_);
    }

    @Override
    public BlockState m_5573_(BlockPlaceContext context) {
        return m_49966_().m_61124_(f_55923_, context.m_43719_().m_122434_());
    }

    @Override
    public BlockState m_6843_(BlockState state, net.minecraft.world.level.block.Rotation rotation) {
        if (rotation == Rotation.CLOCKWISE_90 || rotation == Rotation.COUNTERCLOCKWISE_90) {
            Direction.Axis axis = state.m_61143_(f_55923_);
            if (axis == Direction.Axis.X) return state.m_61124_(f_55923_, Direction.Axis.Z);
            if (axis == Direction.Axis.Z) return state.m_61124_(f_55923_, Direction.Axis.X);
        }
        return state;
    }
}

package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.IllusionaryBlockEntity;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.pathfinder.PathComputationType;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Fake wall: IllusionaryBlockRenderer draws the block found past the run of illusionary blocks, so
 * it looks like its surroundings, but it has no collision and anything walks straight through it.
 */
public class IllusionaryBlock extends BaseEntityBlock {

    public IllusionaryBlock() {
        // The block has no collision and no occlusion. Entities pass through it, and neighbouring
        // faces behind the fake wall are still drawn.
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76282_)
                .m_222994_()
                .m_60978_(100F)
                .m_60910_()
                .m_60955_()
        );
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The block model is never drawn. The block entity renderer draws the disguise in its
        // place.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Override
    public VoxelShape m_7952_(BlockState pState, BlockGetter pLevel, BlockPos pPos) {
        // This shape is empty like the collision shape, so the block blocks nothing around it.
        return Shapes.m_83040_();
    }

    /**
     * Empty for every entity, which is what makes the wall an illusion.
     */
    @Override
    public VoxelShape m_5939_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        return Shapes.m_83040_();
    }

    @Override
    public boolean m_7357_(BlockState pState, BlockGetter pLevel, BlockPos pPos, PathComputationType pType) {
        // Every path type counts as open, so mobs plan routes straight through the fake wall as
        // well.
        return true;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // The renderer recognises runs of illusionary blocks by this block entity.
        return new IllusionaryBlockEntity(pPos, pState);
    }
}

/*
 * Defines the block side of a short-lived dungeon light: the block gives the model, the small
 * outline and the ticker, while LanthornBlockEntity.tick keeps the time and removes it.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.LanthornBlockEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Temporary light for the dungeon: full light level, and its block entity removes it 400 ticks
 * after it starts ticking. LanthornPlacementHandler keeps two of them out of the same 5x5 square.
 */
public class LanthornBlock extends BaseEntityBlock {
    /**
     * In sixteenths of a block, a post 6 wide and 9 tall, centred on X and Z (5 to 11) and
     * standing on the floor (0 to 9).
     */
    private static final VoxelShape SHAPE = Block.m_49796_(5.0, 0.0, 5.0, 11.0, 9.0, 11.0);

    public LanthornBlock() {
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76279_)
                .m_60978_(3.5F)
                .m_60918_(SoundType.f_56743_)
                .m_60953_(state -> 15)
                .m_60955_()
        );
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock draws nothing by default, so this override is what makes the lanthorn's
        // own model show, unlike the gate and illusionary blocks, which their renderers draw.
        return RenderShape.MODEL;
    }

    @Override
    public VoxelShape m_5940_(BlockState pState, BlockGetter pLevel, BlockPos pPos, CollisionContext pContext) {
        // The block has no state properties, so one shape serves every state and context.
        return SHAPE;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        // Each placed lanthorn gets its own entity and so its own countdown.
        return new LanthornBlockEntity(pPos, pState);
    }

    /**
     * m_152132_ gives back the lambda only when the requested type is LANTHORN_BLOCK's and null
     * for any other, so the cast inside it cannot fail.
     */
    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> type) {
        // The tick itself returns early on the client, so one ticker serves both sides.
        return m_152132_(type, BeyondBlockEntities.LANTHORN_BLOCK.get(), (level, pos, state, blockEntity) -> LanthornBlockEntity.tick(level, pos, state, (LanthornBlockEntity) blockEntity));
    }
}

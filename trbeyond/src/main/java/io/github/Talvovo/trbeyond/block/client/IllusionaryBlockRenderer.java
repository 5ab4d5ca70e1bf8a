/*
 * Draws each illusionary block as a copy of a nearby real block. The render method asks
 * findCopyPos to scan outward from the entity's position: down first, then up, then each
 * horizontal direction. The first block state found is drawn on the translucent layer at the
 * entity's own position. findCopyPos steps past runs of illusionary block entities, so a whole
 * column of them mimics the same block beyond the run.
 */
package io.github.Talvovo.trbeyond.block.client;

import com.mojang.blaze3d.vertex.PoseStack;

import io.github.Talvovo.trbeyond.block.ThreadBlock;
import io.github.Talvovo.trbeyond.block.entity.IllusionaryBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class IllusionaryBlockRenderer<T extends BlockEntity> implements BlockEntityRenderer<T> {
    protected final BlockRenderDispatcher blockRenderer;
    /**
     * Blocks are compared by exact class, so subclasses of ThreadBlock are not excluded.
     */
    private static final Class<? extends Block> STEEL_THREADS_BLOCK = ThreadBlock.class;

    public IllusionaryBlockRenderer(BlockEntityRendererProvider.Context context) {
        blockRenderer = context.m_173584_();
    }

    @Override
    public void m_6922_(T blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int combinedLightIn, int combinedOverlayIn) {
        Level level = blockEntity.m_58904_();
        if (level == null) return;

        BlockPos blockPos = blockEntity.m_58899_();

        // Example: illusionary blocks sit at y 64 and 65, with air at 63 and stone at 66. For the
        // block at 64, the down scan stops on air; the up scan walks past 65 and returns 66, so
        // stone is drawn.
        BlockPos copyPos = findCopyPos(level, blockPos, Direction.DOWN);
        if (copyPos == null) copyPos = findCopyPos(level, blockPos, Direction.UP);
        if (copyPos == null) {
            for (Direction direction : Direction.values()) {
                // The vertical directions were already tried above; the rest run in enum order:
                // north, south, west, east.
                if (direction.m_122434_() == Direction.Axis.Y) continue;

                copyPos = findCopyPos(level, blockPos, direction);
                if (copyPos != null) break;
            }
        }
        if (copyPos == null) return;

        BlockState copyState = level.m_8055_(copyPos);
        if (copyState.m_60734_().getClass() == STEEL_THREADS_BLOCK) return;

        poseStack.m_85836_();
        // Pushing and popping leaves the pose stack as it was for later renderers.
        blockRenderer.m_234355_(copyState, blockPos, level, poseStack, bufferSource.m_6299_(RenderType.m_110466_()), false, level.m_213780_());
        poseStack.m_85849_();
    }

    private BlockPos findCopyPos(Level level, BlockPos pos, Direction direction) {
        BlockPos illusionaryPos = pos.m_121945_(direction);
        // An air neighbour ends the scan at once, so nothing is copied from this direction.
        if (level.m_8055_(illusionaryPos).m_60795_()) return null;

        // Keeps stepping while the block entity here is illusionary, ending on the first position
        // past the run.
        while (level.m_7702_(illusionaryPos) instanceof IllusionaryBlockEntity) {
            illusionaryPos = illusionaryPos.m_121945_(direction);
        }

        BlockState targetState = level.m_8055_(illusionaryPos);
        // A run that ends in air, or in a block whose class is exactly ThreadBlock, yields null,
        // so the caller tries the next direction.
        if (targetState.m_60795_() || targetState.m_60734_().getClass() == STEEL_THREADS_BLOCK) return null;

        return illusionaryPos;
    }
}

// Stand-in for Minecraft's BlockRenderDispatcher: block drawing calls are no-ops.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.block.state.BlockState;

public class BlockRenderDispatcher {
    /** renderBatched: draws nothing here */
    public void m_234355_(BlockState state, BlockPos pos, BlockGetter level, PoseStack poseStack, VertexConsumer buffer, boolean checkSides, RandomSource random) {
    }
}

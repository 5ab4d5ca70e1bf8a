/*
 * Draws the door model for an AnimateDoorBlockEntity, but only while its block state's
 * CAN_GENERATE flag is true. The model is built once in the constructor from the baked layer. On
 * each render call it is turned and shifted by the FACING property and posed from the block state.
 * It is then drawn at a fixed full light value instead of the world light passed in.
 */
package io.github.Talvovo.trbeyond.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.client.DungeonDoorModel;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

public class DungeonDoorBlockEntityRenderer implements BlockEntityRenderer<AnimateDoorBlockEntity> {
    private static final ResourceLocation TEXTURE = Database.rl("textures/models/dungeon_doors.png");
    
    private final DungeonDoorModel model;
    
    public DungeonDoorBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {
        this.model = new DungeonDoorModel(ctx.m_173582_(DungeonDoorModel.LAYER));
    }
    
    @Override
    public void m_6922_(AnimateDoorBlockEntity blockEntity, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        if(blockEntity == null) return;
        BlockState state = blockEntity.m_58900_();
        Direction dir = state.m_61143_(DungeonUnlockerBlock.FACING);
    
        boolean canRender = state.m_61143_(DungeonUnlockerBlock.CAN_GENERATE);
        if(canRender) {
            // Everything up to the matching pop only affects this door, so later renders see an
            // unchanged stack.
            poseStack.m_85836_();
            // The rotation comes first, so the flip and the offset below act in the door's
            // already-turned frame.
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(dir.m_122435_()));
            // Flips X and Y so the model, built like an entity model, renders upright.
            poseStack.m_85841_(-1F, -1F, 1F);
            // Picks the facing's Z step on the Z axis and its X step otherwise. Example: a Z-axis
            // facing with step -1 gives a shift of (0.5, -0.5, -0.5), and an X-axis facing with
            // step +1 gives (-0.5, -0.5, -0.5).
            poseStack.m_85837_(-0.5F * (dir.m_122434_() == Direction.Axis.Z ? dir.m_122431_() : dir.m_122429_()), -0.5D, 0.5F * (dir.m_122434_() == Direction.Axis.Z ? dir.m_122431_() : -dir.m_122429_()));
            // Used in place of combinedLight so the door looks the same whatever the surrounding
            // light.
            int fullLight = 15728880;
            VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110446_(TEXTURE));
            this.model.setupAnim(state);
            model.m_7695_(poseStack, vertexConsumer, fullLight, combinedOverlay, 1, 1, 1, 1);
            poseStack.m_85849_();
        }
    }
}

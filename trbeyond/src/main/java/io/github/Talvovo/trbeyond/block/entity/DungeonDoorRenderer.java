/*
 * Draws the dungeon door for dungeon unlocker blocks whose CAN_GENERATE property is set, choosing
 * one of two models and textures by the block's FLOOR value. The block state drives all of it:
 * FACING sets the orientation, FLOOR selects the model and texture pair, and the chosen model's
 * setupAnim reads the same state before drawing. Both models are built once in the constructor and
 * reused on every render call.
 */
package io.github.Talvovo.trbeyond.block.entity;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.Database;
import io.github.Talvovo.trbeyond.block.DungeonUnlockerBlock;
import io.github.Talvovo.trbeyond.block.client.DungeonDoorModel0;
import io.github.Talvovo.trbeyond.block.client.DungeonDoorModel1;
import io.github.Talvovo.trbeyond.block.client.DungeonDoorModelBase;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.NotNull;

public class DungeonDoorRenderer implements BlockEntityRenderer<AnimateDoorBlockEntity>
{
    private static final ResourceLocation TEXTURE0 = Database.rl("textures/models/dungeon_doors.png");
    private static final ResourceLocation TEXTURE1 = Database.rl("textures/models/forest_dungeon_doors.png");
    private final DungeonDoorModel0 model0;
    private final DungeonDoorModel1 model1;

    /**
     * Bakes each model from its registered layer once, so rendering only has to pick between these
     * two instances.
     */
    public DungeonDoorRenderer(BlockEntityRendererProvider.@NotNull Context ctx) {
        model0 = new DungeonDoorModel0(ctx.m_173582_(DungeonDoorModel0.LAYER));
        model1 = new DungeonDoorModel1(ctx.m_173582_(DungeonDoorModel1.LAYER));
    }

    @Override
    public void m_6922_(AnimateDoorBlockEntity blockEntity, float partialTicks, PoseStack poseStack, @NotNull MultiBufferSource bufferSource, int combinedLight, int combinedOverlay) {
        // A null entity draws nothing.
        if(blockEntity == null) return;

        BlockState state = blockEntity.m_58900_();
        Direction dir = state.m_61143_(DungeonUnlockerBlock.FACING);
        int floor = state.m_61143_(DungeonUnlockerBlock.FLOOR);

        // Blocks without CAN_GENERATE draw no door. The push and pop both sit inside this branch,
        // so they always pair up.
        if(state.m_61143_(DungeonUnlockerBlock.CAN_GENERATE)) {
            poseStack.m_85836_();

            {
                ResourceLocation texture = this.getTexture(floor);
                DungeonDoorModelBase model = this.getModel(floor);

                // Turns the model to match FACING, then mirrors it on X and Y.
                poseStack.m_85845_(Vector3f.f_122225_.m_122240_(dir.m_122435_()));
                poseStack.m_85841_(-1.0F, -1.0F, 1.0F);
                // Shifts the model by half a block using the Z component for Z-axis facings and
                // the X component otherwise. A Z component of +1 gives (-0.5, -0.5, 0.5). An X
                // component of +1 gives (-0.5, -0.5, -0.5).
                poseStack.m_85837_(
                        -0.5F * (dir.m_122434_() == Direction.Axis.Z ? dir.m_122431_() : dir.m_122429_()),
                        -0.5,
                        0.5F * (dir.m_122434_() == Direction.Axis.Z ? dir.m_122431_() : -dir.m_122429_()));

                // Full block and sky light, so the door always renders fully lit
                int fullLight = 15728880;

                VertexConsumer vertexConsumer = bufferSource.m_6299_(RenderType.m_110446_(texture));

                // The model is posed from the block state before the draw call, so the draw uses
                // this state's pose.
                model.setupAnim(state);
                // combinedLight is ignored in favour of fullLight, and the four 1.0 values draw
                // with no tint.
                model.m_7695_(poseStack, vertexConsumer, fullLight, combinedOverlay, 1.0f, 1.0f, 1.0f, 1.0f);

            }


            poseStack.m_85849_();
        }
    }

    /**
     * Floor 0 maps to the first texture. Every other value, negative ones included, maps to the
     * second.
     */
    private ResourceLocation getTexture(int floor) {
        if (floor == 0) {
            return TEXTURE0;
        } else {
            return TEXTURE1;
        }
    }

    /**
     * Uses the same floor rule as getTexture, so the model and texture always stay paired.
     */
    private DungeonDoorModelBase getModel(int floor) {
        if (floor == 0) {
            return this.model0;
        } else {
            return this.model1;
        }
    }
}

/*
 * Shared renderer for the dungeon chests; subclasses supply the lid, bottom and lock parts and a
 * texture. Each frame it checks that the block is a DungeonChestBlock and turns the pose stack to
 * the block's facing. It then combines lid openness and light across connected halves and draws
 * the three parts with the lid swung open. A second visibility check keeps a chest drawn while
 * only its connected half is in range.
 */
package io.github.Talvovo.trbeyond.block.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;
import com.mojang.math.Vector3f;

import io.github.Talvovo.trbeyond.block.DungeonChestBlock;
import io.github.Talvovo.trbeyond.block.entity.DungeonChestBlockEntity;

import it.unimi.dsi.fastutil.floats.Float2FloatFunction;
import it.unimi.dsi.fastutil.ints.Int2IntFunction;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BrightnessCombiner;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.LidBlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.ChestType;
import net.minecraft.world.phys.Vec3;

public abstract class DungeonChestRenderer<T extends BlockEntity & LidBlockEntity> implements BlockEntityRenderer<T> {
    private final ResourceLocation BLANK = new ResourceLocation("tensura", "textures/blank_texture.png");
    /**
     * Subclass constructors assign these before any rendering, and render draws all three.
     */
    protected ModelPart lid;
    protected ModelPart bottom;
    protected ModelPart lock;

    public boolean m_5932_(T pBlockEntity) {
        return true;
    }

    public void m_6922_(T tileEntityIn, float partialTicks, PoseStack poseStack, MultiBufferSource bufferSource, int combinedLightIn, int combinedOverlayIn) {
        // The cast requires every entity given to this renderer to be a DungeonChestBlockEntity;
        // any other type throws ClassCastException.
        DungeonChestBlockEntity tileEntity = (DungeonChestBlockEntity)tileEntityIn;
        Level level = tileEntity.m_58904_();
        BlockState blockState = tileEntity.m_58900_();
        Block block = blockState.m_60734_();
        // Blocks of any other type draw nothing and leave the pose stack untouched.
        if (block instanceof DungeonChestBlock abstractChestBlock) {
            poseStack.m_85836_();
            Direction direction = (Direction)blockState.m_61143_(DungeonChestBlock.FACING);
            float rotation = direction.m_122435_();
            // The offset is 0 for the LEFT half and 1 otherwise, and it moves along the axis
            // across the chest's face. For example, a NORTH-facing non-left half translates x by
            // -0.5 instead of 0.5. Facings other than the four horizontal ones get no translation
            // here.
            switch (direction) {
                case NORTH:
                    poseStack.m_85837_(0.5D - getTranslateOffset(blockState), 0.0D, 0.5D);
                    break;
                case SOUTH:
                    poseStack.m_85837_(-0.5D + getTranslateOffset(blockState), 0.0D, -0.5D);
                    break;
                case WEST:
                    poseStack.m_85837_(0.5D, 0.0D, -0.5D + getTranslateOffset(blockState));
                    break;
                case EAST:
                    poseStack.m_85837_(-0.5D, 0.0D, 0.5D - getTranslateOffset(blockState));
            }

            // The rotations sit between two translations, so they turn the model about a point
            // inside the block rather than about its origin.
            poseStack.m_85837_(0.5D, -0.5D, 0.5D);
            poseStack.m_85845_(Vector3f.f_122224_.m_122240_(rotation));
            poseStack.m_85845_(Vector3f.f_122226_.m_122240_(180.0F));
            poseStack.m_85845_(Vector3f.f_122225_.m_122240_(180.0F));
            poseStack.m_85837_(-0.5D, -0.5D, -0.5D);
            // combine gathers both halves of a connected chest, so the openness and brightness
            // below come from the pair rather than from this half alone.
            DoubleBlockCombiner.NeighborCombineResult<? extends DungeonChestBlockEntity> neighborCombineResult = abstractChestBlock.combine(blockState, level, tileEntityIn.m_58899_(), true);
            float openness = ((Float2FloatFunction)neighborCombineResult.m_5649_(DungeonChestBlock.opennessCombiner(tileEntity))).get(partialTicks);
            // These two lines ease the value to 1 - (1 - o)^3, so the lid moves fast at first and
            // slows near fully open; o = 0.5 gives 1 - 0.125 = 0.875.
            openness = 1.0F - openness;
            openness = 1.0F - openness * openness * openness;
            int brightness = ((Int2IntFunction)neighborCombineResult.m_5649_((DoubleBlockCombiner.Combiner)new BrightnessCombiner())).applyAsInt(combinedLightIn);
            // Only the left half draws the textured model; other halves render blank
            ResourceLocation location = (blockState.m_61143_(DungeonChestBlock.TYPE)) != ChestType.LEFT ? BLANK : getTexture();
            RenderType cameo = RenderType.m_110452_(location);
            render(poseStack, bufferSource.m_6299_(cameo), lid, lock, bottom, openness, brightness, combinedOverlayIn);
            poseStack.m_85849_();
        }
    }

    private double getTranslateOffset(BlockState blockState) {
        // This returns 1 for any half that is not LEFT, single chests included, and 0 for LEFT.
        return blockState.m_61143_(DungeonChestBlock.TYPE) != ChestType.LEFT ? 1 : 0;

    }

    protected abstract ResourceLocation getTexture();

    private void render(PoseStack poseStack, VertexConsumer vertexConsumer, ModelPart lid, ModelPart lock, ModelPart bottom, float openness, int brightness, int combinedOverlayIn) {
        // The lid turns about x by openness times pi/2, negated: openness 1 gives about -1.571
        // radians, or 90 degrees open, and 0 leaves it closed.
        lid.f_104203_ = -(openness * 1.5707964F);
        // The lock copies the lid's angle so it swings with the lid's front.
        lock.f_104203_ = lid.f_104203_;
        lid.m_104301_(poseStack, vertexConsumer, brightness, combinedOverlayIn);
        lock.m_104301_(poseStack, vertexConsumer, brightness, combinedOverlayIn);
        bottom.m_104301_(poseStack, vertexConsumer, brightness, combinedOverlayIn);
    }

    @Override
    public boolean m_142756_(T tileEntity, Vec3 pCameraPos) {
        // When the default check fails, the chest is still drawn if the centre of the connected
        // half's block is within the range this renderer reports. This keeps a two-block chest
        // visible while only one half is close enough.
        if (BlockEntityRenderer.super.m_142756_(tileEntity, pCameraPos)) {
            return true;
        } else {
            BlockPos pos = tileEntity.m_58899_().m_121945_(DungeonChestBlock.getConnectedDirection(tileEntity.m_58900_()));
            return Vec3.m_82512_(pos).m_82509_(pCameraPos, this.m_142163_());
        }
    }
}

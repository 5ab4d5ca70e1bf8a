/*
 * Renders the slime floor block entity through GeckoLib with a SlimeFloorModel created once per
 * renderer, and keeps the parent's visibility checks.
 */
package io.github.Talvovo.trbeyond.block.client.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.block.entity.SlimeFloorBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class SlimeFloorRenderer extends GeoBlockRenderer<SlimeFloorBlockEntity> {
    public SlimeFloorRenderer(BlockEntityRendererProvider.Context rendererDispatcherIn) {
        super(rendererDispatcherIn, new SlimeFloorModel());
    }

    /**
     * Builds the render type from getTextureLocation(animatable), the animated frame, through
     * RenderType.m_110473_. The texture argument and the other parameters are not read.
     */
    @Override
    public RenderType getRenderType(SlimeFloorBlockEntity animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return RenderType.m_110473_(getTextureLocation(animatable));
    }
}

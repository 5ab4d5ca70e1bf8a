/*
 * Renders the slime ceiling block entity through GeckoLib with a SlimeCeilingModel created once
 * per renderer, and draws it regardless of screen or camera position.
 */
package io.github.Talvovo.trbeyond.block.client.geo;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.block.entity.SlimeCeilingBlockEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

import software.bernie.geckolib3.renderers.geo.GeoBlockRenderer;

public class SlimeCeilingRenderer extends GeoBlockRenderer<SlimeCeilingBlockEntity> {
    public SlimeCeilingRenderer(BlockEntityRendererProvider.Context rendererDispatcherIn) {
        super(rendererDispatcherIn, new SlimeCeilingModel());
    }

    /**
     * Returns true for every block entity, whatever its position.
     */
    public boolean shouldRenderOffScreen(SlimeCeilingBlockEntity blockEntity) {
        return true;
    }

    /**
     * Returns true for any block entity and any camera position, so neither one filters this block
     * out here.
     */
    public boolean shouldRender(SlimeCeilingBlockEntity tileEntity, Vec3 cameraPos) {
        return true;
    }

    /**
     * Builds the render type from getTextureLocation(animatable), the current animated frame,
     * through RenderType.m_110473_. The texture argument and the other parameters are not read.
     */
    @Override
    public RenderType getRenderType(SlimeCeilingBlockEntity animatable, float partialTick, PoseStack poseStack, MultiBufferSource bufferSource, VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return RenderType.m_110473_(getTextureLocation(animatable));
    }
}

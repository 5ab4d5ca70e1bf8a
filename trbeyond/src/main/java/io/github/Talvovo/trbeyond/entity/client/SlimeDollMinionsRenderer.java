/*
 * Draws SlimeDollMinions through GeckoLib with SlimeDollMinionsModel, so geometry, texture and
 * animation come from that model's fixed paths. The constructor sets the inherited f_114477_ to
 * 0.5. getRenderType calls m_85841_ with 0.6 on all three axes of the pose stack before picking a
 * render type from the entity's texture. getDeathMaxRotation returns zero.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.SlimeDollMinions;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class SlimeDollMinionsRenderer extends GeoEntityRenderer<SlimeDollMinions> {
    public SlimeDollMinionsRenderer(EntityRendererProvider.Context context) {
        super(context, new SlimeDollMinionsModel());
        this.f_114477_ = 0.5f;
    }

    @Override
    public RenderType getRenderType(SlimeDollMinions animatable, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // This call changes the stack that the renderer passes in, as a side effect of choosing
        // the render type, so removing it drops the 0.6 factor from every draw.
        stack.m_85841_(0.6F, 0.6F, 0.6F);
        return RenderType.m_110473_(this.getTextureLocation(animatable));
    }

    @Override
    protected float getDeathMaxRotation(SlimeDollMinions entityLivingBaseIn) {
        // Returns zero for every entity, without reading its argument.
        return 0.0F;
    }
}

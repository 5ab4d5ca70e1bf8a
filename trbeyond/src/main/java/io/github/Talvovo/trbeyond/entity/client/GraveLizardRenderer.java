/*
 * Draws the GraveLizard through GeckoLib with GraveLizardModel. Whenever a render type is
 * requested, it first applies m_85841_ with 0.4 on all three axes to the pose stack it was given.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.GraveLizard;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class GraveLizardRenderer extends GeoEntityRenderer<GraveLizard> {
    public GraveLizardRenderer(EntityRendererProvider.Context ctx) {
        super(ctx, new GraveLizardModel());
        this.f_114477_ = 0.5f;
    }
    @Override
    public RenderType getRenderType(GraveLizard entity, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        stack.m_85841_(0.4f,0.4f, 0.4f);

        // The render type is built from getTextureLocation(entity), and the textureLocation
        // argument goes unused.
        return RenderType.m_110473_(getTextureLocation(entity));
    }
}

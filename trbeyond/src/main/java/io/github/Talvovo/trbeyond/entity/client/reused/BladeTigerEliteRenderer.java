/*
 * Draws a blade tiger through GeckoLib with the shared BladeTigerModel and picks one of two
 * tensura textures from the entity's isWhite flag. getRenderType may scale the pose stack first,
 * then builds the render type from getTextureLocation rather than from its textureLocation
 * argument.
 */
package io.github.Talvovo.trbeyond.entity.client.reused;

import com.github.manasmods.tensura.entity.BladeTigerEntity;
import com.github.manasmods.tensura.entity.client.BladeTigerModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class BladeTigerEliteRenderer extends GeoEntityRenderer<BladeTigerEntity> {
    public BladeTigerEliteRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BladeTigerModel());
        this.f_114477_ = 1;
    }

    @Override
    public ResourceLocation getTextureLocation(BladeTigerEntity instance) {
        // The white texture is used only when isWhite returns true; every other tiger gets
        // blade_tiger.png, and a new ResourceLocation is created on each call.
        return instance.isWhite() ? new ResourceLocation("tensura", "textures/entity/blade_tiger/blade_tiger_white.png")
                : new ResourceLocation("tensura", "textures/entity/blade_tiger/blade_tiger.png");
    }

    /**
     * The scale call changes the caller's pose stack, so it also applies to whatever the caller
     * draws with that stack after this method returns.
     */
    @Override
    public RenderType getRenderType(BladeTigerEntity tiger, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // Babies are rendered at half size
        if (tiger.m_6162_()) stack.m_85841_(0.5F, 0.5F, 0.5F);
        return RenderType.m_110473_(this.getTextureLocation(tiger));
    }

}

/*
 * Draws the ogre lord with an OgreLordModel through the inherited geo entity renderer. The texture
 * path is written out both here and in OgreLordModel, so the two must be changed together. m_5478_
 * routes a plain Entity into the same texture lookup.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class OgreLordRenderer extends GeoEntityRenderer<OgreLordEntity> {
    public OgreLordRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new OgreLordModel());
        this.f_114477_ = 0.8f ;
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull OgreLordEntity ogreLord) {
        return new ResourceLocation("trbeyond", "textures/entity/ogrelord.png");
    }

    /**
     * Passes every argument through unchanged, so the inherited renderer alone decides the render
     * type for this texture.
     */
    @Override
    public RenderType getRenderType(OgreLordEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * The cast throws ClassCastException for any entity that is not an OgreLordEntity.
     */
    public @NotNull ResourceLocation m_5478_(@NotNull Entity entity) {
        return this.getTextureLocation((OgreLordEntity) entity);
    }
}

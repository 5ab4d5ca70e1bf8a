/*
 * Draws the ogre sub entity with an OgreSubModel and the ogre lord texture. Unlike
 * OgreLordRenderer, each render-type request first calls m_85841_ on the pose stack with 0.7 for
 * all three arguments and only then lets the inherited renderer choose the type.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.OgreSubEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class OgreSubRenderer extends GeoEntityRenderer<OgreSubEntity> {
    public OgreSubRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new OgreSubModel());
        this.f_114477_ = 0.8f;
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull OgreSubEntity ogresub) {
        return new ResourceLocation("trbeyond", "textures/entity/ogrelord.png");
    }

    @Override
    public RenderType getRenderType(OgreSubEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        // This runs on every request and before the super call, so its effect on poseStack is
        // already in place when the stack is handed to the inherited method.
        poseStack.m_85841_(0.7f, 0.7f, 0.7f);
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * The cast means only OgreSubEntity instances may reach this method.
     */
    public @NotNull ResourceLocation m_5478_(@NotNull Entity entity) {
        return this.getTextureLocation((OgreSubEntity) entity);
    }
}

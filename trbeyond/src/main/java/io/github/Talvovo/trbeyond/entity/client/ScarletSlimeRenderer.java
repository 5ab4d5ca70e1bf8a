/*
 * Draws the scarlet slime with a ScarletSlimeModel through the inherited geo entity renderer, with
 * f_114477_ set to 0.4. The texture path is written both here and in ScarletSlimeModel, so the two
 * must be edited together.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.ScarletSlimeEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class ScarletSlimeRenderer extends GeoEntityRenderer<ScarletSlimeEntity> {
    public ScarletSlimeRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ScarletSlimeModel());
        this.f_114477_ = 0.4f ;
    }

    @Override
    public @NotNull ResourceLocation getTextureLocation(@NotNull ScarletSlimeEntity ogreLord) {
        return new ResourceLocation("trbeyond", "textures/entity/scarlet_slime.png");
    }

    @Override
    public RenderType getRenderType(ScarletSlimeEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {

        // Forwards every argument unchanged, so the inherited renderer alone decides the render
        // type.
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * Any entity that is not a ScarletSlimeEntity makes the cast throw ClassCastException;
     * otherwise the fixed scarlet slime texture is returned.
     */
    public @NotNull ResourceLocation m_5478_(@NotNull Entity entity) {
        return this.getTextureLocation((ScarletSlimeEntity) entity);
    }
}

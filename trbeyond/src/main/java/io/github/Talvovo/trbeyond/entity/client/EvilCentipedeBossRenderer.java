/*
 * Renders the evil centipede boss through EvilCentipedeBossModel, with one fixed texture and the
 * render type inherited from GeckoLib.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class EvilCentipedeBossRenderer extends GeoEntityRenderer<EvilCentipedeBossEntity> {
    public EvilCentipedeBossRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new EvilCentipedeBossModel());
        // The largest such value among these renderers, above the spider's 0.7F.
        this.f_114477_ = 0.8F;
    }

    @NotNull
    public ResourceLocation getTextureLocation(@NotNull EvilCentipedeBossEntity boss) {
        return new ResourceLocation("trbeyond", "textures/entity/evil_centipede_boss.png");
    }

    /**
     * Plain delegation to super: the texture parameter is passed on as given, and no pose-stack
     * scaling is applied here.
     */
    public RenderType getRenderType(EvilCentipedeBossEntity animatable, float partialTick, PoseStack stack, @Nullable MultiBufferSource renderTypeBuffer, @Nullable VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation texture) {
        return super.getRenderType(animatable, partialTick, stack, renderTypeBuffer, vertexBuilder, packedLightIn, texture);
    }

    @NotNull
    public ResourceLocation m_5478_(@NotNull Entity entity) {
        return this.getTextureLocation((EvilCentipedeBossEntity) entity);
    }
}

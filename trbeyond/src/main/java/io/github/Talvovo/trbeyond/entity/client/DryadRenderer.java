/*
 * Renders the dryad through DryadModel with GeckoLib, using one fixed texture and leaving the
 * render type to GeckoLib.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.DryadEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class DryadRenderer extends GeoEntityRenderer<DryadEntity> {
    public DryadRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new DryadModel());
        // Same value the slime doll renderers use.
        this.f_114477_ = 0.3F;
    }

    public ResourceLocation getTextureLocation(DryadEntity animatable) {
        return new ResourceLocation("trbeyond", "textures/entity/dryad.png");
    }

    /**
     * Adds nothing to the inherited behavior: the texture argument goes to super unchanged. The
     * slime and spider renderers instead rebuild it from getTextureLocation.
     */
    public RenderType getRenderType(DryadEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * Requires a DryadEntity, since the argument is cast before delegating.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((DryadEntity) entity);
    }
}

/*
 * Draws MjollmileEntity with GeckoLib's GeoEntityRenderer, using a new MjollmileModel for
 * geometry, texture and animation. The constructor sets one inherited float. Both texture lookups
 * resolve to the fixed mjollmile.png path that the model also returns.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.MjollmileEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class MjollmileRenderer extends GeoEntityRenderer<MjollmileEntity> {

    public MjollmileRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MjollmileModel());
        // Sets the inherited f_114477_ field to 0.3f for each instance, the value every renderer
        // here uses.
        this.f_114477_ = 0.3f;
    }

    /**
     * Duplicates MjollmileModel's texture string rather than asking the model, so the two must
     * stay equal.
     */
    public ResourceLocation getTextureLocation(MjollmileEntity animatable) {
        return new ResourceLocation("trbeyond","textures/entity/mjollmile.png");
    }

    /**
     * Passes every argument to the superclass unchanged and returns its result.
     */
    public RenderType getRenderType(MjollmileEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * Casts the Entity to MjollmileEntity, so an entity of another type throws ClassCastException.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return getTextureLocation((MjollmileEntity) entity);
    }
}

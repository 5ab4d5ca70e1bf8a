/*
 * Renders the blue slime doll through BlueSlimeDollModel. It keeps the doll upright on death and
 * builds the render type from the renderer's own texture path.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.slime.BlueSlimeDollEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class BlueSlimeDollRenderer extends GeoEntityRenderer<BlueSlimeDollEntity> {
    public BlueSlimeDollRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BlueSlimeDollModel());
        this.f_114477_ = 0.3F;
    }

    /**
     * Returning 0 gives GeckoLib's death handling no rotation, so a dying doll does not tip over.
     */
    protected float getDeathMaxRotation(BlueSlimeDollEntity entityLivingBaseIn) {
        return 0.0F;
    }

    public ResourceLocation getTextureLocation(BlueSlimeDollEntity entity) {
        return new ResourceLocation("trbeyond", "textures/entity/blue_slime_doll.png");
    }

    /**
     * The textureLocation parameter is ignored, and the type is built with m_110473_ from
     * getTextureLocation, so the texture always matches that method.
     */
    public RenderType getRenderType(BlueSlimeDollEntity slime, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        return RenderType.m_110473_(this.getTextureLocation(slime));
    }

    /**
     * Requires a BlueSlimeDollEntity, since the argument is cast before delegating.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((BlueSlimeDollEntity) entity);
    }
}

/*
 * Draws the red slime doll with a RedSlimeDollModel. Its render type is built directly from its
 * own texture by RenderType.m_110473_ instead of the inherited choice.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.slime.RedSlimeDollEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class RedSlimeDollRenderer extends GeoEntityRenderer<RedSlimeDollEntity> {
    public RedSlimeDollRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new RedSlimeDollModel());
        this.f_114477_ = 0.3f ;
    }
    @Override
    public ResourceLocation getTextureLocation(RedSlimeDollEntity animatable) {
        return new ResourceLocation ("trbeyond", "textures/entity/red_slime_doll.png");
    }
    @Override
    public RenderType getRenderType(RedSlimeDollEntity slime, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // Every argument except the entity is ignored, including the texture passed in. The result
        // always follows getTextureLocation, so a different texture from the caller has no effect.
        return RenderType.m_110473_(this.getTextureLocation(slime));
    }

    /**
     * Casts, so only a RedSlimeDollEntity may be passed.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((RedSlimeDollEntity) entity);
    }
}

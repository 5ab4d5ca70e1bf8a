/*
 * Draws the slime wall with a SlimeWallModel. Its render type is built straight from its own
 * texture by RenderType.m_110473_ rather than by the inherited path.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.SlimeWallEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class SlimeWallRenderer extends GeoEntityRenderer<SlimeWallEntity> {
    public SlimeWallRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SlimeWallModel());
        this.f_114477_ = 0.3f ;
    }
    @Override
    public ResourceLocation getTextureLocation(SlimeWallEntity animatable) {
        return new ResourceLocation ("trbeyond", "textures/entity/slime_wall.png");
    }
    @Override
    public RenderType getRenderType(SlimeWallEntity slime, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // Every argument besides the entity is ignored, so the textureLocation passed in never
        // changes the result; the render type follows getTextureLocation alone.
        return RenderType.m_110473_(this.getTextureLocation(slime));
    }
    public ResourceLocation m_5478_(Entity entity) {
        // Only SlimeWallEntity instances may be passed, since the cast throws for any other
        // entity.
        return this.getTextureLocation((SlimeWallEntity) entity);
    }
}

/*
 * Renders the slime head as a GeckoLib projectile using a SlimeDollHeadModel, with f_114477_ set
 * to 0.5f like the boss renderer.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.SlimeDollHeadEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoProjectilesRenderer;

public class SlimeDollHeadRenderer extends GeoProjectilesRenderer<SlimeDollHeadEntity> {
    public SlimeDollHeadRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SlimeDollHeadModel());
        this.f_114477_ = 0.5f;
    }

    @Override
    public RenderType getRenderType(SlimeDollHeadEntity entity, float partialTicks, PoseStack stack,
                                    MultiBufferSource buffer, VertexConsumer vertexBuilder, int packedLight,
                                    ResourceLocation texture) {
        // A scale of 1 on each component leaves the pose as it is. The render type comes from
        // m_5478_(entity) rather than from the texture parameter, whereas the boss renderer calls
        // getTextureLocation here.
        stack.m_85841_(1f,1,1f);
        return RenderType.m_110473_(this.m_5478_(entity));
    }
}

/*
 * Renders the slime boss through GeckoLib with a SlimeDollBossModel. It sets f_114477_ to 0.5f at
 * construction and overrides the render type and the death rotation.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.SlimeDollBossEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class SlimeDollBossRenderer  extends GeoEntityRenderer<SlimeDollBossEntity> {
    public SlimeDollBossRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new SlimeDollBossModel());
        this.f_114477_ = 0.5f;
    }

    @Override
    public RenderType getRenderType(SlimeDollBossEntity entity, float partialTicks, PoseStack stack,
                                    MultiBufferSource buffer, VertexConsumer vertexBuilder, int packedLight,
                                    ResourceLocation texture) {
        // Scaling by 1 on all three components leaves the pose unchanged. The render type is built
        // from getTextureLocation(entity), not from the texture argument.
        stack.m_85841_(1f,1,1f);
        return RenderType.m_110473_(this.getTextureLocation(entity));
    }

    @Override
    protected float getDeathMaxRotation(SlimeDollBossEntity entityLivingBaseIn) {
        // A maximum of 0 degrees means the boss is not turned while dying.
        return 0.0F;
    }
}

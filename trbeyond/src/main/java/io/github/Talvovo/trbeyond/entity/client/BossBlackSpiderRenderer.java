/*
 * Draws the boss black spider with GeckoLib and picks one of three textures. It also scales the
 * pose stack by a size that depends on m_6162_.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.github.manasmods.tensura.config.client.TensuraClientConfig;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class BossBlackSpiderRenderer extends GeoEntityRenderer<BossBlackSpiderEntity> {
    public BossBlackSpiderRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new BossBlackSpiderModel());
        this.f_114477_ = 0.7F;
    }

    public ResourceLocation getTextureLocation(BossBlackSpiderEntity entity) {
        return getSpiderTexture(entity);
    }

    /**
     * The arachnophobia client setting comes first: when it is on, the safe texture is used
     * whether or not the spider is striped. Otherwise isStriped chooses between the striped and
     * plain textures. The model calls this same method, which keeps the two in step.
     */
    public static ResourceLocation getSpiderTexture(BossBlackSpiderEntity instance) {
        if ((Boolean) TensuraClientConfig.INSTANCE.displayConfig.arachnophobia.get()) {
            return new ResourceLocation("trbeyond", "textures/entity/boss_black_spider_safe.png");
        } else {
            return instance.isStriped() ? new ResourceLocation("trbeyond", "textures/entity/boss_black_spider_striped.png") : new ResourceLocation("trbeyond", "textures/entity/boss_black_spider.png");
        }
    }

    public RenderType getRenderType(BossBlackSpiderEntity animatable, float partialTicks, PoseStack stack, @Nullable MultiBufferSource renderTypeBuffer, @Nullable VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // The size is 0.375 when m_6162_ is true and 0.75 otherwise, half the usual value.
        // m_85841_ applies it to all three axes of the pose stack each time a render type is
        // requested.
        float size = animatable.m_6162_() ? 0.375F : 0.75F;
        stack.m_85841_(size, size, size);
        // The textureLocation parameter is ignored, and the texture comes from getTextureLocation.
        return RenderType.m_110473_(this.getTextureLocation(animatable));
    }

    /**
     * Requires a BossBlackSpiderEntity, since the argument is cast before delegating.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((BossBlackSpiderEntity) entity);
    }
}

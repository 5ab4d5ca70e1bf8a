/*
 * Draws MimicChestEntity through GeckoLib's GeoEntityRenderer, with a new MimicChestModel choosing
 * gold or silver resources. The constructor sets one inherited float. Texture lookups repeat the
 * model's isGolden branch, so both give the same file for a given entity. The untyped lookup casts
 * and delegates to the typed one.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.misc.MimicChestEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class MimicChestRenderer extends GeoEntityRenderer<MimicChestEntity> {
    public MimicChestRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new MimicChestModel());
        // Sets the inherited f_114477_ field to 0.3f for each instance, matching the other
        // renderers shown.
        this.f_114477_ = 0.3f;
    }
    /**
     * Repeats MimicChestModel.getTextureResource's branch and paths, so any new variant or rename
     * must be added in both places.
     */
    public ResourceLocation getTextureLocation(MimicChestEntity animatable) {
        if (animatable.isGolden()) {
            return new ResourceLocation("trbeyond", "textures/entity/gold_mimic.png");
        } else{
            return new ResourceLocation("trbeyond", "textures/entity/silver_mimic.png");
        }
    }
    /**
     * Returns the superclass render type with every argument passed through unchanged.
     */
    public RenderType getRenderType(MimicChestEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * Casts the Entity to MimicChestEntity, so another entity type throws ClassCastException
     * before isGolden is read.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return getTextureLocation((MimicChestEntity) entity);
    }
}

/*
 * Draws KaoruEntity with GeckoLib's GeoEntityRenderer, backed by a new KaoruModel for geometry,
 * texture and animation. The constructor sets one inherited float. Both texture lookups resolve to
 * the fixed kaoru.png path that the model also names.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.KaoruEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class KaoruRenderer extends GeoEntityRenderer<KaoruEntity> {
    public KaoruRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new KaoruModel());
        // Sets the inherited f_114477_ field to 0.3f for each instance, the value shared by every
        // renderer here.
        this.f_114477_ = 0.3f;
    }
    /**
     * Duplicates KaoruModel's texture string instead of calling the model, so both must change
     * together.
     */
    public ResourceLocation getTextureLocation(KaoruEntity animatable) {
        return new ResourceLocation("trbeyond","textures/entity/kaoru.png");
    }

    /**
     * Returns the superclass render type with every argument passed on unchanged.
     */
    public RenderType getRenderType(KaoruEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * Casts to KaoruEntity, so an entity of another type throws ClassCastException.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return getTextureLocation((KaoruEntity) entity);
    }
}

/*
 * Draws a hound dog through GeckoLib with the shared HoundDogModel and picks its texture from the
 * entity's state. getRenderType rebuilds the render type from that texture and ignores its own
 * textureLocation argument.
 */
package io.github.Talvovo.trbeyond.entity.client.reused;

import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.entity.client.HoundDogModel;
import com.github.manasmods.tensura.entity.variant.HoundDogVariant;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class HoundDogEliteRenderer extends GeoEntityRenderer<HoundDogEntity> {
    public HoundDogEliteRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new HoundDogModel());
        this.f_114477_ = 1;
    }

    @Override
    public ResourceLocation getTextureLocation(HoundDogEntity instance) {
        // A snake-controlled dog gets the snake_controlled texture whatever its variant; any other
        // dog's texture comes from HoundDogVariant.LOCATION_BY_VARIANT, keyed by getVariant, and
        // the cast supplies the return type.
        return instance.isSnakeControlled() ? new ResourceLocation("tensura", "textures/entity/hound_dog/hound_dog_snake_controlled.png")
                : (ResourceLocation) HoundDogVariant.LOCATION_BY_VARIANT.get(instance.getVariant());
    }

    @Override
    public RenderType getRenderType(HoundDogEntity dog, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // Unlike the blade tiger renderer, this applies no scaling and only recomputes the texture
        // from the entity.
        return RenderType.m_110473_(this.getTextureLocation(dog));
    }

}

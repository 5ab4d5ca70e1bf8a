/*
 * Renders green slime dolls through GreenSlimeDollModel. It draws the minion variant at half
 * scale, telling the two apart by entity type.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.slime.GreenSlimeDollEntity;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class GreenSlimeDollRenderer extends GeoEntityRenderer<GreenSlimeDollEntity> {
    public GreenSlimeDollRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GreenSlimeDollModel());
        this.f_114477_ = 0.3F;
    }

    public ResourceLocation getTextureLocation(GreenSlimeDollEntity animatable) {
        return new ResourceLocation("trbeyond", "textures/entity/green_slime_doll.png");
    }

    public RenderType getRenderType(GreenSlimeDollEntity slime, float partialTicks, PoseStack stack, MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation) {
        // Only entities whose m_6095_ equals the registered GREEN_SLIME_DOLL_MINION type get the
        // 0.5 factor on all three axes; other green dolls keep full scale. The check runs on every
        // render-type request.
        if (slime.m_6095_() == BeyondEntities.GREEN_SLIME_DOLL_MINION.get()) {
            stack.m_85841_(0.5F, 0.5F, 0.5F);
        }

        // The textureLocation parameter is ignored, and the texture comes from getTextureLocation.
        return RenderType.m_110473_(this.getTextureLocation(slime));
    }

    /**
     * Requires a GreenSlimeDollEntity, since the argument is cast before delegating.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return this.getTextureLocation((GreenSlimeDollEntity) entity);
    }
}

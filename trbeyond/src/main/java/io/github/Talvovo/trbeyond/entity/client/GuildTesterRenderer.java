/*
 * Draws the guild tester entity through GeckoLib's GeoEntityRenderer, giving it a new
 * GuildTesterModel for its geometry and animation. The renderer sets one inherited float when it
 * is built. Every texture lookup, whether typed or taking a plain Entity, ends in the same fixed
 * guild_tester.png location.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.GuildTesterEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class GuildTesterRenderer extends GeoEntityRenderer<GuildTesterEntity> {
    public GuildTesterRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new GuildTesterModel());
        // Sets the inherited f_114477_ field to 0.3f once for each renderer instance, the same
        // value every renderer here uses.
        this.f_114477_ = 0.3f;
    }
    /**
     * Ignores the entity and builds a new trbeyond ResourceLocation on each call.
     */
    public ResourceLocation getTextureLocation(GuildTesterEntity animatable) {
        return new ResourceLocation("trbeyond","textures/entity/guild_tester.png");
    }

    /**
     * Passes every argument unchanged to the superclass and returns its result, so overriding it
     * changes nothing until this body is edited.
     */
    public RenderType getRenderType(GuildTesterEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }

    /**
     * Accepts any Entity but casts it to GuildTesterEntity, so another entity type throws
     * ClassCastException.
     */
    public ResourceLocation m_5478_(Entity entity) {
        return getTextureLocation((GuildTesterEntity) entity);
    }
}

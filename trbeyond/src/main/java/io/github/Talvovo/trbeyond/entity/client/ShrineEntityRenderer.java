/*
 * Draws the shrine entity with a ShrineEntityModel and repeats the model's tier test to pick the
 * texture: STELLAR gives the stellar shrine image, anything else the gold one. f_114477_ is set to
 * 0.3 at construction.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class ShrineEntityRenderer extends GeoEntityRenderer<ShrineEntity> {
    public ShrineEntityRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new ShrineEntityModel());

        this.f_114477_ = 0.3f ;
    }
    @Override
    public ResourceLocation getTextureLocation(ShrineEntity animatable) {
        // This check must match ShrineEntityModel.getTextureResource; if the two disagreed, the
        // renderer and the model would ask for different textures.
        if(animatable.getTier() == ShrineBlock.DungeonShrineTier.STELLAR)
        return new ResourceLocation ("trbeyond", "textures/block/stellar_shrine.png");
        else return new ResourceLocation ("trbeyond", "textures/block/gold_shrine.png");
    }
    @Override
    public RenderType getRenderType(ShrineEntity animatable, float partialTick, PoseStack poseStack, @Nullable MultiBufferSource bufferSource, @Nullable VertexConsumer buffer, int packedLight, ResourceLocation texture) {
        // Forwards all arguments to the inherited renderer unchanged.
        return super.getRenderType(animatable, partialTick, poseStack, bufferSource, buffer, packedLight, texture);
    }
    public ResourceLocation m_5478_(Entity entity) {
        // Casts to ShrineEntity, so another entity type throws ClassCastException before the tier
        // is read.
        return this.getTextureLocation((ShrineEntity) entity);
    }
}

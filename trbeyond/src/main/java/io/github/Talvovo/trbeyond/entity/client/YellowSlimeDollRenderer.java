/*
 * Draws the yellow slime doll with GeckoLib using a YellowSlimeDollModel. The render type is built
 * from this renderer's own texture path, not from the texture the caller hands in. The death
 * rotation is pinned to zero, and m_5478_ returns the same fixed texture.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.slime.YellowSlimeDollEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class YellowSlimeDollRenderer extends GeoEntityRenderer<YellowSlimeDollEntity>
{
	public YellowSlimeDollRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new YellowSlimeDollModel());
		// f_114477_ is set to 0.3 after super runs, overriding the base-class value.
		this.f_114477_ = 0.3f;
	}

	@Override
	protected float getDeathMaxRotation(YellowSlimeDollEntity animatable)
	{
		return 0.0F; // Modify this function to change how the model rotates when going into death
	}

	@Override
	public ResourceLocation getTextureLocation(YellowSlimeDollEntity animatable)
	{
		return new ResourceLocation("trbeyond", "textures/entity/yellow_slime_doll.png");
	}

	/**
	 * textureLocation, the buffer source and the vertex builder are all ignored. The result is
	 * RenderType.m_110473_ applied to getTextureLocation(slime), so the texture returned there is
	 * the one drawn, even if the model reports a different one.
	 */
	@Override
	public RenderType getRenderType(YellowSlimeDollEntity slime, float partialTicks, PoseStack stack,
									MultiBufferSource renderTypeBuffer, VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation textureLocation)
	{
		return RenderType.m_110473_(getTextureLocation(slime));
	}

	/**
	 * The entity is cast to YellowSlimeDollEntity, so any other entity type throws
	 * ClassCastException.
	 */
	public ResourceLocation m_5478_(Entity entity) {
		return this.getTextureLocation((YellowSlimeDollEntity)entity);
	}
}

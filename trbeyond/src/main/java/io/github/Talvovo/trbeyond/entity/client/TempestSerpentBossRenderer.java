/*
 * Draws the tempest serpent boss through GeckoLib's GeoEntityRenderer, using a
 * TempestSerpentBossModel created for each renderer. The texture is a fixed path in the trbeyond
 * namespace. Every boss gets the same texture because the entity argument is never read, and
 * m_5478_ sends the untyped Entity entry point into that same lookup.
 */
package io.github.Talvovo.trbeyond.entity.client;

import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class TempestSerpentBossRenderer extends GeoEntityRenderer<TempestSerpentBossEntity>
{

	public TempestSerpentBossRenderer(EntityRendererProvider.Context renderManager)
	{
		super(renderManager, new TempestSerpentBossModel());
		// f_114477_ is set to 0.8 after the super constructor has run, so this value replaces
		// whatever the base class assigned.
		this.f_114477_ = 0.8f;
	}

	@Override
	@NotNull
	public ResourceLocation getTextureLocation(@NotNull TempestSerpentBossEntity boss)
	{
		return new ResourceLocation("trbeyond", "textures/entity/tempest_serpent_boss.png");
	}

	/**
	 * This only delegates, so it returns exactly what GeoEntityRenderer would. Overriding it
	 * changes nothing until the body is edited.
	 */
	@Override
	public RenderType getRenderType(TempestSerpentBossEntity animatable, float partialTick, PoseStack stack, @Nullable MultiBufferSource renderTypeBuffer, @Nullable VertexConsumer vertexBuilder, int packedLightIn, ResourceLocation texture)
	{
		return super.getRenderType(animatable, partialTick, stack, renderTypeBuffer, vertexBuilder, packedLightIn, texture);
	}

	/**
	 * The entity is cast to TempestSerpentBossEntity before delegating, so any other entity type
	 * reaching here throws ClassCastException.
	 */
	@NotNull
	public ResourceLocation m_5478_(@NotNull Entity entity)
	{
		return this.getTextureLocation((TempestSerpentBossEntity) entity);
	}
}

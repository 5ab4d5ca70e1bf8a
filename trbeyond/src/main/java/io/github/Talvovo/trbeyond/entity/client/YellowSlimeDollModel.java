/*
 * Supplies GeckoLib with the geometry, texture and animation files for the yellow slime doll, each
 * a fixed path in the trbeyond namespace. None of the three methods reads its entity argument, so
 * every doll shares the same assets.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.slime.YellowSlimeDollEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class YellowSlimeDollModel extends AnimatedGeoModel<YellowSlimeDollEntity>
{
	@Override
	public ResourceLocation getModelResource(YellowSlimeDollEntity slimeDoll)
	{
		return new ResourceLocation("trbeyond", "geo/yellow_slime_doll.geo.json");
	}

	@Override
	public ResourceLocation getTextureResource(YellowSlimeDollEntity slimeDoll)
	{
		// This is the same path that YellowSlimeDollRenderer.getTextureLocation returns, and that
		// renderer builds its render type from its own copy, so the two must be renamed together.
		return new ResourceLocation("trbeyond", "textures/entity/yellow_slime_doll.png");
	}

	@Override
	public ResourceLocation getAnimationResource(YellowSlimeDollEntity slimeDoll)
	{
		return new ResourceLocation("trbeyond", "animations/yellow_slime_doll.animation.json");
	}
}

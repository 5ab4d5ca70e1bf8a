/*
 * Gives GeckoLib the geometry, texture and animation locations for KingCrawlerEntity. Each method
 * ignores its entity and returns a fixed ResourceLocation. All three files share the base name
 * centipede rather than the class name.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KingCrawlerEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class KingCrawlerModel extends AnimatedGeoModel<KingCrawlerEntity> {
    @Override
    public ResourceLocation getModelResource(KingCrawlerEntity object) {
        // Uses the centipede base name, as do the texture and animation paths below.
        return new ResourceLocation("trbeyond", "geo/centipede.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KingCrawlerEntity object) {
        // KingCrawlerRenderer.getTextureLocation repeats this path, so a rename must change both.
        return new ResourceLocation("trbeyond", "textures/entity/centipede.png");
    }
    @Override
    public ResourceLocation getAnimationResource(KingCrawlerEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/centipede.animation.json");
    }
}

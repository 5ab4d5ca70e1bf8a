/*
 * Gives GeckoLib the geometry and texture locations for KobyEntity. Both ignore the entity and
 * return fixed trbeyond paths. No animation file is named.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KobyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class KobyModel extends AnimatedGeoModel<KobyEntity> {
    @Override
    public ResourceLocation getModelResource(KobyEntity object) {
        return new ResourceLocation("trbeyond", "geo/koby.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KobyEntity object) {
        // KobyRenderer.getTextureLocation returns this same path, so keep them equal.
        return new ResourceLocation("trbeyond", "textures/entity/koby.png");
    }
    @Override
    public ResourceLocation getAnimationResource(KobyEntity animatable) {
        // Returns null instead of a location, so no animation resource is supplied.
        return null;
    }
}

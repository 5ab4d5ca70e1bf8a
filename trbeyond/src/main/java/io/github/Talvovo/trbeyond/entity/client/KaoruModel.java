/*
 * Supplies GeckoLib with KaoruEntity's geometry, texture and animation locations in the trbeyond
 * namespace. Each method ignores the entity and returns a new fixed ResourceLocation.
 * KaoruRenderer passes this model to its superclass.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KaoruEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class KaoruModel extends AnimatedGeoModel<KaoruEntity> {
    @Override
    public ResourceLocation getModelResource(KaoruEntity object) {
        return new ResourceLocation("trbeyond", "geo/kaoru.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KaoruEntity object) {
        // KaoruRenderer.getTextureLocation returns this same path, so a rename must touch both.
        return new ResourceLocation("trbeyond", "textures/entity/kaoru.png");
    }
    @Override
    public ResourceLocation getAnimationResource(KaoruEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/kaoru.animation.json");
    }
}

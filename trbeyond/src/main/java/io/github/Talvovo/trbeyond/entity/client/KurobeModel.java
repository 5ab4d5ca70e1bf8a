/*
 * Supplies GeckoLib with KurobeEntity's geometry, texture and animation locations in the trbeyond
 * namespace. Each method ignores its entity and builds a new fixed ResourceLocation.
 * KurobeRenderer hands this model to its superclass.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KurobeEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class KurobeModel extends AnimatedGeoModel<KurobeEntity> {
    @Override
    public ResourceLocation getModelResource(KurobeEntity entity) {
        return new ResourceLocation("trbeyond", "geo/kurobe.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KurobeEntity entity) {
        // KurobeRenderer.getTextureLocation names the same file, so the two must stay in step.
        return new ResourceLocation("trbeyond", "textures/entity/kurobe.png");
    }

    @Override
    public ResourceLocation getAnimationResource(KurobeEntity entity) {
        return new ResourceLocation("trbeyond", "animations/kurobe.animation.json");
    }
}

/*
 * Supplies GeckoLib with the three trbeyond resource locations for KaijinEntity: geometry, texture
 * and animation. Every method ignores its entity argument and builds a new ResourceLocation on
 * each call. KaijinRenderer hands this model to its superclass.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.KaijinEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class KaijinModel extends AnimatedGeoModel<KaijinEntity> {
    @Override
    public ResourceLocation getModelResource(KaijinEntity object) {
        return new ResourceLocation("trbeyond", "geo/kaijin.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(KaijinEntity object) {
        // KaijinRenderer.getTextureLocation names this same file, so a rename must change both.
        return new ResourceLocation("trbeyond", "textures/entity/kaijin.png");
    }
    @Override
    public ResourceLocation getAnimationResource(KaijinEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/kaijin.animation.json");
    }
}

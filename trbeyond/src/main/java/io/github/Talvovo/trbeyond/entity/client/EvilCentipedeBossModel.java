/*
 * Points GeckoLib at the evil centipede boss's fixed geometry, texture and animation files. The
 * entity argument is never read, and the texture path matches
 * EvilCentipedeBossRenderer.getTextureLocation.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class EvilCentipedeBossModel extends AnimatedGeoModel<EvilCentipedeBossEntity> {
    @Override
    public ResourceLocation getModelResource(EvilCentipedeBossEntity object) {
        return new ResourceLocation("trbeyond", "geo/evil_centipede_boss.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(EvilCentipedeBossEntity object) {
        return new ResourceLocation("trbeyond", "textures/entity/evil_centipede_boss.png");
    }

    @Override
    public ResourceLocation getAnimationResource(EvilCentipedeBossEntity object) {
        return new ResourceLocation("trbeyond", "animations/evil_centipede_boss.animation.json");
    }
}

/*
 * Tells the geo animation library where the tempest serpent boss's geometry, texture and animation
 * files are kept. Each lookup returns a fixed trbeyond path whatever entity it gets, so every boss
 * instance shares one model and one animation set.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class TempestSerpentBossModel extends AnimatedGeoModel<TempestSerpentBossEntity> {
    @Override
    public ResourceLocation getModelResource(TempestSerpentBossEntity object) {
        return new ResourceLocation("trbeyond", "geo/tempest_serpent_boss.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TempestSerpentBossEntity object) {
        return new ResourceLocation("trbeyond", "textures/entity/tempest_serpent_boss.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TempestSerpentBossEntity object) {
        return new ResourceLocation("trbeyond", "animations/tempest_serpent_boss.animation.json");
    }
}

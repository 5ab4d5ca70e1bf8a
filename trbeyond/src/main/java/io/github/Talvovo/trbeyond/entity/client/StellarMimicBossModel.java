/*
 * Supplies GeckoLib with the trbeyond stellar_mimic_boss geometry, texture and animation for
 * StellarMimicBossEntity. Each of the three getters ignores its argument and returns a new
 * ResourceLocation for a fixed path, so every instance shares the same assets, and a renamed asset
 * file must also be renamed here.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.StellarMimicBossEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class StellarMimicBossModel extends AnimatedGeoModel<StellarMimicBossEntity> {
    @Override
    public ResourceLocation getModelResource(StellarMimicBossEntity object) {
        return new ResourceLocation("trbeyond", "geo/stellar_mimic_boss.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(StellarMimicBossEntity object) {
        return new ResourceLocation("trbeyond", "textures/entity/stellar_mimic_boss.png");
    }

    @Override
    public ResourceLocation getAnimationResource(StellarMimicBossEntity animatable) {
        return new ResourceLocation("trbeyond", "animations/stellar_mimic_boss.animation.json");
    }
}

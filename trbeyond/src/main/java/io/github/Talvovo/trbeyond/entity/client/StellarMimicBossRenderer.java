/*
 * Renders StellarMimicBossEntity with GeckoLib's default entity renderer and
 * StellarMimicBossModel, changing only the inherited f_114477_, which the constructor sets to 0.7.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.custom.StellarMimicBossEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class StellarMimicBossRenderer extends GeoEntityRenderer<StellarMimicBossEntity> {
    public StellarMimicBossRenderer(EntityRendererProvider.Context context) {
        super(context, new StellarMimicBossModel());
        this.f_114477_ = 0.7f;
    }
}

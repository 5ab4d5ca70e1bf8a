/*
 * Draws the training dummy through GeckoLib with a TrainingDummyModel, so geometry, texture and
 * animation all come from that model.
 */
package io.github.Talvovo.trbeyond.entity.client.misc;

import io.github.Talvovo.trbeyond.entity.custom.TrainingDummyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class TrainingDummyRenderer extends GeoEntityRenderer<TrainingDummyEntity> {

    public TrainingDummyRenderer(EntityRendererProvider.Context renderManager) {
        super(renderManager, new TrainingDummyModel());
        // f_114477_ is set to 0.3 after super runs, replacing the base value.
        this.f_114477_ = 0.3f;
    }
}

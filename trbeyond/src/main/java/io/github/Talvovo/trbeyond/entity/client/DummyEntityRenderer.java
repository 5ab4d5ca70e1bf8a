/*
 * Renders the training dummy with GeckoLib through TrainingDummyModel; since only the constructor
 * is defined, everything else comes from the inherited defaults.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.client.misc.TrainingDummyModel;
import io.github.Talvovo.trbeyond.entity.custom.TrainingDummyEntity;

import net.minecraft.client.renderer.entity.EntityRendererProvider;

import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

public class DummyEntityRenderer extends GeoEntityRenderer<TrainingDummyEntity> {
    public DummyEntityRenderer(EntityRendererProvider.Context context) {
        super(context, new TrainingDummyModel());
    }
}

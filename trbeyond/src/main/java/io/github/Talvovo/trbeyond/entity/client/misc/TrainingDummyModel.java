/*
 * Points GeckoLib at the training dummy's geometry, texture and animation files, each a fixed path
 * in the trbeyond namespace. None of the methods reads the entity, so every dummy shares one set
 * of assets. TrainingDummyRenderer uses this model and does not override the texture.
 */
package io.github.Talvovo.trbeyond.entity.client.misc;

import io.github.Talvovo.trbeyond.entity.custom.TrainingDummyEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class TrainingDummyModel extends AnimatedGeoModel<TrainingDummyEntity> {

    @Override
    public ResourceLocation getModelResource(TrainingDummyEntity trainingDummy) {
        return new ResourceLocation("trbeyond", "geo/training_dummy.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(TrainingDummyEntity trainingDummy) {
        return new ResourceLocation("trbeyond", "textures/entity/training_dummy.png");
    }

    @Override
    public ResourceLocation getAnimationResource(TrainingDummyEntity trainingDummy) {
        return new ResourceLocation("trbeyond", "animations/training_dummy.animation.json");
    }
}

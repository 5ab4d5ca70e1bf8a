/*
 * Chooses GeckoLib resources for MimicChestEntity from its isGolden flag. A golden mimic gets the
 * gold_mimic geometry, texture and animation, and any other mimic gets the silver_mimic set. Each
 * method checks the flag on each call, so all three switch together if the flag changes.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.entity.misc.MimicChestEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class MimicChestModel extends AnimatedGeoModel<MimicChestEntity> {
    @Override
    public ResourceLocation getModelResource(MimicChestEntity object) {
        // Golden selects geo/mimic/gold_mimic.geo.json, and any other state falls back to the
        // silver geometry in the same folder.
        if (object.isGolden()) {
            return new ResourceLocation("trbeyond", "geo/mimic/gold_mimic.geo.json");
        } else{
            return new ResourceLocation("trbeyond", "geo/mimic/silver_mimic.geo.json");
        }

    }
    @Override
    public ResourceLocation getTextureResource(MimicChestEntity object) {
        // Uses the same gold or silver choice as the geometry, so a golden model never gets the
        // silver texture.
        if (object.isGolden()) {
            return new ResourceLocation("trbeyond", "textures/entity/gold_mimic.png");
        } else{
            return new ResourceLocation("trbeyond", "textures/entity/silver_mimic.png");
        }
    }
    @Override
    public ResourceLocation getAnimationResource(MimicChestEntity animatable) {
        // Uses the same isGolden test again, keeping the animation file paired with the chosen
        // geometry.
        if (animatable.isGolden()) {
            return new ResourceLocation("trbeyond", "animations/gold_mimic.animation.json");
        } else{
            return new ResourceLocation("trbeyond", "animations/silver_mimic.animation.json");
        }
    }
}

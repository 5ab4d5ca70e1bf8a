/*
 * Gives GeckoLib the geometry, texture and animation files for the dungeon gate block entity, all
 * in the trbeyond namespace.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.entity.DungeonGateBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class DungeonGateBlockEntityModel extends AnimatedGeoModel<DungeonGateBlockEntity> {
    /**
     * The three locations are fixed, so every gate gets the same model, texture and animation
     * whatever instance the getters receive.
     */
    private static final ResourceLocation modelResource = new ResourceLocation("trbeyond", "geo/outside_gate.geo.json");
    private static final ResourceLocation textureResource = new ResourceLocation("trbeyond", "textures/block/outside_gate.png");
    private static final ResourceLocation animationResource = new ResourceLocation("trbeyond", "animations/outside_gate.animation.json");


    @Override
    public ResourceLocation getAnimationResource(DungeonGateBlockEntity animatable) {
        return animationResource;
    }

    @Override
    public ResourceLocation getModelResource(DungeonGateBlockEntity object) {
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(DungeonGateBlockEntity object) {
        return textureResource;
    }
}

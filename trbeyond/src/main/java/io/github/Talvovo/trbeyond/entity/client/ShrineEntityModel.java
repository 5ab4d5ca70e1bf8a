/*
 * Chooses the shrine's geometry, texture and animation files by tier: STELLAR gets the stellar
 * shrine set and every other tier falls back to the gold set. Each of the three methods makes its
 * own check, so a tier with its own look needs edits in all three.
 */
package io.github.Talvovo.trbeyond.entity.client;

import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ShrineEntityModel extends AnimatedGeoModel<ShrineEntity> {
    @Override
    public ResourceLocation getModelResource(ShrineEntity animatable) {
        // == is used on enum constants, so a null tier also compares unequal and lands on the gold
        // files.
        if(animatable.getTier() == ShrineBlock.DungeonShrineTier.STELLAR)
        return new ResourceLocation("trbeyond", "geo/stellar_shrine.geo.json");
        else return new ResourceLocation("trbeyond", "geo/gold_shrine.geo.json");
    }

    @Override
    public ResourceLocation getTextureResource(ShrineEntity animatable) {
        if(animatable.getTier() == ShrineBlock.DungeonShrineTier.STELLAR)
        return new ResourceLocation("trbeyond", "textures/block/stellar_shrine.png");
        else return new ResourceLocation("trbeyond", "textures/block/gold_shrine.png");
    }

    @Override
    public ResourceLocation getAnimationResource(ShrineEntity animatable) {
        if(animatable.getTier() == ShrineBlock.DungeonShrineTier.STELLAR)
        return new ResourceLocation("trbeyond", "animations/stellar_shrine.animation.json");
        else return new ResourceLocation("trbeyond", "animations/gold_shrine.animation.json");
    }
}

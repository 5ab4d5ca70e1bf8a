/*
 * Chooses GeckoLib assets for a shrine block entity from the block in its current block state, so
 * one entity type can show four looks: stellar, gold, silver, and bronze for any other block. All
 * three getters test the block in the same order and return paths sharing a name stem. A new
 * shrine tier therefore needs a branch in each getter, plus matching files in geo, textures/block
 * and animations.
 */
package io.github.Talvovo.trbeyond.block.client;

import io.github.Talvovo.trbeyond.block.GoldShrineBlock;
import io.github.Talvovo.trbeyond.block.SilverShrineBlock;
import io.github.Talvovo.trbeyond.block.StellarShrineBlock;
import io.github.Talvovo.trbeyond.block.entity.ShrineBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class ShrineBlockEntityModel extends AnimatedGeoModel<ShrineBlockEntity> {

    @Override
    public ResourceLocation getAnimationResource(ShrineBlockEntity animatable) {
        // The instanceof tests run stellar, gold, silver in turn. If one shrine class extended
        // another, the earlier test would win, so this order decides which assets a subclass gets.
        if (animatable.m_58900_().m_60734_() instanceof StellarShrineBlock) {
            return new ResourceLocation("trbeyond", "animations/stellar_shrine.animation.json");
        } else if (animatable.m_58900_().m_60734_() instanceof GoldShrineBlock) {
            return new ResourceLocation("trbeyond", "animations/gold_shrine.animation.json");
        } else if (animatable.m_58900_().m_60734_() instanceof SilverShrineBlock) {
            return new ResourceLocation("trbeyond", "animations/silver_shrine.animation.json");
        } else {
            return new ResourceLocation("trbeyond", "animations/bronze_shrine.animation.json");
        }
    }

    @Override
    public ResourceLocation getModelResource(ShrineBlockEntity object) {
        // A new ResourceLocation is built on each call rather than cached.
        if (object.m_58900_().m_60734_() instanceof StellarShrineBlock) {
            return new ResourceLocation("trbeyond", "geo/stellar_shrine.geo.json");
        } else if (object.m_58900_().m_60734_() instanceof GoldShrineBlock) {
            return new ResourceLocation("trbeyond", "geo/gold_shrine.geo.json");
        } else if (object.m_58900_().m_60734_() instanceof SilverShrineBlock) {
            return new ResourceLocation("trbeyond", "geo/silver_shrine.geo.json");
        } else {
            return new ResourceLocation("trbeyond", "geo/bronze_shrine.geo.json");
        }
    }

    @Override
    public ResourceLocation getTextureResource(ShrineBlockEntity object) {
        if (object.m_58900_().m_60734_() instanceof StellarShrineBlock) {
            return new ResourceLocation("trbeyond", "textures/block/stellar_shrine.png");
        } else if (object.m_58900_().m_60734_() instanceof GoldShrineBlock) {
            return new ResourceLocation("trbeyond", "textures/block/gold_shrine.png");
        } else if (object.m_58900_().m_60734_() instanceof SilverShrineBlock) {
            return new ResourceLocation("trbeyond", "textures/block/silver_shrine.png");
        } else {
            return new ResourceLocation("trbeyond", "textures/block/bronze_shrine.png");
        }
    }
}

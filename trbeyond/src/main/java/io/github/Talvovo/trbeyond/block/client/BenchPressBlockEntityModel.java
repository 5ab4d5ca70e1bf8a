/*
 * Gives GeckoLib the geometry, texture and animation locations for the bench press block entity.
 * Texture and animation never vary, while the geometry depends on the PART value of the block
 * state: the BENCH part gets an empty geometry and every other part gets the full bench press
 * model.
 */
package io.github.Talvovo.trbeyond.block.client;

import com.github.manasmods.tensura.block.state.properties.SmithingBenchPart;

import io.github.Talvovo.trbeyond.block.BenchPressBlock;
import io.github.Talvovo.trbeyond.block.entity.BenchPressBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class BenchPressBlockEntityModel extends AnimatedGeoModel<BenchPressBlockEntity> {
    private static final ResourceLocation modelResource = new ResourceLocation("trbeyond","geo/bench_press.geo.json");
    private static final ResourceLocation textureResource = new ResourceLocation("trbeyond","textures/block/bench_press.png");
    private static final ResourceLocation animationResource = new ResourceLocation("trbeyond","animations/bench_press.animation.json");

    @Override
    public ResourceLocation getAnimationResource(BenchPressBlockEntity animatable) {
        return animationResource;
    }

    @Override
    public ResourceLocation getModelResource(BenchPressBlockEntity object) {
        // PART is read from the entity's current block state on each call, so the choice follows
        // state changes; a new empty-geometry location is built each time the BENCH case applies.
        if (object.m_58900_().m_61143_(BenchPressBlock.PART) == SmithingBenchPart.BENCH) return new ResourceLocation("trbeyond", "geo/empty.geo.json");
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(BenchPressBlockEntity object) {
        return textureResource;
    }
}

/*
 * Supplies GeckoLib with the resource locations for the dumbbell rack block entity. Texture and
 * animation are fixed constants. Only the geometry is chosen per block, from the PART property of
 * the entity's block state: the BENCH part draws an empty model and any other part draws the
 * dumbbell rack.
 */
package io.github.Talvovo.trbeyond.block.client;

import com.github.manasmods.tensura.block.state.properties.SmithingBenchPart;

import io.github.Talvovo.trbeyond.block.DumbbellRackBlock;
import io.github.Talvovo.trbeyond.block.entity.DumbbellRackBlockEntity;

import net.minecraft.resources.ResourceLocation;

import software.bernie.geckolib3.model.AnimatedGeoModel;

public class DumbbellRackBlockEntityModel extends AnimatedGeoModel<DumbbellRackBlockEntity> {
    private static final ResourceLocation modelResource = new ResourceLocation("trbeyond","geo/dumbbell_rack.geo.json");
    private static final ResourceLocation textureResource = new ResourceLocation("trbeyond","textures/block/dumbbell_rack.png");
    private static final ResourceLocation animationResource = new ResourceLocation("trbeyond","animations/dumbbell_rack.animation.json");

    @Override
    public ResourceLocation getAnimationResource(DumbbellRackBlockEntity animatable) {
        return animationResource;
    }

    @Override
    public ResourceLocation getModelResource(DumbbellRackBlockEntity object) {
        // The state is looked up on every call, so the result follows the current block state; the
        // empty-geometry location is created anew whenever the BENCH case applies.
        if (object.m_58900_().m_61143_(DumbbellRackBlock.PART) == SmithingBenchPart.BENCH) return new ResourceLocation("trbeyond", "geo/empty.geo.json");
        return modelResource;
    }

    @Override
    public ResourceLocation getTextureResource(DumbbellRackBlockEntity object) {
        return textureResource;
    }
}

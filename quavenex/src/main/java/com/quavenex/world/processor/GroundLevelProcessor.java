/*
 * Stateless processor, shared as a single instance, that drops template air so existing world
 * blocks survive wherever the template holds air; its unit codec always decodes to that one
 * instance.
 */
package com.quavenex.world.processor;

import com.mojang.serialization.Codec;
import com.quavenex.registry.ModProcessors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * Drops air blocks from the template so that only non-air blocks are placed.
 */
public class GroundLevelProcessor extends StructureProcessor {

    /**
     * With the private constructor and the unit codec, every decoded reference is this same
     * object.
     */
    public static final GroundLevelProcessor INSTANCE = new GroundLevelProcessor();
    public static final Codec<GroundLevelProcessor> CODEC = Codec.unit(() -> INSTANCE);

    private GroundLevelProcessor() {}

    /**
     * The air test reads oldBlock, the template's original entry, but the return is newBlock,
     * which processors earlier in the list may already have changed; returning null removes that
     * block from placement.
     */
    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset,
        BlockPos blockPos, StructureTemplate.StructureBlockInfo oldBlock,
        StructureTemplate.StructureBlockInfo newBlock, StructurePlaceSettings settings,
        @Nullable StructureTemplate template) {
        // air from the template is not placed, so the existing world block stays
        if (oldBlock.f_74676_.m_60795_()) {
            return null;
        }
        return newBlock;
    }

    /**
     * Looks up GROUND_LEVEL in ModProcessors, so it only works once the processor register has
     * run.
     */
    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModProcessors.GROUND_LEVEL.get();
    }
}

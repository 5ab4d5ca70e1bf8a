package com.quavenex.world.processor;

import com.mojang.serialization.Codec;
import com.quavenex.registry.ModProcessors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * Keeps template grass only where it is open above: grass placed under an existing block turns to dirt, as
 * grass would die there.
 */
public class SmartGrassProcessor extends StructureProcessor {

    /**
     * The processor holds no state, so one shared instance serves every structure. The unit codec
     * reads and writes no fields and always yields this instance.
     */
    public static final SmartGrassProcessor INSTANCE = new SmartGrassProcessor();
    public static final Codec<SmartGrassProcessor> CODEC = Codec.unit(() -> INSTANCE);

    private SmartGrassProcessor() {}

    /**
     * Reads newBlock, the result of the earlier processors, not the template's oldBlock. A
     * processor listed before this one that turns a block into grass is therefore handled too.
     */
    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset,
        BlockPos blockPos, StructureTemplate.StructureBlockInfo oldBlock,
        StructureTemplate.StructureBlockInfo newBlock, StructurePlaceSettings settings,
        @Nullable StructureTemplate template) {
        // Every block other than template grass passes through unchanged, as the same object.
        if (newBlock.f_74676_.m_60734_() != Blocks.f_50440_) {
            return newBlock;
        }
        // The block above is read from the world, so terrain already standing over the template decides.
        if (level.m_8055_(newBlock.f_74675_.m_7494_()).m_60795_()) {
            return newBlock;
        }
        // The position and tag of newBlock are kept; only the state becomes dirt's default state.
        return new StructureTemplate.StructureBlockInfo(newBlock.f_74675_, Blocks.f_50493_.m_49966_(), newBlock.f_74677_);
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        // Must return the type this processor is registered under. The start test checks that
        // "smart_grass" maps to CODEC.
        return ModProcessors.SMART_GRASS.get();
    }
}

/*
 * Structure processor that clears the waterlogged flag on each template block that has one, and
 * passes every other block on unchanged. A single shared instance is both the processor and the
 * only value its unit codec ever decodes to.
 */
package com.quavenex.world.structure;

import com.mojang.serialization.Codec;
import com.quavenex.registry.ModProcessors;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.Nullable;

/**
 * Places waterloggable template blocks dry, so a structure built into water does not fill with it.
 */
public class WaterloggingFixProcessor extends StructureProcessor {

    public static final WaterloggingFixProcessor INSTANCE = new WaterloggingFixProcessor();
    public static final Codec<WaterloggingFixProcessor> CODEC = Codec.unit(() -> INSTANCE);

    private WaterloggingFixProcessor() {}

    @Nullable
    public StructureTemplate.StructureBlockInfo process(LevelReader level, BlockPos offset,
        BlockPos blockPos, StructureTemplate.StructureBlockInfo oldBlock,
        StructureTemplate.StructureBlockInfo newBlock, StructurePlaceSettings settings,
        @Nullable StructureTemplate template) {
        // Blocks without the waterlogged property, such as stone, come back as the same info
        // object, so the test can compare them by identity.
        if (!newBlock.f_74676_.m_61138_(BlockStateProperties.f_61362_)) {
            return newBlock;
        }
        // Position and the block's tag are carried over and only the state is replaced. A block
        // that is already dry is rebuilt the same way.
        return new StructureTemplate.StructureBlockInfo(newBlock.f_74675_,
            newBlock.f_74676_.m_61124_(BlockStateProperties.f_61362_, false), newBlock.f_74677_);
    }

    @Override
    protected StructureProcessorType<?> m_6953_() {
        return ModProcessors.WATERLOGGING_FIX.get();
    }
}

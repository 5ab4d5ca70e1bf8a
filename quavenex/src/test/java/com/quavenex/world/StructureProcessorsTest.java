/*
 * Calls each of the three processors directly at one fixed position in the shared server's
 * overworld, through a helper that feeds a template block and the block handed on by earlier
 * processors. It checks that the ground-level processor drops template air and passes the
 * handed-on block, that the grass processor keeps grass under open sky and turns it to dirt once
 * stone sits above, and that the waterlogging fix clears the flag on a custom waterloggable block.
 */
package com.quavenex.world;

import static org.junit.jupiter.api.Assertions.*;

import com.quavenex.TestServer;
import com.quavenex.world.processor.GroundLevelProcessor;
import com.quavenex.world.processor.SmartGrassProcessor;
import com.quavenex.world.structure.WaterloggingFixProcessor;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessor;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate.StructureBlockInfo;
import org.junit.jupiter.api.Test;

class StructureProcessorsTest {
    /**
     * The grass test puts a block above this spot and removes it afterwards, so later tests
     * sharing the world see the space open again.
     */
    private static final BlockPos POS = new BlockPos(5, 80, 5);

    /**
     * template becomes the original block info and current the one to process, both at POS with no
     * tag; the offset is the origin and the settings are defaults.
     */
    private static StructureBlockInfo run(StructureProcessor processor, ServerLevel level, BlockState template, BlockState current) {
        return processor.process(level, BlockPos.f_121853_, POS, new StructureBlockInfo(POS, template, null),
                new StructureBlockInfo(POS, current, null), new StructurePlaceSettings(), null);
    }

    @Test
    void groundLevelSkipsTemplateAirAndPassesOtherBlocksOn() {
        ServerLevel level = TestServer.get().m_129783_();
        BlockState air = Blocks.f_50016_.m_49966_();
        BlockState stone = Blocks.f_50069_.m_49966_();
        // Template air gives null, so no block is placed at POS.
        assertNull(run(GroundLevelProcessor.INSTANCE, level, air, air));
        // The block passed on by the earlier processors is placed, not the template's.
        assertSame(stone, run(GroundLevelProcessor.INSTANCE, level, Blocks.f_50440_.m_49966_(), stone).f_74676_);
    }

    @Test
    void smartGrassTurnsCoveredGrassToDirtAndKeepsOpenGrass() {
        ServerLevel level = TestServer.get().m_129783_();
        BlockState grass = Blocks.f_50440_.m_49966_();
        // This relies on y 81 being air in the test world, so the grass comes back unchanged.
        assertSame(grass, run(SmartGrassProcessor.INSTANCE, level, grass, grass).f_74676_);

        // Stone at y 81 now covers the grass, so the same call yields dirt.
        level.m_46597_(POS.m_7494_(), Blocks.f_50069_.m_49966_());
        assertEquals(Blocks.f_50493_, run(SmartGrassProcessor.INSTANCE, level, grass, grass).f_74676_.m_60734_());
        BlockState stone = Blocks.f_50069_.m_49966_();
        assertSame(stone, run(SmartGrassProcessor.INSTANCE, level, stone, stone).f_74676_);
        // Clears the stone again so that nothing covers POS for later runs.
        level.m_7471_(POS.m_7494_(), false);
    }

    @Test
    void waterloggingFixPlacesWaterloggableBlocksDry() {
        ServerLevel level = TestServer.get().m_129783_();
        BlockState stone = Blocks.f_50069_.m_49966_();
        assertSame(stone, run(WaterloggingFixProcessor.INSTANCE, level, stone, stone).f_74676_);

        // An anonymous block that declares the waterlogged property gives the test a waterloggable
        // state without relying on a particular game block.
        Block waterloggable = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_)) {
            @Override
            protected void m_7926_(StateDefinition.Builder<Block, BlockState> builder) {
                builder.m_61104_(BlockStateProperties.f_61362_);
            }
        };
        BlockState wet = waterloggable.m_49966_().m_61124_(BlockStateProperties.f_61362_, true);
        assertFalse(run(WaterloggingFixProcessor.INSTANCE, level, wet, wet).f_74676_.m_61143_(BlockStateProperties.f_61362_));
    }
}

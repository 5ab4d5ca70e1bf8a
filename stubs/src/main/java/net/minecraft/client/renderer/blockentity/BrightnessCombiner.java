// Stand-in for Minecraft's BrightnessCombiner: the light of a (double) chest, as a function of the packed light.
package net.minecraft.client.renderer.blockentity;

import it.unimi.dsi.fastutil.ints.Int2IntFunction;
import net.minecraft.world.level.block.DoubleBlockCombiner;
import net.minecraft.world.level.block.entity.BlockEntity;

public class BrightnessCombiner<S extends BlockEntity> implements DoubleBlockCombiner.Combiner<S, Int2IntFunction> {
    /** acceptDouble: the brighter of the two halves (no light engine here, so the packed light passes through) */
    @Override
    public Int2IntFunction m_6959_(S first, S second) {
        return light -> light;
    }

    /** acceptSingle */
    @Override
    public Int2IntFunction m_7693_(S single) {
        return light -> light;
    }

    /** acceptNone */
    @Override
    public Int2IntFunction m_6502_() {
        return light -> light;
    }
}

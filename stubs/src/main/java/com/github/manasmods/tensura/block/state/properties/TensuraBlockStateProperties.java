// Stand-in for tensura's TensuraBlockStateProperties: the block state properties of tensura blocks.
package com.github.manasmods.tensura.block.state.properties;

import net.minecraft.world.level.block.state.properties.EnumProperty;

public class TensuraBlockStateProperties {
    public static final EnumProperty<SmithingBenchPart> SMITHING_BENCH_PART = EnumProperty.m_61587_("part", SmithingBenchPart.class);
}

// Stand-in for tensura's SmithingBenchPart: the two halves of a two-block bench.
package com.github.manasmods.tensura.block.state.properties;

import net.minecraft.util.StringRepresentable;

public enum SmithingBenchPart implements StringRepresentable {
    BENCH("bench"),
    ANVIL("anvil");

    private final String name;

    SmithingBenchPart(String name) {
        this.name = name;
    }

    @Override
    public String m_7912_() {
        return name;
    }
}

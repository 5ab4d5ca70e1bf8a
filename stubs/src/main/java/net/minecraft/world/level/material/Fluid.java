// Stand-in for Minecraft's Fluid: a fluid type with its default state; fluids do not flow here.
package net.minecraft.world.level.material;

import net.minecraft.world.level.LevelReader;

public class Fluid {
    private final FluidState defaultState = new FluidState(this, false);
    private final FluidState sourceState = new FluidState(this, true);

    /** defaultFluidState */
    public final FluidState m_76145_() {
        return defaultState;
    }

    /** getSource(falling): the source state */
    public FluidState m_76068_(boolean falling) {
        // The falling flag is ignored here.
        return sourceState;
    }

    /** getTickDelay */
    public int m_6718_(LevelReader level) {
        return 5;
    }

}

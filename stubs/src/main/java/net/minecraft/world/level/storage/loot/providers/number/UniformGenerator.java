// Stand-in for Minecraft's UniformGenerator: a number drawn evenly from a range.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public class UniformGenerator implements NumberProvider {
    private final float min;
    private final float max;

    UniformGenerator(float min, float max) {
        this.min = min;
        this.max = max;
    }

    /** between */
    public static UniformGenerator m_165780_(float min, float max) {
        return new UniformGenerator(min, max);
    }

    @Override
    public float sample(RandomSource random) {
        // There is no whole-number draw here, which the game's generator makes over the inclusive
        // range.
        return min + random.m_188501_() * (max - min);
    }
}

// Stand-in for Minecraft's NumberProvider: a number that a loot table draws.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.util.RandomSource;

public interface NumberProvider {
    /** A value drawn with the random source. */
    float sample(RandomSource random);
}

// Stand-in for Minecraft's HeightProvider: a height sampled for a structure start; only the constant form
// {"absolute": y} is read.
package net.minecraft.world.level.levelgen.heightproviders;

import com.mojang.serialization.Codec;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.levelgen.WorldGenerationContext;

public abstract class HeightProvider {
    public static final Codec<HeightProvider> f_161970_ = Codec.INT.fieldOf("absolute").codec().xmap(
            y -> new HeightProvider() {
                @Override
                public int m_213859_(RandomSource random, WorldGenerationContext context) {
                    return y;
                }
            },
            provider -> provider.m_213859_(null, null));

    /** sample */
    public abstract int m_213859_(RandomSource random, WorldGenerationContext context);
}

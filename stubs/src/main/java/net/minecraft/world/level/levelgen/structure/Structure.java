// Stand-in for Minecraft's Structure: its shared settings, the generation context and the generation stub.
package net.minecraft.world.level.levelgen.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.LevelHeightAccessor;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;

import java.util.Optional;

public abstract class Structure {
    protected final StructureSettings f_226555_;

    protected Structure(StructureSettings settings) {
        this.f_226555_ = settings;
    }

    /** settingsCodec */
    public static <S extends Structure> RecordCodecBuilder<S, StructureSettings> m_226567_(RecordCodecBuilder.Instance<S> instance) {
        return StructureSettings.CODEC.forGetter(structure -> structure.f_226555_);
    }

    /**
     * getLowestYIn5by5BoxOffset7Blocks: the lowest terrain height at the corners of a 5x5 box 7 blocks from the
     * chunk's corner, turned by the rotation.
     */
    protected static BlockPos m_226582_(GenerationContext context, Rotation rotation) {
        int dx = 5, dz = 5;
        if (rotation == Rotation.CLOCKWISE_90) dx = -5;
        else if (rotation == Rotation.CLOCKWISE_180) { dx = -5; dz = -5; }
        else if (rotation == Rotation.COUNTERCLOCKWISE_90) dz = -5;
        int x = context.f_226628_().m_45604_() + 7, z = context.f_226628_().m_45605_() + 7;
        ChunkGenerator generator = context.f_226622_();
        int y = Integer.MAX_VALUE;
        for (int[] corner : new int[][]{{x, z}, {x, z + dz}, {x + dx, z}, {x + dx, z + dz}}) {
            y = Math.min(y, generator.m_223221_(corner[0], corner[1], Heightmap.Types.WORLD_SURFACE_WG, context.f_226629_()));
        }
        return new BlockPos(x, y, z);
    }

    /** findGenerationPoint */
    public abstract Optional<GenerationStub> m_214086_(GenerationContext context);

    /** type */
    public abstract StructureType<?> m_213658_();

    /** The settings every structure shares: the biome tag it generates in, its step and terrain adaptation. */
    public record StructureSettings(String biomes, String step, Optional<String> terrainAdaptation) {
        public static final MapCodec<StructureSettings> CODEC = RecordCodecBuilder.mapCodec(instance -> instance.group(
                Codec.STRING.fieldOf("biomes").forGetter(StructureSettings::biomes),
                Codec.STRING.fieldOf("step").forGetter(StructureSettings::step),
                Codec.STRING.optionalFieldOf("terrain_adaptation").forGetter(StructureSettings::terrainAdaptation)
        ).apply(instance, StructureSettings::new));
    }

    public record GenerationContext(ChunkGenerator f_226622_, RandomSource f_226626_, ChunkPos f_226628_, LevelHeightAccessor f_226629_) {
    }

    /** Where a structure starts; the stand-in host assembles no pieces. */
    public record GenerationStub(BlockPos f_226675_) {
    }
}

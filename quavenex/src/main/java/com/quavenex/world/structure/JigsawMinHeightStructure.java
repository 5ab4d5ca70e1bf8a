/*
 * Reads a jigsaw structure's settings from JSON and, for each candidate chunk, first measures the
 * ground under a randomly rotated footprint, dropping the chunk when that ground lies below
 * min_height. Otherwise it samples the start height and hands the start pool, size and distance
 * limits to the game's jigsaw placement. The codec's fields map one to one, in order, onto the
 * constructor, and the type method ties each decoded structure back to its registered structure
 * type.
 */
package com.quavenex.world.structure;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.quavenex.registry.ModStructureTypes;

import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.WorldGenerationContext;
import net.minecraft.world.level.levelgen.heightproviders.HeightProvider;
import net.minecraft.world.level.levelgen.structure.Structure;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.pools.JigsawPlacement;
import net.minecraft.world.level.levelgen.structure.pools.StructureTemplatePool;

/**
 * A jigsaw structure that is skipped where the terrain lies below min_height, so the boss arenas are not
 * built into oceans or ravines.
 */
public class JigsawMinHeightStructure extends Structure {
    /**
     * Fields are read in group order and passed in that same order to the constructor, so a new
     * field must go in at the same position in both places. A size outside 0 to 50, a
     * max_distance_from_center outside 1 to 512, or a missing min_height makes parsing fail, as
     * the test checks with a size of 51. start_jigsaw_name and project_start_to_heightmap may be
     * absent and then become empty Optionals.
     */
    public static final Codec<JigsawMinHeightStructure> CODEC = RecordCodecBuilder.create(
            instance -> instance.group(
                            m_226567_(instance),
                            StructureTemplatePool.f_210555_.fieldOf("start_pool")
                                    .forGetter(structure -> structure.startPool),
                            ResourceLocation.f_135803_.optionalFieldOf("start_jigsaw_name")
                                    .forGetter(structure -> structure.startJigsawName),
                            Codec.intRange(0, 50).fieldOf("size")
                                    .forGetter(structure -> structure.size),
                            HeightProvider.f_161970_.fieldOf("start_height")
                                    .forGetter(structure -> structure.startHeight),
                            Heightmap.Types.f_64274_.optionalFieldOf("project_start_to_heightmap")
                                    .forGetter(structure -> structure.projectStartToHeightmap),
                            Codec.intRange(1, 512).fieldOf("max_distance_from_center")
                                    .forGetter(structure -> structure.maxDistanceFromCenter),
                            Codec.INT.fieldOf("min_height")
                                    .forGetter(structure -> structure.minHeight)
                    )
                    .apply(instance, JigsawMinHeightStructure::new));

    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int size;
    private final HeightProvider startHeight;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;
    private final int minHeight;

    public JigsawMinHeightStructure(
            Structure.StructureSettings config,
            Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName,
            int size,
            HeightProvider startHeight,
            Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter,
            int minHeight
    ) {
        super(config);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.size = size;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
        this.minHeight = minHeight;
    }

    @Override
    public Optional<Structure.GenerationStub> m_214086_(Structure.GenerationContext context) {
        // The lowest ground under the structure's footprint decides; min_height itself still passes.
        BlockPos ground = m_226582_(context, Rotation.m_221990_(context.f_226626_()));
        // The comparison is strict: with min_height 63, ground at y 62 yields no structure in this
        // chunk, while ground at y 63 goes on to placement.
        if (ground.m_123342_() < this.minHeight) {
            return Optional.empty();
        }
        // The rotation above and this sample both draw from the context's random source, so
        // reordering them or adding draws between them changes the result for a given seed. A
        // rejected chunk returns before this second draw.
        int startY = this.startHeight.m_213859_(context.f_226626_(),
                new WorldGenerationContext(context.f_226622_(), context.f_226629_()));
        ChunkPos chunkPos = context.f_226628_();
        // The start sits at the chunk's corner column with the sampled y, so chunk x 2 gives x 32.
        // With project_start_to_heightmap set, the test expects the final y to follow the surface:
        // absolute 0 over a surface at 64 gives 64.
        BlockPos blockPos = new BlockPos(chunkPos.m_45604_(), startY, chunkPos.m_45605_());
        // size and maxDistanceFromCenter are passed through unchanged, so their codec bounds are
        // the only limits this class puts on them.
        return JigsawPlacement.m_227238_(
                context,
                this.startPool,
                this.startJigsawName,
                this.size,
                blockPos,
                false,
                this.projectStartToHeightmap,
                this.maxDistanceFromCenter
        );
    }

    @Override
    public StructureType<?> m_213658_() {
        // This must be the registered type whose codec is CODEC; the start test checks that the id
        // jigsaw_min_height maps to exactly this codec.
        return ModStructureTypes.JIGSAW_MIN_HEIGHT.get();
    }
}

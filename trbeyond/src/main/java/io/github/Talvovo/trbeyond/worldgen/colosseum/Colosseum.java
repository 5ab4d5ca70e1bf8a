/*
 * Defines a jigsaw-based structure whose settings are decoded from data through MAP_CODEC, and
 * whose generation must first pass a server config switch and a height window. Generation runs
 * from m_214086_. First extraSpawningChecks gates the attempt. Then the start height provider
 * picks the Y and the chunk position supplies X and Z. Finally JigsawPlacement.m_227238_ builds
 * the pieces from the stored pool, jigsaw name, size and distance limit. The structure reports its
 * type through the COLOSSEUM entry of BeyondStructures.
 */
package io.github.Talvovo.trbeyond.worldgen.colosseum;

import com.mojang.serialization.Codec;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.registry.structures.BeyondStructures;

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

import org.jetbrains.annotations.NotNull;

public class Colosseum extends Structure {
    /**
     * Decoding rejects a size outside 0 to 50 and a max_distance_from_center outside 1 to 512. The
     * fields start_jigsaw_name and project_start_to_heightmap may be absent and then decode as
     * empty Optionals. The fields are applied to the constructor in group order, so reordering
     * either side breaks decoding.
     */
    public static final MapCodec<Colosseum> MAP_CODEC = RecordCodecBuilder.mapCodec(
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
                                    .forGetter(structure -> structure.maxDistanceFromCenter)
                    )
                    .apply(instance, Colosseum::new));

    /**
     * Plain Codec view of MAP_CODEC, for places that need a Codec rather than a MapCodec.
     */
    public static final Codec<Colosseum> CODEC = MAP_CODEC.codec();
    private final Holder<StructureTemplatePool> startPool;
    private final Optional<ResourceLocation> startJigsawName;
    private final int size;
    private final HeightProvider startHeight;
    private final Optional<Heightmap.Types> projectStartToHeightmap;
    private final int maxDistanceFromCenter;

    public Colosseum(
            Structure.StructureSettings config,
            Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName,
            int size,
            HeightProvider startHeight,
            Optional<Heightmap.Types> projectStartToHeightmap,
            int maxDistanceFromCenter
    ) {
        super(config);
        this.startPool = startPool;
        this.startJigsawName = startJigsawName;
        this.size = size;
        this.startHeight = startHeight;
        this.projectStartToHeightmap = projectStartToHeightmap;
        this.maxDistanceFromCenter = maxDistanceFromCenter;
    }
    /**
     * Returns false as soon as the generateColosseum config value is off, before any position is
     * computed.
     */
    private boolean extraSpawningChecks(Structure.@NotNull GenerationContext context) {
        if (!ServerConfig.INSTANCE.dungeonConfig.generateColosseum.get()) {
            return false;
        }

        // A rotation is made from context.f_226626_() and passed to m_226582_; the Y of the
        // resulting position is the only value tested.
        Rotation rotation = Rotation.m_221990_(context.f_226626_());
        BlockPos blockpos = m_226582_(context, rotation);
        int height = blockpos.m_123342_();
        // Both bounds are exclusive: a height of 60 or 150 fails, while 61 and 149 pass.
        return height < 150 && height > 60;
    }

    @Override
    @NotNull
    public Optional<Structure.GenerationStub> m_214086_(Structure.@NotNull GenerationContext context) {
        // A failed check returns an empty stub before the start height is sampled or any pieces
        // are built.
        if (!extraSpawningChecks(context)) {
            return Optional.empty();
        }
        // The start Y comes from the configured height provider, separately from the Y tested in
        // extraSpawningChecks, so the 60 to 150 window applies to that probe position rather than
        // to this one.
        int startY = this.startHeight.m_213859_(context.f_226626_(),
                new WorldGenerationContext(context.f_226622_(), context.f_226629_()));

        ChunkPos chunkPos = context.f_226628_();
        // X and Z come from the chunk position's m_45604_ and m_45605_, and Y comes from startY.
        BlockPos blockPos = new BlockPos(chunkPos.m_45604_(), startY, chunkPos.m_45605_());

        // The stored settings and a literal false go straight to m_227238_, and its Optional
        // result is returned unchanged, whether empty or not.
        Optional<Structure.GenerationStub> structurePiecesGenerator =
                JigsawPlacement.m_227238_(
                        context,
                        this.startPool,
                        this.startJigsawName,
                        this.size,
                        blockPos,
                        false,
                        this.projectStartToHeightmap,
                        this.maxDistanceFromCenter
                );

        return structurePiecesGenerator;
    }
    @Override
    public StructureType<?> m_213658_() {
        // The type is read from BeyondStructures.COLOSSEUM on each call rather than kept in a
        // field.
        return BeyondStructures.COLOSSEUM.get();
    }
}

// Stand-in for Minecraft's JigsawPlacement. The stand-in host generates no world, so the pieces are not
// assembled: the result is the start position with no pieces.
package net.minecraft.world.level.levelgen.structure.pools;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.structure.Structure;

import java.util.Optional;

public class JigsawPlacement {
    /** addPieces */
    public static Optional<Structure.GenerationStub> m_227238_(Structure.GenerationContext context, Holder<StructureTemplatePool> startPool,
            Optional<ResourceLocation> startJigsawName, int maxDepth, BlockPos pos, boolean useExpansionHack,
            Optional<Heightmap.Types> projectStartToHeightmap, int maxDistanceFromCenter) {
        BlockPos start = projectStartToHeightmap.map(type -> new BlockPos(pos.m_123341_(),
                pos.m_123342_() + context.f_226622_().m_214096_(pos.m_123341_(), pos.m_123343_(), type, context.f_226629_()), pos.m_123343_())).orElse(pos);
        return Optional.of(new Structure.GenerationStub(start));
    }
}

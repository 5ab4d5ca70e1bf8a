/*
 * Defines a corner piece of the structure layout, built through a nested builder that adds a
 * sideOffset to the inherited settings. Placement is left to the base class; this piece's own work
 * is to return two new cursors, whose facings come from facing.m_122427_() and facing.m_122428_(),
 * so generation can continue along two branches from one corner.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;

import org.jetbrains.annotations.NotNull;

public class CornerStructureInfo extends BaseStructureInfo<CornerStructureInfo.CornerInfoBuilder> {

    /**
     * Copied from the builder at construction and read only by calculateNewCursors.
     */
    private BlockPos sideOffset;

    protected CornerStructureInfo(@NotNull CornerStructureInfo.CornerInfoBuilder builder) {
        super(builder);
        this.sideOffset = builder.sideOffset;
    }

    @NotNull
    public static CornerStructureInfo.CornerInfoBuilder builder() {
        return new CornerStructureInfo.CornerInfoBuilder();
    }

    @Override
    public BlockPos calculatePlacementPos(@NotNull BlockPos target, Direction facing, Mirror mirror) {
        return super.calculatePlacementPos(target, facing, mirror);
    }


    @Override
    public List<DungeonStructureInfo.DungeonCursor> calculateNewCursors(@NotNull BlockPos target, @NotNull Direction facing) {
        // Both cursors start from one shared base point; its distance from target is the size's
        // m_123341_ component less sideOffset's.
        BlockPos base = target.m_5484_(facing, getSize().m_123341_() - sideOffset.m_123341_());

        // Both positions use the same distance from base, built from the m_123343_ components, and
        // differ only in direction, which also becomes each cursor's facing.
        BlockPos cwPos = base.m_5484_(facing.m_122427_(), getSize().m_123343_() - sideOffset.m_123343_());
        Direction cwFacing = facing.m_122427_();
        BlockPos ccwPos = base.m_5484_(facing.m_122428_(), getSize().m_123343_() - sideOffset.m_123343_());
        Direction ccwFacing = facing.m_122428_();

        return List.of(new DungeonStructureInfo.DungeonCursor(cwPos, cwFacing),new DungeonStructureInfo.DungeonCursor(ccwPos, ccwFacing));
    }


    public static class CornerInfoBuilder extends InfoBuilder<CornerStructureInfo.CornerInfoBuilder> {

        /**
         * Kept when setSideOffset is never called before build.
         */
        private BlockPos sideOffset = new BlockPos(3, 0, 2);

        public CornerStructureInfo build() {
            return new CornerStructureInfo(this);
        }

        /**
         * Returns getSelf() so calls can be chained with the inherited builder setters.
         */
        public CornerStructureInfo.CornerInfoBuilder setSideOffset(BlockPos sideOffset) {
            this.sideOffset = sideOffset;
            return getSelf();
        }

        @Override
        protected CornerStructureInfo.CornerInfoBuilder getSelf() {
            return this;
        }
    }
}

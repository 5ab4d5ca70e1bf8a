/*
 * Describes a corner piece with one cursor, placed at the template size minus a side offset on its
 * x and z components. The cursor turns to facing.m_122427_() instead of keeping facing.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;

import org.jetbrains.annotations.NotNull;

public class CornerStructureInfo extends BaseStructureInfo<CornerStructureInfo.CornerInfoBuilder> {

	/**
	 * Not final, but assigned only in the constructor; it defaults to (3, 0, 2) through the
	 * builder.
	 */
	private BlockPos sideOffset;

	protected CornerStructureInfo(@NotNull CornerInfoBuilder builder) {
		super(builder);
		this.sideOffset = builder.sideOffset;
	}

	@NotNull
	public static CornerInfoBuilder builder() {
		return new CornerInfoBuilder();
	}

	@Override
	public BlockPos calculatePlacementPos(@NotNull BlockPos target, Direction facing, Mirror mirror) {
		return super.calculatePlacementPos(target, facing, mirror);
	}

	@Override
	public List<DungeonCursor> calculateNewCursors(@NotNull BlockPos target, @NotNull Direction facing) {
		return List.of(
			new DungeonCursor(target.m_5484_(facing, getSize().m_123341_() - this.sideOffset.m_123341_()).m_5484_(facing.m_122427_(), getSize().m_123343_() - this.sideOffset.m_123343_()), facing.m_122427_())
		);
	}

	public static class CornerInfoBuilder extends InfoBuilder<CornerInfoBuilder> {

		private BlockPos sideOffset = new BlockPos(3, 0, 2);

		public CornerStructureInfo build() {
			return new CornerStructureInfo(this);
		}

		public CornerInfoBuilder setSideOffset(BlockPos sideOffset) {
			this.sideOffset = sideOffset;
			return getSelf();
		}

		@Override
		protected CornerInfoBuilder getSelf() {
			return this;
		}

	}

}

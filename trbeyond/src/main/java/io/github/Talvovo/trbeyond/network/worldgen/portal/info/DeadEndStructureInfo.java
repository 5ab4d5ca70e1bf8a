/*
 * Describes a dead-end piece. It keeps only the shared template data, places itself through the
 * interface default, and returns no cursors, so nothing is built onward from it.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.NotNull;

public class DeadEndStructureInfo extends BaseStructureInfo<DeadEndStructureInfo.DeadEndInfoBuilder> {

	protected DeadEndStructureInfo(@NotNull DeadEndInfoBuilder builder) {
		super(builder);
	}

	@NotNull
	public static DeadEndInfoBuilder builder() {
		return new DeadEndInfoBuilder();
	}

	@Override
	public BlockPos calculatePlacementPos(BlockPos target, Direction facing) {
		return super.calculatePlacementPos(target, facing);
	}

	@Override
	public List<DungeonCursor> calculateNewCursors(BlockPos target, Direction facing) {
		// Empty and immutable; a caller that loops over cursors to queue further pieces gets no
		// work from this piece.
		return List.of();
	}

	/**
	 * Adds no setters of its own; only the inherited InfoBuilder ones apply.
	 */
	public static class DeadEndInfoBuilder extends InfoBuilder<DeadEndInfoBuilder> {

		public DeadEndStructureInfo build() {
			return new DeadEndStructureInfo(this);
		}

		@Override
		protected DeadEndInfoBuilder getSelf() {
			return this;
		}

	}

}

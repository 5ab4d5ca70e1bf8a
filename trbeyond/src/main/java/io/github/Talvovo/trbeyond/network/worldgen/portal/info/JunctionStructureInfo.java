/*
 * Describes a junction piece with two cursors. Both lie the same distance along facing, then are
 * offset by the same amount with facing.m_122428_() and with facing.m_122427_(). Each cursor takes
 * its own side direction as its facing.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.NotNull;

public class JunctionStructureInfo extends BaseStructureInfo<JunctionStructureInfo.JunctionInfoBuilder> {

	/**
	 * Subtracted from the size's x component; a value larger than that component makes the
	 * distance along facing negative.
	 */
	private final int sideOffset;

	protected JunctionStructureInfo(@NotNull JunctionInfoBuilder builder) {
		super(builder);
		this.sideOffset = builder.sideOffset;
	}

	@NotNull
	public static JunctionInfoBuilder builder() {
		return new JunctionInfoBuilder();
	}

	@Override
	public BlockPos calculatePlacementPos(BlockPos target, Direction facing) {
		return super.calculatePlacementPos(target, facing);
	}

	@Override
	public List<DungeonCursor> calculateNewCursors(@NotNull BlockPos target, Direction facing) {
		return List.of(
			new DungeonCursor(target.m_5484_(facing, getSize().m_123341_() - this.sideOffset).m_5484_(facing.m_122428_(), getSize().m_123343_() / 2 + 1), facing.m_122428_()),
			new DungeonCursor(target.m_5484_(facing, getSize().m_123341_() - this.sideOffset).m_5484_(facing.m_122427_(), getSize().m_123343_() / 2 + 1), facing.m_122427_())
		);
	}

	public static class JunctionInfoBuilder extends InfoBuilder<JunctionInfoBuilder> {

		private int sideOffset = 3;

		public JunctionStructureInfo build() {
			return new JunctionStructureInfo(this);
		}

		public JunctionInfoBuilder setSideOffset(int sideOffset) {
			this.sideOffset = sideOffset;
			return getSelf();
		}

		@Override
		protected JunctionInfoBuilder getSelf() {
			return this;
		}

	}

}

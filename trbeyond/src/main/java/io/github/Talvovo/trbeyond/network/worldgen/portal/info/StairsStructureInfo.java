/*
 * Describes a stairs piece with one cursor, built from the entrance offset's height and half the
 * size's z component. Its facing is facing.m_122424_() rather than facing.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.NotNull;

public class StairsStructureInfo extends BaseStructureInfo<StairsStructureInfo.StairsInfoBuilder> {

	protected StairsStructureInfo(@NotNull StairsInfoBuilder builder) {
		super(builder);
	}

	@NotNull
	public static StairsInfoBuilder builder() {
		return new StairsInfoBuilder();
	}

	@Override
	public BlockPos calculatePlacementPos(BlockPos target, Direction facing) {
		return super.calculatePlacementPos(target, facing);
	}

	@Override
	public List<DungeonCursor> calculateNewCursors(@NotNull BlockPos target, @NotNull Direction facing) {
		return List.of(
			new DungeonCursor(target.m_6625_(getEntranceOffset().m_123342_()).m_5484_(facing.m_122428_(), getSize().m_123343_() / 2).m_121945_(facing.m_122424_()), facing.m_122424_())
		);
	}

	public static class StairsInfoBuilder extends InfoBuilder<StairsInfoBuilder> {

		public StairsStructureInfo build() {
			return new StairsStructureInfo(this);
		}

		@Override
		protected StairsInfoBuilder getSelf() {
			return this;
		}

	}

}

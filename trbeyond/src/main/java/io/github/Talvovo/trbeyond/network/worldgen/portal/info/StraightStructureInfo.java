/*
 * Describes a straight piece. Placement turns the entrance offset to the requested facing, and its
 * one cursor keeps the same facing at the size's x component along it. ShopStructureInfo inherits
 * both behaviours.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.NotNull;

public class StraightStructureInfo extends BaseStructureInfo<StraightStructureInfo.StraightInfoBuilder> {

	protected StraightStructureInfo(@NotNull StraightInfoBuilder builder) {
		super(builder);
	}

	@NotNull
	public static StraightInfoBuilder builder() {
		return new StraightInfoBuilder();
	}

	@Override
	public BlockPos calculatePlacementPos(@NotNull BlockPos target, Direction facing, Mirror mirror) {
		Rotation rot = getRotationTo(facing);
		BlockPos movedEntrance = StructureTemplate.m_74593_(getEntranceOffset(), mirror, rot, BlockPos.f_121853_);
		return target.m_121996_(movedEntrance);
	}

	@Override
	public List<DungeonCursor> calculateNewCursors(@NotNull BlockPos target, Direction facing) {
		// Example: with size x 12 the cursor is target.m_5484_(facing, 12), and it keeps facing
		// unchanged.
		return List.of(
			new DungeonCursor(target.m_5484_(facing, getSize().m_123341_()), facing)
		);
	}

	public static class StraightInfoBuilder extends InfoBuilder<StraightInfoBuilder> {

		public StraightStructureInfo build() {
			return new StraightStructureInfo(this);
		}

		@Override
		protected StraightInfoBuilder getSelf() {
			return this;
		}

	}

}

/*
 * Contract for a piece template: getters for its data, a placement calculation that turns a target
 * point and facing into a placement position, and calculateNewCursors, which lists the
 * position-and-facing pairs from which further pieces continue. Placement depends on
 * getRotationTo, which compares the template's stored facing with the requested one.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.Mirror;
import net.minecraft.world.level.block.Rotation;
import net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate;

import org.jetbrains.annotations.NotNull;

public interface DungeonStructureInfo {

	Direction getFacing();

	String getAddress();

	BlockPos getSize();

	BlockPos getEntranceOffset();

	default BlockPos calculatePlacementPos(BlockPos target, Direction facing) {
		return calculatePlacementPos(target, facing, Mirror.NONE);
	}

	default BlockPos calculatePlacementPos(@NotNull BlockPos target, Direction facing, Mirror mirror) {
		Rotation rot = getRotationTo(facing);
		// The entrance offset is mirrored and rotated about BlockPos.f_121853_, so it matches the
		// turned template before target.m_121996_ applies it.
		BlockPos movedEntrance = StructureTemplate.m_74593_(getEntranceOffset(), mirror, rot, BlockPos.f_121853_);
		return target.m_121996_(movedEntrance);
	}

	List<DungeonCursor> calculateNewCursors(BlockPos target, Direction facing);

	BlockPos calculateEntityPos(BlockPos target, Direction facing);

	default Rotation getRotationTo(@NotNull Direction target) {
		// Adding 4 keeps the sum non-negative when both values lie in 0..3, since Java's % keeps
		// the sign of the left operand. For example, a stored value of 1 and a target value of 3
		// give (1 - 3 + 4) % 4 = 2, which selects NONE.
		int diff = (getFacing().m_122416_() - target.m_122416_() + 4) % 4;
		Rotation rotation;
		switch (diff) {
		// Equal values give a 180-degree turn; diff 2 is the case that leaves the template
		// unturned.
		case 0:
			rotation = Rotation.CLOCKWISE_180;
			break;
		case 1:
			rotation = Rotation.CLOCKWISE_90;
			break;
		case 2:
			rotation = Rotation.NONE;
			break;
		case 3:
			rotation = Rotation.COUNTERCLOCKWISE_90;
			break;
		default:
			// Reached only when diff comes out negative, which needs m_122416_ values outside
			// 0..3.
			throw new IllegalStateException("Impossible rotation: " + diff);
		}
		return rotation;
	}

	record DungeonCursor(BlockPos pos, Direction facing) {
	}

}

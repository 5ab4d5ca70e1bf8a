/*
 * Holds the template data shared by every piece type, copied from an InfoBuilder once at
 * construction. It implements the DungeonStructureInfo getters plus calculateEntityPos and
 * toString. Subclasses add only their own fields and their cursor logic.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.NotNull;

public abstract class BaseStructureInfo<T extends InfoBuilder<T>> implements DungeonStructureInfo {

	private final String address;
	private final Direction facing;
	private final BlockPos entranceOffset;
	private final BlockPos size;
	private final BlockPos entityPos;

	/**
	 * Reads the builder's protected fields directly, so every value must be set on the builder
	 * before build; setter calls made after build do not reach this instance.
	 */
	protected BaseStructureInfo(@NotNull T builder) {
		this.address = builder.address;
		this.facing = builder.facing;
		this.entranceOffset = builder.entranceOffset;
		this.size = builder.size;
		this.entityPos = builder.entityPos;
	}

	@Override
	public Direction getFacing() {
		return this.facing;
	}

	@Override
	public String getAddress() {
		return this.address;
	}

	@Override
	public BlockPos getSize() {
		return this.size;
	}

	@Override
	public BlockPos getEntranceOffset() {
		return this.entranceOffset;
	}

	@Override
	public BlockPos calculateEntityPos(@NotNull BlockPos target, @NotNull Direction facing) {
		return target
			.m_5484_(facing.m_122427_(), this.entityPos.m_123343_())
			.m_5484_(facing, this.entityPos.m_123341_())
			.m_7918_(0, this.entityPos.m_123342_(), 0);
	}

	@Override
	public String toString() {
		return this.address + " {Face: " + this.facing + " Size: " + this.size.m_123344_() + "}";
	}

}

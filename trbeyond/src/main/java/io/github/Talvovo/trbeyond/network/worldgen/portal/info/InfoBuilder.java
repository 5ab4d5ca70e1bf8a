/*
 * Self-typed base builder: T is the concrete builder, and each setter returns getSelf(), so chains
 * keep that type and can still reach subclass setters and build.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public abstract class InfoBuilder<T extends InfoBuilder<T>> {

	/**
	 * These defaults apply to any field not set before build, and BaseStructureInfo copies them as
	 * they are.
	 */
	protected String address = "";
	protected Direction facing = Direction.EAST;
	protected BlockPos entranceOffset = BlockPos.f_121853_;
	protected BlockPos size = BlockPos.f_121853_;
	protected BlockPos entityPos = BlockPos.f_121853_;

	public T setAddress(String address) {
		this.address = address;
		return getSelf();
	}

	public T setFacing(Direction facing) {
		this.facing = facing;
		return getSelf();
	}

	public T setEntranceOffset(BlockPos entranceOffset) {
		this.entranceOffset = entranceOffset;
		return getSelf();
	}

	public T setSize(BlockPos size) {
		this.size = size;
		return getSelf();
	}

	public T setEntityPos(BlockPos entityPos) {
		this.entityPos = entityPos;
		return getSelf();
	}

	/**
	 * Subclasses return this; the type parameter makes a cast unnecessary.
	 */
	protected abstract T getSelf();

}

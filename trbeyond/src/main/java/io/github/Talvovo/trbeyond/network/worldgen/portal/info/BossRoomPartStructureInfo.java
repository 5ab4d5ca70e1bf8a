/*
 * Describes a boss room piece. On top of the shared template data it carries a BossSpawnerProvider
 * callback and an exit position, and calculateExitPosition turns that exit position into a point
 * relative to a target. It returns no cursors, so nothing is generated onward from this piece.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.level.ServerLevel;

import org.jetbrains.annotations.NotNull;

public class BossRoomPartStructureInfo extends BaseStructureInfo<BossRoomPartStructureInfo.BossRoomPartInfoBuilder> {

	/**
	 * Both stay null when the matching builder setters were not called, because the builder fields
	 * have no defaults.
	 */
	private final BossSpawnerProvider provider;
	private final BlockPos exitPosition;

	protected BossRoomPartStructureInfo(@NotNull BossRoomPartInfoBuilder builder) {
		super(builder);
		this.provider = builder.provider;
		this.exitPosition = builder.exitPosition;
	}

	@NotNull
	public static BossRoomPartInfoBuilder builder() {
		return new BossRoomPartInfoBuilder();
	}

	public BossSpawnerProvider getBossSpawner() {
		return this.provider;
	}

	private BlockPos getExitPosition() {
		return this.exitPosition;
	}

	/**
	 * Uses the exit position's three components like calculateEntityPos uses entityPos, but in a
	 * different order: m_123341_ with facing first, then m_123342_ through m_7918_, then m_123343_
	 * with facing.m_122427_().
	 */
	public BlockPos calculateExitPosition(@NotNull BlockPos target, Direction facing) {
		return target.m_5484_(facing, getExitPosition().m_123341_()).m_7918_(0, getExitPosition().m_123342_(), 0).m_5484_(facing.m_122427_(), getExitPosition().m_123343_());
	}

	@Override
	public BlockPos calculatePlacementPos(BlockPos target, Direction facing) {
		return super.calculatePlacementPos(target, facing);
	}

	@Override
	public List<DungeonCursor> calculateNewCursors(BlockPos target, Direction facing) {
		// Always empty, and List.of() is immutable, so callers must not add to it.
		return List.of();
	}

	public static class BossRoomPartInfoBuilder extends InfoBuilder<BossRoomPartInfoBuilder> {

		private BossSpawnerProvider provider;
		private BlockPos exitPosition;

		public BossRoomPartStructureInfo build() {
			return new BossRoomPartStructureInfo(this);
		}

		public BossRoomPartInfoBuilder setProvider(BossSpawnerProvider provider) {
			this.provider = provider;
			return getSelf();
		}

		public BossRoomPartInfoBuilder setExitPosition(BlockPos exitPosition) {
			this.exitPosition = exitPosition;
			return getSelf();
		}

		@Override
		protected BossRoomPartInfoBuilder getSelf() {
			return this;
		}

	}

	/**
	 * Has a single abstract method, so a lambda or method reference can be passed to setProvider.
	 */
	@FunctionalInterface
	public interface BossSpawnerProvider {
		void spawnBoss(ServerLevel serverLevel, BlockPos pos, boolean isOn, int limit, boolean shouldRespawn);
	}

}

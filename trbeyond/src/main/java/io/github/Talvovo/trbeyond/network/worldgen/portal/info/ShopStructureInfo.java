/*
 * A straight piece that also records a shop offset, which defaults to 7. Placement and its single
 * forward cursor come unchanged from StraightStructureInfo.
 */
package io.github.Talvovo.trbeyond.network.worldgen.portal.info;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

import org.jetbrains.annotations.NotNull;

public class ShopStructureInfo extends StraightStructureInfo {

	private final int shopOffset;

	protected ShopStructureInfo(ShopInfoBuilder builder) {
		super(builder);
		this.shopOffset = builder.shopOffset;
	}

	@NotNull
	public static ShopInfoBuilder builder() {
		return new ShopInfoBuilder();
	}

	public int getShopOffset() {
		return this.shopOffset;
	}

	/**
	 * The setters inherited through StraightInfoBuilder return StraightInfoBuilder, so each is
	 * overridden here to return ShopInfoBuilder. This keeps setShopOffset and this build reachable
	 * in a chain, and any setter added to InfoBuilder needs the same override.
	 */
	public static class ShopInfoBuilder extends StraightInfoBuilder {

		private int shopOffset = 7;

		public ShopInfoBuilder setShopOffset(int shopOffset) {
			this.shopOffset = shopOffset;
			return getSelf();
		}

		@Override
		public ShopInfoBuilder setAddress(String address) {
			this.address = address;
			return getSelf();
		}

		@Override
		public ShopInfoBuilder setFacing(Direction facing) {
			this.facing = facing;
			return getSelf();
		}

		@Override
		public ShopInfoBuilder setEntranceOffset(BlockPos entranceOffset) {
			this.entranceOffset = entranceOffset;
			return getSelf();
		}

		@Override
		public ShopInfoBuilder setSize(BlockPos size) {
			this.size = size;
			return getSelf();
		}

		@Override
		public ShopInfoBuilder setEntityPos(BlockPos entityPos) {
			this.entityPos = entityPos;
			return getSelf();
		}

		/**
		 * Covariant override, so builder().build() yields a ShopStructureInfo without a cast.
		 */
		@Override
		public ShopStructureInfo build() {
			return new ShopStructureInfo(this);
		}

		@Override
		protected ShopInfoBuilder getSelf() {
			return this;
		}

	}

}

/*
 * Dungeon chest bound to the BRONZE_CHEST type, differing from its parent only in its displayed
 * name.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class BronzeChestBlockEntity extends DungeonChestBlockEntity {

    public BronzeChestBlockEntity(BlockPos pos, BlockState state) {
        super(BeyondBlockEntities.BRONZE_CHEST.get(), pos, state);
    }

    /**
     * Replaces the parent's m_237119_ result with a Component built from the key
     * block.trbeyond.bronze_chest.
     */
    @Override
    protected Component m_6820_() {
        return Component.m_237115_("block.trbeyond.bronze_chest");
    }
}

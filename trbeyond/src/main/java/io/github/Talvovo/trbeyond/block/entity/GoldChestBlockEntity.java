/*
 * Gold variant of the dungeon chest: it keeps DungeonChestBlockEntity's behaviour and only binds
 * the GOLD_CHEST type and its own name.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.state.BlockState;

public class GoldChestBlockEntity extends DungeonChestBlockEntity {
    public GoldChestBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(BeyondBlockEntities.GOLD_CHEST.get(), blockPos, blockState);
    }
    
    /**
     * The container title is looked up from the language files by this key.
     */
    @Override
    protected Component m_6820_() {
        return Component.m_237115_("block.trbeyond.gold_chest");
    }
}

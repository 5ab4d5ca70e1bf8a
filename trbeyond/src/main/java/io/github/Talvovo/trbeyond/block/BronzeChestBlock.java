/*
 * A dungeon chest with strength 100 and its own sound, whose block entity is a
 * BronzeChestBlockEntity.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.BronzeChestBlockEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

public class BronzeChestBlock extends DungeonChestBlock {
    public BronzeChestBlock(DungeonChestType type) {
        // The block entity type comes in as a supplier, so the registry entry is only looked up
        // when it is needed.
        super(Properties.m_60939_(Material.f_76320_).m_222994_().m_60978_(100.0F).m_60918_(SoundType.f_56736_), BeyondBlockEntities.BRONZE_CHEST::get, type);
    }

    public BronzeChestBlock() {
        // With no arguments, the DEFAULT chest type is used.
        this(DungeonChestType.DEFAULT);
    }

    @Nullable
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new BronzeChestBlockEntity(pPos, pState);
    }
}

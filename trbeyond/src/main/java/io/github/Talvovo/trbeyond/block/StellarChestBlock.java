/*
 * Configures a dungeon chest variant that supplies DungeonChestBlock with its material, strength,
 * sound, STELLAR_CHEST block entity type and chest type.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.StellarChestBlockEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

public class StellarChestBlock extends DungeonChestBlock {
    public StellarChestBlock(DungeonChestType type) {
        // The entity type goes in as a supplier rather than a resolved value.
        super(Properties.m_60939_(Material.f_76281_).m_222994_().m_60978_(100.0F).m_60918_(SoundType.f_56743_), BeyondBlockEntities.STELLAR_CHEST::get, type);
    }

    public StellarChestBlock() {
        // Falls back to DungeonChestType.DEFAULT.
        this(DungeonChestType.DEFAULT);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        // Each placed chest gets its own StellarChestBlockEntity.
        return new StellarChestBlockEntity(blockPos, blockState);
    }
}

/*
 * A DungeonChestBlock with fixed properties. It passes the BeyondBlockEntities.SILVER_CHEST
 * supplier and the given chest type to the parent, and creates a SilverChestBlockEntity for each
 * placed block. The no-argument constructor uses DungeonChestType.DEFAULT.
 */
package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.SilverChestBlockEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

public class SilverChestBlock extends DungeonChestBlock {

    public SilverChestBlock(DungeonChestType type) {
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76279_)
                .m_222994_()
                .m_60978_(100.0F)
                .m_60918_(SoundType.f_56743_),
                BeyondBlockEntities.SILVER_CHEST::get,
                type
        );
    }

    public SilverChestBlock(){
        this(DungeonChestType.DEFAULT);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        // The entity is built here directly while the parent holds the SILVER_CHEST supplier, so
        // changing one without the other would pair the block with two different entity sources.
        return new SilverChestBlockEntity(blockPos, blockState);
    }

}

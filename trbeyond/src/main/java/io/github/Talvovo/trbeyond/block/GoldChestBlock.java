package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.GoldChestBlockEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.Material;

/**
 * Dungeon chest of the gold tier; its loot table (gold_1), mimic and advancement come from the type
 * and the "gold_chest" id handled in DungeonChestBlock.
 */
public class GoldChestBlock extends DungeonChestBlock {

    /**
     * A strength of 100 makes the chest very slow to break. The block entity type comes from the
     * GOLD_CHEST registration, which must match the entity that m_142194_ creates.
     */
    public GoldChestBlock(DungeonChestType type) {
        super(BlockBehaviour.Properties
                .m_60939_(Material.f_76279_)
                .m_222994_()
                .m_60978_(100.0F)
                .m_60918_(SoundType.f_56743_),
                BeyondBlockEntities.GOLD_CHEST::get,
                type
        );
    }

    public GoldChestBlock() {
        // Convenience constructor using the DEFAULT chest type.
        this(DungeonChestType.DEFAULT);
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos blockPos, BlockState blockState) {
        // Must match the GOLD_CHEST type passed to the superclass.
        return new GoldChestBlockEntity(blockPos, blockState);
    }
}

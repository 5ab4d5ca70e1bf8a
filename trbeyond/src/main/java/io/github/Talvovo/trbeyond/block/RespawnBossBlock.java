package io.github.Talvovo.trbeyond.block;

import io.github.Talvovo.trbeyond.block.entity.RespawnBossBlockEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Boss respawner of a boss room ("boss_respawner", no item). It is drawn like an illusionary block,
 * as a copy of its neighbour, so it hides in the room; its block entity brings the room's boss
 * back after it is killed.
 */
public class RespawnBossBlock extends BaseEntityBlock {

    /**
     * Strength and every other behaviour come entirely from the properties given at registration.
     */
    public RespawnBossBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // The block model is never drawn. The renderer shows a copy of the neighbouring block,
        // which keeps the respawner hidden.
        return RenderShape.ENTITYBLOCK_ANIMATED;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pPos, BlockState pState) {
        return new RespawnBossBlockEntity(pPos, pState);
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level pLevel, BlockState pState, BlockEntityType<T> type) {
        // Only the server tracks and respawns the boss.
        return pLevel.f_46443_ ? null : m_152132_(type, BeyondBlockEntities.BOSS_SPAWNER.get(), (level, pos, state, blockEntity) -> RespawnBossBlockEntity.tick(level, pos, state, (RespawnBossBlockEntity) blockEntity));
    }
}

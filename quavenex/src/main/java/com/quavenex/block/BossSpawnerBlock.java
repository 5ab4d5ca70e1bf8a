/*
 * A block that carries a boss entity id and passes it into each spawner block entity it creates,
 * so every placed block knows which mob to summon. It draws as a normal model and supplies a
 * ticker that forwards each tick to BossSpawnerBlockEntity.tick, where the proximity check and the
 * spawn happen.
 */
package com.quavenex.block;

import com.quavenex.block.entity.BossSpawnerBlockEntity;
import com.quavenex.registry.ModBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

import org.jetbrains.annotations.Nullable;

public class BossSpawnerBlock extends BaseEntityBlock {
    /**
     * Registry id string of the boss, fixed for this block; the same id is handed to every block
     * entity the block creates.
     */
    private final String entityId;

    public BossSpawnerBlock(BlockBehaviour.Properties properties, String entityId) {
        super(properties);
        this.entityId = entityId;
    }

    @Nullable
    @Override
    public BlockEntity m_142194_(BlockPos pos, BlockState state) {
        return new BossSpawnerBlockEntity(pos, state, entityId);
    }

    @Override
    public RenderShape m_7514_(BlockState state) {
        // BaseEntityBlock defaults to an invisible shape, so without this override the block's
        // model would not be drawn.
        return RenderShape.MODEL;
    }

    @Nullable
    @Override
    public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
        // The helper returns a ticker only when the requested type is BOSS_SPAWNER and null for
        // any other type, which is why the cast to BossSpawnerBlockEntity holds.
        return m_152132_(type, ModBlockEntities.BOSS_SPAWNER.get(), 
            (tickLevel, tickPos, tickState, blockEntity) -> 
                BossSpawnerBlockEntity.tick(tickLevel, tickPos, tickState, (BossSpawnerBlockEntity)blockEntity));
    }
}

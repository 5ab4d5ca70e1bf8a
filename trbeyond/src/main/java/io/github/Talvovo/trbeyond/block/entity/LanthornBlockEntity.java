/*
 * Makes a block remove itself. A server-side ticker stamps the game time on the first tick, then
 * removes the block once 400 ticks have passed. The stamp is saved to NBT, so unloading and
 * reloading does not restart the countdown.
 */
package io.github.Talvovo.trbeyond.block.entity;

import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class LanthornBlockEntity extends BlockEntity {
    /**
     * -1 means not stamped yet; the first server tick fills it from the level's game time.
     */
    private long placedTime = -1;
    
    public LanthornBlockEntity(BlockPos pPos, BlockState pBlockState) {
        super(BeyondBlockEntities.LANTHORN_BLOCK.get(), pPos, pBlockState);
    }
    
    // Removes the block 400 ticks after its first server tick.
    public static void tick(Level level, BlockPos pos, BlockState state, LanthornBlockEntity blockEntity) {
        // Client copies neither stamp nor remove; only the server counts down.
        if (level.m_5776_()) {
            return;
        }
        if (blockEntity.placedTime < 0) {
            blockEntity.placedTime = level.m_46467_();
        } else {
            // Example: stamped at 1000, the block goes on the first tick at game time 1400 or
            // later.
            if (level.m_46467_() >= blockEntity.placedTime + 400) {
                level.m_7471_(pos, false);
            }
        }
    }
    
    @Override
    public void m_142466_(CompoundTag nbt) {
        super.m_142466_(nbt);
        // The value is only overwritten when the key exists; a tag without it leaves -1, so the
        // next tick stamps a fresh time.
        if (nbt.m_128441_("PlacedTime")) {
            this.placedTime = nbt.m_128454_("PlacedTime");
        }
    }
    
    @Override
    protected void m_183515_(CompoundTag nbt) {
        super.m_183515_(nbt);
        nbt.m_128356_("PlacedTime", this.placedTime);
    }
}

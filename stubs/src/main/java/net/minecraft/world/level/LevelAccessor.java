// Stand-in for Minecraft's LevelAccessor: reads and writes blocks, schedules block ticks.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.gameevent.GameEvent;
import net.minecraft.world.level.material.Fluid;

public interface LevelAccessor extends LevelReader, EntityGetter {
    /** setBlock */
    boolean m_7731_(BlockPos pos, BlockState state, int flags);

    /** removeBlock */
    boolean m_7471_(BlockPos pos, boolean isMoving);

    /** destroyBlock */
    boolean m_46961_(BlockPos pos, boolean dropBlock);

    /** addFreshEntity */
    boolean m_7967_(Entity entity);

    /** getServer */
    MinecraftServer m_7654_();

    /** getRandom */
    RandomSource m_213780_();

    /** getCurrentDifficultyAt */
    DifficultyInstance m_6436_(BlockPos pos);

    /** scheduleTick (block) */
    void m_186460_(BlockPos pos, Block block, int delay);

    /** scheduleTick (fluid) */
    void m_186469_(BlockPos pos, Fluid fluid, int delay);

    /** playSound */
    void m_5594_(Player player, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch);

    /** levelEvent */
    void m_5898_(Player player, int type, BlockPos pos, int data);

    /** gameEvent */
    void m_220400_(Entity entity, GameEvent event, BlockPos pos);
}

// Stand-in for Minecraft's ContainerOpenersCounter: counts the players who have a container open.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * No container open or close game events are sent here, unlike Minecraft.
 */
public abstract class ContainerOpenersCounter {
    private int openCount;

    /** onOpen */
    protected abstract void m_142292_(Level level, BlockPos pos, BlockState state);

    /** onClose */
    protected abstract void m_142289_(Level level, BlockPos pos, BlockState state);

    /** openerCountChanged */
    protected abstract void m_142148_(Level level, BlockPos pos, BlockState state, int previousCount, int newCount);

    /** isOwnContainer */
    protected abstract boolean m_142718_(Player player);

    /** incrementOpeners */
    public void m_155452_(Player player, Level level, BlockPos pos, BlockState state) {
        int previous = openCount++;
        if (previous == 0) {
            m_142292_(level, pos, state);
            if (level instanceof net.minecraft.server.level.ServerLevel serverLevel) serverLevel.m_186460_(pos, state.m_60734_(), 5);
        }
        m_142148_(level, pos, state, previous, openCount);
    }

    /** decrementOpeners */
    public void m_155468_(Player player, Level level, BlockPos pos, BlockState state) {
        int previous = openCount;
        if (previous == 0) return;
        openCount--;
        if (openCount == 0) m_142289_(level, pos, state);
        m_142148_(level, pos, state, previous, openCount);
    }

    /** recheckOpeners: recounts the players who have this container open */
    public void m_155476_(Level level, BlockPos pos, BlockState state) {
        int count = 0;
        // Counts players across the whole level; Minecraft counts only those within five blocks of
        // the container.
        for (Player player : level.m_6907_()) if (m_142718_(player)) count++;
        int previous = openCount;
        if (previous != count) {
            openCount = count;
            if (count == 0) m_142289_(level, pos, state);
            else if (previous == 0) m_142292_(level, pos, state);
            m_142148_(level, pos, state, previous, count);
        }
        if (count > 0 && level instanceof net.minecraft.server.level.ServerLevel serverLevel) serverLevel.m_186460_(pos, state.m_60734_(), 5);
    }

}

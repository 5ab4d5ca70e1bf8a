// Stand-in for Minecraft's MoveToBlockGoal: walks to a valid block nearby (never starts in the stand-in host: no paths, looks or physics).
package net.minecraft.world.entity.ai.goal;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.LevelReader;

public abstract class MoveToBlockGoal extends Goal {
    protected final PathfinderMob f_25598_;
    public final double f_25599_;
    protected BlockPos f_25602_ = BlockPos.f_121853_;
    private final int searchRange;
    private boolean reachedTarget;

    public MoveToBlockGoal(PathfinderMob mob, double speedModifier, int searchRange) {
        this.f_25598_ = mob;
        this.f_25599_ = speedModifier;
        this.searchRange = searchRange;
    }

    @Override
    public boolean m_8036_() {
        return false;
    }

    /** getMoveToTarget */
    protected BlockPos m_6669_() {
        return f_25602_.m_7494_();
    }

    /** isReachedTarget */
    protected boolean m_25625_() {
        return reachedTarget;
    }

    /** isValidTarget */
    protected abstract boolean m_6465_(LevelReader level, BlockPos pos);
}

// Stand-in for Minecraft's Mob: goals, spawn finalisation and the home restriction; no AI runs here.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.goal.GoalSelector;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class Mob extends LivingEntity {
    public final GoalSelector f_21345_ = new GoalSelector();
    public final GoalSelector f_21346_ = new GoalSelector();
    private BlockPos restrictCenter = BlockPos.f_121853_;
    private float restrictRadius = -1.0F;

    protected Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
        if (level != null && !level.m_5776_()) {
            m_8099_();
        }
    }

    /** registerGoals */
    protected void m_8099_() {
    }

    /** finalizeSpawn */
    public SpawnGroupData m_6518_(ServerLevelAccessor level, DifficultyInstance difficulty, MobSpawnType reason, SpawnGroupData data, CompoundTag tag) {
        return data;
    }

    /** restrictTo */
    public void m_21446_(BlockPos center, int radius) {
        this.restrictCenter = center;
        this.restrictRadius = radius;
    }

    /** getRestrictCenter */
    public BlockPos m_21534_() {
        return restrictCenter;
    }

    /** getRestrictRadius */
    public float m_21535_() {
        return restrictRadius;
    }

    /** hasRestriction */
    public boolean m_21536_() {
        return restrictRadius != -1.0F;
    }
}

// Stand-in for Minecraft's NaturalSpawner: only the spawn position check.
package net.minecraft.world.level;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;

public final class NaturalSpawner {
    /**
     * isSpawnPositionOk: the position and the one above are free of colliding blocks, and for ground spawns the
     * block below has a full collision shape.
     */
    public static boolean m_47051_(SpawnPlacements.Type placement, LevelReader level, BlockPos pos, EntityType<?> type) {
        // Unlike Minecraft, the world border and fluids are never checked.
        if (level.m_8055_(pos).m_60734_().properties().hasCollision() || level.m_8055_(pos.m_7494_()).m_60734_().properties().hasCollision()) return false;
        if (placement == SpawnPlacements.Type.ON_GROUND) {
            var below = level.m_8055_(pos.m_7495_());
            return below.m_60734_().m_180643_(below, level, pos.m_7495_());
        }
        return true;
    }
}

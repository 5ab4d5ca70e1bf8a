// Stand-in for Minecraft's SpawnPlacements: where each entity type may spawn.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.ServerLevelAccessor;

public class SpawnPlacements {
    /** getPlacementType: every type spawns on the ground in the stand-in */
    public static Type m_21752_(EntityType<?> type) {
        return Type.ON_GROUND;
    }

    /** checkSpawnRules: the stand-in has no spawn rules, so every spot passes */
    public static <T extends Entity> boolean m_217074_(EntityType<T> type, ServerLevelAccessor level, MobSpawnType reason, BlockPos pos, RandomSource random) {
        return true;
    }

    public enum Type { ON_GROUND, IN_WATER, NO_RESTRICTIONS, IN_LAVA }
}

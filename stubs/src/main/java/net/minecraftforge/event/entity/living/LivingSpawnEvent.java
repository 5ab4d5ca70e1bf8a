// Stand-in for Forge's LivingSpawnEvent: spawn events of a mob (the stand-in host fires SpecialSpawn).
package net.minecraftforge.event.entity.living;

import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.eventbus.api.Cancelable;

public class LivingSpawnEvent extends LivingEvent {
    private final LevelAccessor level;

    public LivingSpawnEvent(Mob entity, LevelAccessor level) {
        super(entity);
        this.level = level;
    }

    public LevelAccessor getLevel() {
        return level;
    }

    /** Fired before a mob is finalized by a spawner, command or spawn egg; cancelling skips finalizeSpawn. */
    @Cancelable
    public static class SpecialSpawn extends LivingSpawnEvent {
        private final MobSpawnType spawnReason;

        public SpecialSpawn(Mob entity, LevelAccessor level, MobSpawnType spawnReason) {
            super(entity, level);
            this.spawnReason = spawnReason;
        }

        public MobSpawnType getSpawnReason() {
            return spawnReason;
        }
    }
}

// Stand-in for Forge's ForgeEventFactory: only the hooks this project calls.
package net.minecraftforge.event;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;

public class ForgeEventFactory {
    /** Whether the entity may change blocks: the level's mobGriefing game rule (no mod overrides it here). */
    public static boolean getMobGriefingEvent(Level level, Entity entity) {
        return level.m_46469_().m_46207_(GameRules.f_46132_);
    }

    /** Posts AnimalTameEvent, as the taming code does before it tames; true when a listener cancelled the taming. */
    public static boolean onAnimalTame(net.minecraft.world.entity.animal.Animal animal, net.minecraft.world.entity.player.Player tamer) {
        return MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.living.AnimalTameEvent(animal, tamer));
    }

    /** Posts PlayerEvent.BreakSpeed; the speed its listeners set, or -1 when one cancelled the breaking. */
    public static float getBreakSpeed(net.minecraft.world.entity.player.Player player, net.minecraft.world.level.block.state.BlockState state, float original, net.minecraft.core.BlockPos pos) {
        net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed event = new net.minecraftforge.event.entity.player.PlayerEvent.BreakSpeed(player, state, original, pos);
        return MinecraftForge.EVENT_BUS.post(event) ? -1 : event.getNewSpeed();
    }

    /** Posts LivingSpawnEvent.SpecialSpawn; true when a listener cancelled it, i.e. took over the spawn setup. */
    public static boolean doSpecialSpawn(Mob entity, LevelAccessor level, float x, float y, float z, BaseSpawner spawner, MobSpawnType spawnReason) {
        // Coordinates and spawner are dropped; Forge passes them to the event.
        return MinecraftForge.EVENT_BUS.post(new LivingSpawnEvent.SpecialSpawn(entity, level, spawnReason));
    }
}

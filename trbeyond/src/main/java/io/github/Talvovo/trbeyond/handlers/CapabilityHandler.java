/*
 * Registers the mod's four capability interfaces and keeps client copies of dungeon and elite-mob
 * data current. It does this by calling the capability classes' sync methods on login, respawn,
 * dimension change and whenever a player begins tracking a living entity. On player clone it
 * copies dungeon data from the old player object to the new one through an NBT round trip.
 * getCapability offers a nullable lookup for any capability on any entity.
 */
package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.capability.boss.IBeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.dungeon.IDungeonCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.capability.entities.IEliteMobCapability;
import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(
        modid = "trbeyond",
        bus = Mod.EventBusSubscriber.Bus.FORGE
)
public class CapabilityHandler {

    /**
     * Each of the four interfaces is registered with the event by its class object.
     */
    public static void registerCapabilities(RegisterCapabilitiesEvent e) {
        e.register(IDungeonCapability.class);
        e.register(IEliteMobCapability.class);
        e.register(IBeyondPlayerCapability.class);
        e.register(IBeyondBossCapability.class);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent e) {
        DungeonCapability.sync(e.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerTrack(PlayerEvent.StartTracking e) {
        // Only living targets are handled. The tracked entity's dungeon data and the tracking
        // player's dungeon data are both sent, followed by the target's elite-mob data.
        if (e.getTarget() instanceof LivingEntity living) {
            DungeonCapability.sync(living);
            DungeonCapability.sync(e.getEntity());
            EliteMobCapability.sync(living);
        }
    }

    @SubscribeEvent
    public static void onPlayerClone(PlayerEvent.Clone e) {
        // The original player's capabilities are no longer valid by the time the clone event
        // fires. They are revived here so the old data can be read, then invalidated again after
        // the copy.
        e.getOriginal().reviveCaps();
        DungeonCapability.getFrom(e.getOriginal()).ifPresent(oldData -> {
            DungeonCapability.getFrom(e.getEntity()).ifPresent(data -> {
                data.deserializeNBT(oldData.serializeNBT());
            });
        });
        e.getOriginal().invalidateCaps();
    }

    @SubscribeEvent
    public static void onPlayerRespawn(PlayerEvent.PlayerRespawnEvent e) {
        DungeonCapability.sync(e.getEntity());
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        DungeonCapability.sync(e.getEntity());
    }



    @Nullable
    public static <T> T getCapability(Entity entity, Capability<T> capability) {
        // Presence is checked before orElseThrow, so the exception only guards the unexpected
        // case, and an entity without the capability yields null.
        return entity.getCapability(capability).isPresent() ? entity.getCapability(capability).orElseThrow(() -> new IllegalArgumentException("Lazy optional must not be empty")) : null;
    }
}

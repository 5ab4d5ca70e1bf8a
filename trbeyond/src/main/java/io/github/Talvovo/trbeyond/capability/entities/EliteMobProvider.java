/*
 * Gives every living entity its own elite-flag store and saves it with the entity. On each
 * AttachCapabilitiesEvent for an entity, attachCapability adds a fresh provider, but only for
 * LivingEntity objects. Each provider owns one EliteMobCapability and hands it out through
 * getCapability only when asked for ELITE_CAPABILITY. Saving writes that instance's flag under the
 * "isElite" key of a new CompoundTag, and loading reads the same key back into the same instance.
 * Because the lazy optional wraps that one instance, changes made through getFrom are the ones
 * that get saved.
 */
package io.github.Talvovo.trbeyond.capability.entities;

import io.github.Talvovo.trbeyond.Database;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class EliteMobProvider  implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {

    /**
     * This handle is what getCapability compares against by identity, and it is the key that
     * EliteMobCapability.getFrom uses for lookup.
     */
    public static final Capability<IEliteMobCapability> ELITE_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    private final IEliteMobCapability instance = new EliteMobCapability();
    /**
     * Wraps the same instance that the NBT methods read and write, so lookups and saves share the
     * same state.
     */
    private final LazyOptional<IEliteMobCapability> optionalInstance = LazyOptional.of(() -> instance);

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        // Any other capability gets an empty LazyOptional, and the side argument is ignored.
        return cap == ELITE_CAPABILITY ? optionalInstance.cast() : LazyOptional.empty();
    }
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("isElite", instance.isElite());
        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        instance.setElite(tag.m_128471_("isElite"));
    }

    @SubscribeEvent
    public static void attachCapability(AttachCapabilitiesEvent<Entity> event) {
        // Non-living entities get no provider, so only LivingEntity objects can carry the flag.
        if (!(event.getObject() instanceof LivingEntity)) return;
        // A new provider per entity keeps flags from being shared between entities.
        event.addCapability(Database.rl("elite_mob"), new EliteMobProvider());
    }

}

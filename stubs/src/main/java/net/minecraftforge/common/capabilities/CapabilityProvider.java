// Stand-in for Forge's CapabilityProvider: the base of Entity, BlockEntity, ItemStack and Level, holding the
// capability providers that mods attached when the object was made, and saving them with its NBT.
package net.minecraftforge.common.capabilities;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

import java.util.Map;

public abstract class CapabilityProvider<B extends ICapabilityProvider> implements ICapabilityProvider {
    private final Class<B> baseClass;
    private Map<ResourceLocation, ICapabilityProvider> caps = Map.of();
    private boolean valid = true;

    protected CapabilityProvider(Class<B> baseClass) {
        this.baseClass = baseClass;
    }

    /** Fires AttachCapabilitiesEvent for this object and keeps the providers that mods added. */
    @SuppressWarnings("unchecked")
    protected final void gatherCapabilities() {
        AttachCapabilitiesEvent<B> event = new AttachCapabilitiesEvent<>(baseClass, (B) this);
        MinecraftForge.EVENT_BUS.post(event);
        caps = event.getCapabilities();
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
        if (!valid) return LazyOptional.empty();
        for (ICapabilityProvider provider : caps.values()) {
            LazyOptional<T> found = provider.getCapability(cap, side);
            if (found.isPresent()) return found;
        }
        return LazyOptional.empty();
    }

    /** Called when the owner is removed: its capabilities stop answering until revived. */
    public void invalidateCaps() {
        // Forge also runs invalidation listeners here; this stub keeps none.
        valid = false;
    }

    public void reviveCaps() {
        valid = true;
    }

    /** The saved data of every serializable provider by its id, or null when there is none. */
    @SuppressWarnings("unchecked")
    protected final CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) tag.m_128365_(id.toString(), ((INBTSerializable<Tag>) serializable).serializeNBT());
        });
        // Null also when providers exist but none saves data; Forge returns an empty tag then.
        return tag.m_128456_() ? null : tag;
    }

    @SuppressWarnings("unchecked")
    protected final void deserializeCaps(CompoundTag tag) {
        caps.forEach((id, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && tag.m_128441_(id.toString())) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(tag.m_128423_(id.toString()));
            }
        });
    }
}

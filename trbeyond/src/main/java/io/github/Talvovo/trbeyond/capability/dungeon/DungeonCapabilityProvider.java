/*
 * Exposes a single DungeonCapability under DungeonCapability.CAPABILITY and stores it through the
 * capability's own CompoundTag methods.
 */
package io.github.Talvovo.trbeyond.capability.dungeon;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

/**
 * Holds one dungeon capability per entity for its whole life; saving and loading go straight to
 * it.
 */
public class DungeonCapabilityProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {

    private final IDungeonCapability defaultCapability = new DungeonCapability();
    /**
     * Built once around the same instance, so every lookup returns that object and not a copy.
     */
    private final LazyOptional<IDungeonCapability> cap = LazyOptional.of(() -> defaultCapability);

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // The side is ignored, so the capability is offered from any direction or none; any other
        // capability gets an empty optional.
        return cap == DungeonCapability.CAPABILITY ? this.cap.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return defaultCapability.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Loading writes into the existing instance instead of replacing it, so holders of the
        // optional see the loaded state.
        defaultCapability.deserializeNBT(nbt);
    }
}

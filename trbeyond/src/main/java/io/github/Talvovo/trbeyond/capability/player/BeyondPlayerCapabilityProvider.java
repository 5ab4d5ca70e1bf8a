/*
 * Base provider that owns one BeyondPlayerCapability per provider instance and exposes it only
 * under BeyondPlayerCapability.CAPABILITY. Saving and loading are passed straight to that
 * instance's own serializeNBT and deserializeNBT. BeyondPlayerCapability.attach creates it as an
 * empty anonymous subclass.
 */
package io.github.Talvovo.trbeyond.capability.player;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

public abstract class BeyondPlayerCapabilityProvider implements
        ICapabilityProvider,
        ICapabilitySerializable<CompoundTag> {

    private final IBeyondPlayerCapability defaultCapability = new BeyondPlayerCapability();
    /**
     * Wraps the same instance that the NBT methods use, so data changed through lookups is what
     * gets saved.
     */
    private final LazyOptional<IBeyondPlayerCapability> cap = LazyOptional.of(() -> defaultCapability);

    @NotNull
    @Override
    public <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Requests for any other capability get an empty LazyOptional, whatever the side.
        return cap == BeyondPlayerCapability.CAPABILITY ? this.cap.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return (CompoundTag) defaultCapability.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        defaultCapability.deserializeNBT(nbt);
    }
}

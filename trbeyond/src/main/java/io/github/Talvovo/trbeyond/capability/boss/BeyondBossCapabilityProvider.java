/*
 * Owns one BeyondBossCapability for each attached entity, hands it out for
 * BeyondBossCapability.CAPABILITY and passes NBT saving and loading to it.
 */
package io.github.Talvovo.trbeyond.capability.boss;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.util.LazyOptional;

import org.jetbrains.annotations.NotNull;

/**
 * Declared abstract although it has no abstract methods, so it is created through an anonymous
 * subclass.
 */
public abstract class BeyondBossCapabilityProvider implements ICapabilityProvider, ICapabilitySerializable<CompoundTag> {

    private final IBeyondBossCapability defaultCapability = new BeyondBossCapability();
    /**
     * Wraps that same instance, so every lookup sees the state that serializeNBT saves.
     */
    private final LazyOptional<IBeyondBossCapability> cap = LazyOptional.of(() -> defaultCapability);

    @Override
    public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
        // Matches by identity and ignores side; any other capability gets an empty optional.
        return cap == BeyondBossCapability.CAPABILITY ? this.cap.cast() : LazyOptional.empty();
    }

    @Override
    public CompoundTag serializeNBT() {
        return defaultCapability.serializeNBT();
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        defaultCapability.deserializeNBT(nbt);
    }
}

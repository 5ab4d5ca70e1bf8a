// Stand-in for tensura's ITensuraPlayerCapability: a player's magicule and aura pools.
package com.github.manasmods.tensura.capability.race;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

/**
 * Current and base magicule and aura, kept as NBT.
 */
public interface ITensuraPlayerCapability extends INBTSerializable<CompoundTag> {
    double getMagicule();

    void setMagicule(double magicule);

    double getAura();

    void setAura(double aura);

    double getBaseMagicule();

    void setBaseMagicule(double baseMagicule);

    double getBaseAura();

    void setBaseAura(double baseAura);
}

// Stand-in for tensura's ITensuraEPCapability: the existence points (EP) data of a living entity.
package com.github.manasmods.tensura.capability.ep;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.INBTSerializable;

import javax.annotation.Nullable;
import java.util.UUID;

/**
 * Reads and sets EP values, majin flag and nullable owner, serialized to NBT.
 */
public interface ITensuraEPCapability extends INBTSerializable<CompoundTag> {
    double getEP();

    void setEP(LivingEntity entity, double ep);

    void setEP(LivingEntity entity, double ep, boolean updateStats);

    double getCurrentEP();

    void setCurrentEP(LivingEntity entity, double currentEP);

    double getSpiritualHealth();

    void setSpiritualHealth(double spiritualHealth);

    boolean isMajin();

    void setMajin(boolean majin);

    @Nullable
    UUID getPermanentOwner();

    void setPermanentOwner(@Nullable UUID owner);
}

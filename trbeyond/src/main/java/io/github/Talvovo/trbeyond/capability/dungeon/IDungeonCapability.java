/*
 * Defines the dungeon data an entity carries: revival bracelet and voucher flags, an ep limit and
 * overworld coordinates. Because it extends INBTSerializable, implementations save and load all of
 * this as one CompoundTag.
 */
package io.github.Talvovo.trbeyond.capability.dungeon;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IDungeonCapability extends INBTSerializable<CompoundTag> {

    boolean isRevivalBracelet();

    void setRevivalBracelet(boolean pRevivalBracelet);

    boolean isTakenVoucher();

    void setTakenVoucher(boolean pTakenVoucher);

    double getEpLimit();

    void setEpLimit(double epLimit);

    BlockPos getOverworldCoords();

    void setOverworldCoords(BlockPos overworldCoords);
}

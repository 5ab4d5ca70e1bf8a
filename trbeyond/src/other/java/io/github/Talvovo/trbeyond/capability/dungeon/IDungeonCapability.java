/*
 * Declares the dungeon data contract: two flags, a double ep limit, a stored BlockPos and per-tier
 * challenge counts, plus a total. It extends INBTSerializable<CompoundTag>, so every
 * implementation must save itself to and load itself from a CompoundTag.
 */
package io.github.Talvovo.trbeyond.capability.dungeon;

import io.github.Talvovo.trbeyond.block.ShrineBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IDungeonCapability extends INBTSerializable<CompoundTag> {
    boolean isRevivalBracelet();

    void setRevivalBracelet(boolean revivalBracelet);

    boolean isTakenVoucher();

    void setTakenVoucher(boolean takenVoucher);

    double getEpLimit();

    void setEpLimit(double epLimit);

    BlockPos getOverworldCoords();

    void setOverworldCoords(BlockPos coords);

    int getChallengeCompletionCount(ShrineBlock.DungeonShrineTier tier);

    int getTotalChallengeCompletionCount();

    void setChallengeCompletionCount(ShrineBlock.DungeonShrineTier tier, Integer count);
}

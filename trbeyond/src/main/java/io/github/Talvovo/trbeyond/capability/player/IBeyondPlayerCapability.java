/*
 * Contract for per-player state: action, ticket and returned flags whose setters return a boolean,
 * a challenge slot, and overworld coordinates, plus CompoundTag save and load inherited from
 * INBTSerializable.
 */
package io.github.Talvovo.trbeyond.capability.player;

import io.github.Talvovo.trbeyond.util.ChallengeType;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface IBeyondPlayerCapability extends INBTSerializable<CompoundTag> {
    boolean isAction();
    boolean setAction(boolean isAction);
    boolean isUsedTicket();
    boolean setUsedTicket(boolean usedTicket);
    boolean isReturned();
    boolean setReturned(boolean returned);
    /**
     * In BeyondPlayerCapability this reads the same flag as isAction.
     */
    boolean getAction();
    void setChallengeType(ChallengeType challengeType);
    ChallengeType getChallengeType();
    void setOverworldCoords(BlockPos coords);
    BlockPos getOverworldCoords();
}

/*
 * Holds per-player state (an action flag, ticket and crystal flags, a returned flag, the active
 * ChallengeType and a saved block position) as a Forge capability attached only to players. The
 * accessors change the fields, the NBT methods save and load them, and sync sends a
 * SyncPlayerCapabilityPacket through BeyondNetwork to the player and to everyone tracking them.
 * challengeType and overworldCoords may be null in memory, and serialization omits them then. When
 * their keys are missing, loading resets challengeType to null and overworldCoords to (0, 60, 0).
 */
package io.github.Talvovo.trbeyond.capability.player;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.SyncPlayerCapabilityPacket;
import io.github.Talvovo.trbeyond.util.ChallengeType;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.jetbrains.annotations.NotNull;

/**
 * Registers attach on the Forge event bus.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BeyondPlayerCapability implements IBeyondPlayerCapability {
    public static final Capability<IBeyondPlayerCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>(){
    });
    /**
     * Key under which attach registers each player's provider.
     */
    private static final ResourceLocation ID = new ResourceLocation("trbeyond", "player_cap");

    public boolean isAction = false;
    public boolean usedTicket = false;
    public boolean usedCrystal = false;
    /**
     * isReturned starts true, and deserializeNBT keeps it true when the key is absent, so a player
     * without saved data counts as returned.
     */
    public boolean isReturned = true;
    /**
     * Null means no active challenge; serializeNBT then writes no challengeType sub-tag.
     */
    public ChallengeType challengeType = null;
    /**
     * Starts null; getOverworldCoords substitutes (0, 60, 0) until a value is set or loaded.
     */
    public BlockPos overworldCoords;


    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> e) {
        // Only Player instances receive this provider; other entities are skipped.
        if (e.getObject() instanceof Player)
            e.addCapability(ID, new BeyondPlayerCapabilityProvider() {
                
            });
    }

    public static LazyOptional<IBeyondPlayerCapability> getFrom(Player player) {

        @NotNull LazyOptional<IBeyondPlayerCapability> lazyCap = player.getCapability(CAPABILITY);
        return lazyCap;
    }

    /**
     * Syncs player data to the client with the player players action data
     * @param player player
     */
    public static void sync(Player player) {

            // Only ServerPlayer instances send; for any other Player the call does nothing.
            if (player instanceof ServerPlayer serverPlayer) {
                // The full capability is sent with the id from m_19879_ to everyone tracking the
                // player and to the player; nothing is sent if the capability is absent.
                getFrom(serverPlayer).ifPresent(data ->
                        BeyondNetwork.sendToAllTrackingAndSelf(new SyncPlayerCapabilityPacket(data, serverPlayer.m_19879_()), serverPlayer));
            }

    }

    @Override
    public boolean getAction() {
        // Returns the same field as isAction().
        return this.isAction;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();

        tag.m_128379_("isAction", isAction);
        tag.m_128379_("usedTicket", usedTicket);
        tag.m_128379_("usedCrystal", usedCrystal);
        tag.m_128379_("isReturned", isReturned);

        // 序列化 challengeType
        if (challengeType != null) {
            // The challenge is written field by field into a nested tag under "challengeType",
            // including the progress values countDone and time, which the ChallengeType
            // constructor does not take.
            CompoundTag challengeTag = new CompoundTag();
            challengeTag.m_128359_("name", challengeType.getName());
            challengeTag.m_128359_("category", challengeType.getCategory());
            challengeTag.m_128359_("objective", challengeType.getObjective());
            challengeTag.m_128405_("count", challengeType.getCount());
            challengeTag.m_128379_("onSpawn", challengeType.isOnSpawn());
            challengeTag.m_128359_("reward", challengeType.getReward());
            challengeTag.m_128405_("rewardAmount", challengeType.getRewardAmount());
            challengeTag.m_128405_("countDone", challengeType.getCountDone());
            challengeTag.m_128405_("timeLimit", challengeType.getTimeLimit());
            challengeTag.m_128379_("random", challengeType.isRandom());
            challengeTag.m_128405_("time", challengeType.getTime());
            challengeTag.m_128405_("waveDelay", challengeType.getWaveDelay());
            tag.m_128365_("challengeType", challengeTag);
        }

        // Coordinates are saved only when set; otherwise the key is missing and deserializeNBT
        // falls back to (0, 60, 0).
        if (overworldCoords != null) {
            tag.m_128356_("overworldCoords", overworldCoords.m_121878_());
        }

        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.isAction = nbt.m_128471_("isAction");
        this.usedTicket = nbt.m_128471_("usedTicket");
        this.usedCrystal = nbt.m_128471_("usedCrystal");
        // A missing "isReturned" key yields true, matching the field's initial value; when the key
        // is present the stored boolean is used. For example, a tag without the key gives true,
        // and a tag holding false gives false.
        this.isReturned = !nbt.m_128441_("isReturned") || nbt.m_128471_("isReturned");

        // 反序列化 challengeType
        this.challengeType = null;
        // challengeType was cleared just before this check, so loading a tag without the sub-tag
        // drops any challenge held in memory.
        if (nbt.m_128441_("challengeType")) {
            CompoundTag challengeTag = nbt.m_128469_("challengeType");
            // countDone and time are not constructor arguments, so the setters below restore them;
            // otherwise they would keep whatever the constructor sets.
            ChallengeType ct = new ChallengeType(
                    challengeTag.m_128461_("name"),
                    challengeTag.m_128461_("category"),
                    challengeTag.m_128461_("objective"),
                    challengeTag.m_128451_("count"),
                    challengeTag.m_128471_("onSpawn"),
                    challengeTag.m_128461_("reward"),
                    challengeTag.m_128451_("rewardAmount"),
                    challengeTag.m_128451_("timeLimit"),
                    challengeTag.m_128471_("random"),
                    challengeTag.m_128451_("waveDelay")
            );
            ct.setCountDone(challengeTag.m_128451_("countDone"));
            ct.setTime(challengeTag.m_128451_("time"));
            this.challengeType = ct;
        }

        // 反序列化 overworldCoords
        if (nbt.m_128441_("overworldCoords")) {
            this.overworldCoords = BlockPos.m_122022_(nbt.m_128454_("overworldCoords"));
        } else {
            // Uses the same (0, 60, 0) fallback as getOverworldCoords, so a player loaded without
            // saved coordinates gets a non-null position.
            this.overworldCoords = new BlockPos(0,60,0);
        }
    }

    @Override
    public boolean isAction() {
        return this.isAction;
    }

    @Override
    public void setAction(boolean value) {
        this.isAction = value;
    }

    @Override
    public boolean isUsedTicket() {
        return this.usedTicket;
    }

    @Override
    public void setUsedTicket(boolean value) {
        this.usedTicket = value;
    }

    @Override
    public boolean isReturned() {
        return this.isReturned;
    }

    @Override
    public void setReturned(boolean isReturned) {
        this.isReturned = isReturned;
    }


    @Override
    public void setOverworldCoords(BlockPos overworldCoords) {
        // Null is accepted; getOverworldCoords then reports (0, 60, 0), and serializeNBT omits the
        // key.
        this.overworldCoords = overworldCoords;
    }

    @Override
    public BlockPos getOverworldCoords() {
        // fall back to a default position when unset
        if (overworldCoords == null)
            return new BlockPos(0,60,0);
        return overworldCoords;
    }

    @Override
    public boolean isUsedCrystal() {
        return usedCrystal;
    }
    @Override
    public void setUsedCrystal(boolean value) {
        this.usedCrystal = value;
    }

    @Override
    public ChallengeType getChallengeType() {
        return challengeType;
    }

    @Override
    public void setChallengeType(ChallengeType challengeType) {
        // Null clears the active challenge. Nothing here calls sync, so clients see the change
        // only after sync(player).
        this.challengeType = challengeType;
    }
}

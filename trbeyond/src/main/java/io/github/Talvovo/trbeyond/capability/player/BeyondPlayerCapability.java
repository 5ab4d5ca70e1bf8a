/*
 * Keeps per-player state made of three flags, an optional active ChallengeType and a saved
 * overworld position, and persists it as a CompoundTag. attach gives every Player its own
 * provider, and through that provider its own instance of this class. getFrom returns the
 * unresolved lookup, and sync sends the data from a ServerPlayer to that player and to the clients
 * tracking it. Saving writes the challenge as a nested compound and the coordinates only when they
 * are set. Loading clears the old challenge first and falls back to (0, 60, 0) when no coordinates
 * were stored.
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

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class BeyondPlayerCapability implements IBeyondPlayerCapability {

    /**
     * The provider compares requested capabilities against this handle by identity.
     */
    public static final Capability<IBeyondPlayerCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Every player uses this same key, so a player can hold only one such attachment.
     */
    private static final ResourceLocation ID = new ResourceLocation("trbeyond", "player_cap");

    public boolean isAction = false;
    public boolean usedTicket = false;
    /**
     * Defaults to true; a player saved before the flag was written to NBT loads as returned.
     */
    public boolean isReturned = true;
    /**
     * Null means no active challenge. In that case serializeNBT writes no challengeType tag, and
     * deserializeNBT leaves the field null.
     */
    public ChallengeType challengeType = null;
    /**
     * Stays null until it is set or loaded, and getOverworldCoords returns (0, 60, 0) in place of
     * null.
     */
    public BlockPos overworldCoords;

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> e) {
        if (e.getObject() instanceof Player) {
            // The provider class is abstract, so an empty anonymous subclass is created for each
            // player.
            e.addCapability(ID, new BeyondPlayerCapabilityProvider() {});
        }
    }

    public static LazyOptional<IBeyondPlayerCapability> getFrom(Player player) {
        // The lookup is returned unresolved, so callers use ifPresent. It is empty for a player
        // without the attachment.
        @NotNull LazyOptional<IBeyondPlayerCapability> lazyCap = player.getCapability(CAPABILITY);
        return lazyCap;
    }

    public static void sync(Player player) {
        // For any other Player instance nothing is sent.
        if (player instanceof ServerPlayer serverPlayer) {
            getFrom(serverPlayer).ifPresent(data ->
                    BeyondNetwork.sendToAllTrackingAndSelf(new SyncPlayerCapabilityPacket(data, serverPlayer.m_19879_()), serverPlayer));
        }
    }

    @Override
    public boolean getAction() {
        return isAction;
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128379_("isAction", isAction);
        tag.m_128379_("usedTicket", usedTicket);
        tag.m_128379_("isReturned", isReturned);

        // Eleven values are stored, including the progress fields countDone and time, which the
        // constructor does not take.
        if (challengeType != null) {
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

            tag.m_128365_("challengeType", challengeTag);
        }

        if (overworldCoords != null) {
            tag.m_128356_("overworldCoords", overworldCoords.m_121878_());
        }

        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        this.isAction = nbt.m_128471_("isAction");
        this.usedTicket = nbt.m_128471_("usedTicket");
        // A missing key yields true and a present key yields its stored value. For example, an old
        // save without the key loads as true, and a saved false loads as false.
        this.isReturned = !nbt.m_128441_("isReturned") || nbt.m_128471_("isReturned");
        // The field is cleared first so that loading data without a challengeType drops any
        // earlier challenge instead of keeping it.
        this.challengeType = null;

        if (nbt.m_128441_("challengeType")) {
            CompoundTag challengeTag = nbt.m_128469_("challengeType");
            // The constructor takes nine of the stored values. The progress values countDone and
            // time are restored afterwards through setters.
            this.challengeType = new ChallengeType(
                    challengeTag.m_128461_("name"),
                    challengeTag.m_128461_("category"),
                    challengeTag.m_128461_("objective"),
                    challengeTag.m_128451_("count"),
                    challengeTag.m_128471_("onSpawn"),
                    challengeTag.m_128461_("reward"),
                    challengeTag.m_128451_("rewardAmount"),
                    challengeTag.m_128451_("timeLimit"),
                    challengeTag.m_128471_("random")
            );
            challengeType.setCountDone(challengeTag.m_128451_("countDone"));
            challengeType.setTime(challengeTag.m_128451_("time"));
        }
        if (nbt.m_128441_("overworldCoords")) {
            this.overworldCoords = BlockPos.m_122022_(nbt.m_128454_("overworldCoords"));
        }
        else {
            // This is the same default as getOverworldCoords, so after a load the field is never
            // null.
            this.overworldCoords = new BlockPos(0, 60, 0);
        }
    }


    @Override
    public boolean isAction() {
        return isAction;
    }

    @Override
    public boolean setAction(boolean action) {
        this.isAction = action;
        return action;
    }

    @Override
    public boolean isUsedTicket() {
        return usedTicket;
    }

    @Override
    public boolean setUsedTicket(boolean used) {
        this.usedTicket = used;
        return used;
    }

    @Override
    public boolean isReturned() {
        return isReturned;
    }

    @Override
    public boolean setReturned(boolean returned) {
        this.isReturned = returned;
        return returned;
    }

    @Override
    public void setOverworldCoords(BlockPos overworldCoords) {
        this.overworldCoords = overworldCoords;
    }

    @Override
    public BlockPos getOverworldCoords() {
        // When the field is null, a new default position is built on each call but is not stored.
        return overworldCoords != null ? overworldCoords : new BlockPos(0, 60, 0);
    }


    @Override
    public ChallengeType getChallengeType() {
        return challengeType;
    }

    @Override
    public void setChallengeType(ChallengeType challengeType) {
        this.challengeType = challengeType;
    }


}

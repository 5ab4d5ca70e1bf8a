/*
 * Holds per-entity dungeon state (a bracelet flag, a voucher flag, an ep limit, a saved block
 * position and four per-tier challenge counters), attaches it to every entity through a Forge
 * event, and saves and restores it as NBT. Static helpers either read a value, with a fallback
 * when the entity has no capability, or write a value and then call sync. sync sends the whole
 * capability in a SyncDungeonCapabilityPacket to the entity and to everyone tracking it. The
 * instance accessors are what those helpers and the NBT methods work on.
 */
package io.github.Talvovo.trbeyond.capability.dungeon;

import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.handlers.CapabilityHandler;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.SyncDungeonCapabilityPacket;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class DungeonCapability implements IDungeonCapability {
    private static final Logger log = LogManager.getLogger(DungeonCapability.class);
    /**
     * Capability handle resolved from the token's generic type; getFrom and the static getters
     * look the data up on entities through it.
     */
    public static final Capability<IDungeonCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<>(){ });
    /**
     * Key passed to addCapability in attach; each entity gets one provider under it.
     */
    private static final ResourceLocation IDENTIFIER = new ResourceLocation("trbeyond", "dungeon");
    //bracelet
    private boolean revivalBracelet;

    //voucher
    private boolean takenVoucher;
    private double epLimit;
    private BlockPos overworldCoords;
    /**
     * Counters start at zero and are public, so code that changes them directly does not trigger
     * sync.
     */
    public int bronzeChallengeCompletionCount = 0;
    public int silverChallengeCompletionCount = 0;
    public int goldChallengeCompletionCount = 0;
    public int stellarChallengeCompletionCount = 0;

    @SubscribeEvent
    public static void attach(AttachCapabilitiesEvent<Entity> e) {
        // There is no type check on the event object, so every entity, not only players, gets its
        // own DungeonCapabilityProvider.
        e.addCapability(IDENTIFIER, new DungeonCapabilityProvider());
    }

    public static LazyOptional<IDungeonCapability> getFrom(LivingEntity entity) {
        // Callers use ifPresent on the result, so an entity without the capability turns reads and
        // writes through getFrom into no-ops.
        return entity.getCapability(CAPABILITY);
    }

    /**
     * Syncs entity data to the client with the data
     * @param entity entity
     */
    public static void sync(LivingEntity entity) {
        // Sending is skipped whenever m_5776_ on the entity's level is true; only the other branch
        // builds a packet.
        if (entity.f_19853_.m_5776_()) {
            return;
        }

        // The whole capability is sent, not just the field that changed, along with the id from
        // m_19879_. Nothing is sent if the entity has no capability.
        getFrom(entity).ifPresent(data ->
                BeyondNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), new SyncDungeonCapabilityPacket(data, entity.m_19879_()))
        );
    }

    /**
     * A new capability starts with both flags false, ep limit 0 and position (0, 0, 0); the
     * counters get 0 from their initializers.
     */
    public DungeonCapability() {
        this.revivalBracelet = false;
        this.takenVoucher = false;
        this.epLimit = 0;
        this.overworldCoords = new BlockPos(0, 0, 0);
    }

    /*
         Writes each field into an NBT tag
     */
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();

        tag.m_128379_("revivalBracelet", this.revivalBracelet);
        tag.m_128379_("takenVoucher", this.takenVoucher);
        tag.m_128347_("epLimit", this.epLimit);
        // The position is packed into a single value by m_121878_ and rebuilt by
        // BlockPos.m_122022_ in deserializeNBT.
        tag.m_128356_("overworldPos", this.overworldCoords.m_121878_());
        // These key strings must match the ones deserializeNBT reads; a key that differs between
        // the two methods would read back as the tag's missing-key default.
        tag.m_128405_("bronze_challenges_completed", this.bronzeChallengeCompletionCount);
        tag.m_128405_("silver_challenges_completed", this.silverChallengeCompletionCount);
        tag.m_128405_("gold_challenges_completed", this.goldChallengeCompletionCount);
        tag.m_128405_("stellar_challenges_completed", this.stellarChallengeCompletionCount);

        return tag;
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        // There are no presence checks, so a tag without one of these keys leaves that field at
        // CompoundTag's missing-key default, false or 0.
        this.revivalBracelet = tag.m_128471_("revivalBracelet");
        this.takenVoucher = tag.m_128471_("takenVoucher");
        this.epLimit = tag.m_128459_("epLimit");
        this.overworldCoords = BlockPos.m_122022_(tag.m_128454_("overworldPos"));
        this.bronzeChallengeCompletionCount = tag.m_128451_("bronze_challenges_completed");
        this.silverChallengeCompletionCount = tag.m_128451_("silver_challenges_completed");
        this.goldChallengeCompletionCount = tag.m_128451_("gold_challenges_completed");
        this.stellarChallengeCompletionCount = tag.m_128451_("stellar_challenges_completed");
    }

    /**
     * Gets the revivalBracelet of the entity, if null will return false
     * @param entity entity
     * @return revivalBracelet
     */
    public static boolean hasRevivalBracelet(LivingEntity entity) {
        // A null from CapabilityHandler.getCapability means the entity has no capability, and
        // false is returned in that case.
        IDungeonCapability capability = CapabilityHandler.getCapability(entity, CAPABILITY);
        if (capability == null) return false;
        return capability.isRevivalBracelet();
    }

    /**
     * Sets the revivalBracelet for this entity
     * @param entity entity
     */
    public static void setRevivalBracelet(LivingEntity entity, boolean value) {
        // If the entity has no capability the value is dropped without notice, but sync still runs
        // and then finds nothing to send.
        getFrom(entity).ifPresent((cap) -> {
            cap.setRevivalBracelet(value);
        });
        sync(entity);
    }

    /**
     * Gets the takenVoucher of the entity, if null will return false
     * @param entity entity
     * @return takenVoucher
     */
    public static boolean hasTakenVoucher(LivingEntity entity) {
        IDungeonCapability capability = CapabilityHandler.getCapability(entity, CAPABILITY);
        if (capability == null) return false;
        return capability.isTakenVoucher();
    }

    /**
     * Sets the takenVoucher for this entity
     * @param entity entity
     */
    public static void setTakenVoucher(LivingEntity entity, boolean value) {
        getFrom(entity).ifPresent((cap) -> {
            cap.setTakenVoucher(value);
        });
        sync(entity);
    }

    /**
     * Gets the epLimit of the entity, if null will return 0
     * @param entity entity
     * @return epLimit
     */
    public static double getEpLimit(LivingEntity entity) {
        IDungeonCapability capability = CapabilityHandler.getCapability(entity, CAPABILITY);
        // The fallback 0 cannot be told apart from a stored limit of 0.
        if (capability == null) return 0;
        return capability.getEpLimit();
    }

    /**
     * Sets the epLimit for this entity
     * @param entity entity
     */
    public static void setEpLimit(LivingEntity entity, double value) {
        getFrom(entity).ifPresent((cap) -> {
            cap.setEpLimit(value);
        });
        sync(entity);
    }

    /**
     * Gets the previous overworldCoords of the player
     * @param entity entity
     * @return overworldCoords of the player
     */
    public static BlockPos getOverworldCoords(LivingEntity entity) {
        IDungeonCapability capability = CapabilityHandler.getCapability(entity, CAPABILITY);
        // Each call for an entity without the capability returns a new (0, 0, 0), the same value a
        // new capability holds.
        if (capability == null) return new BlockPos(0, 0, 0);
        return capability.getOverworldCoords();
    }

    /**
     * Sets the overworldCoords of the player
     * @param entity entity
     */
    public static void setOverworldCoords(LivingEntity entity, BlockPos coords) {
        getFrom(entity).ifPresent((cap) -> {
            cap.setOverworldCoords(coords);
        });
        sync(entity);
    }

    @Override
    public int getChallengeCompletionCount(ShrineBlock.DungeonShrineTier tier) {
        // The switch expression covers all four tiers with no default, so a null tier throws
        // NullPointerException. For example, SILVER with silverChallengeCompletionCount 3 returns
        // 3.
        return switch (tier) {
            case BRONZE -> this.bronzeChallengeCompletionCount;
            case SILVER -> this.silverChallengeCompletionCount;
            case GOLD -> this.goldChallengeCompletionCount;
            case STELLAR -> this.stellarChallengeCompletionCount;
        };
    }

    @Override
    public int getTotalChallengeCompletionCount() {
        // This is a plain int sum with no overflow guard; for example, counts 2, 1, 0 and 4 give
        // 7.
        return this.bronzeChallengeCompletionCount +
                this.silverChallengeCompletionCount +
                this.goldChallengeCompletionCount +
                this.stellarChallengeCompletionCount;
    }

    @Override
    public void setChallengeCompletionCount(ShrineBlock.DungeonShrineTier tier, Integer count) {
        // The Integer count is unboxed on assignment, so passing null throws NullPointerException.
        // Unlike the static setters, this method does not call sync.
        switch (tier) {
            case BRONZE -> this.bronzeChallengeCompletionCount = count;
            case SILVER -> this.silverChallengeCompletionCount = count;
            case GOLD -> this.goldChallengeCompletionCount = count;
            case STELLAR -> this.stellarChallengeCompletionCount = count;
        }
    }

    @Override
    public boolean isRevivalBracelet() {
        return revivalBracelet;
    }

    @Override
    public boolean isTakenVoucher() {
        return takenVoucher;
    }

    @Override
    public void setRevivalBracelet(boolean revivalBracelet) {
        this.revivalBracelet = revivalBracelet;
    }

    @Override
    public void setTakenVoucher(boolean takenVoucher) {
        this.takenVoucher = takenVoucher;
    }

    @Override
    public double getEpLimit() {
        return epLimit;
    }

    @Override
    public void setEpLimit(double epLimit) {
        this.epLimit = epLimit;
    }

    @Override
    public BlockPos getOverworldCoords() {
        return overworldCoords;
    }

    @Override
    public void setOverworldCoords(BlockPos overworldCoords) {
        this.overworldCoords = overworldCoords;
    }
}

/*
 * Stores four pieces of dungeon data per entity: a revival bracelet flag, a taken voucher flag, an
 * ep limit and a block position called the overworld coordinates. A provider is attached to each
 * entity through the Forge attach event. The static helpers read values through CapabilityHandler
 * and fall back to false, 0 or the origin when the capability is absent. Writes go through getFrom
 * and then sync, which sends the data to the entity and to players tracking it. serializeNBT and
 * deserializeNBT save and restore all four fields.
 */
package io.github.Talvovo.trbeyond.capability.dungeon;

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
     * Token used by every lookup of this data, both in getFrom and in the CapabilityHandler-based
     * getters.
     */
    public static final Capability<IDungeonCapability> CAPABILITY = CapabilityManager.get(new CapabilityToken<IDungeonCapability>(){});

    /**
     * Key under which the provider is registered on each entity.
     */
    private static final ResourceLocation IDENTIFIER = new ResourceLocation("trbeyond", "dungeon");

    private boolean revivalBracelet = false;
    private boolean takenVoucher = false;
    private double epLimit = 0;
    /**
     * Used until deserializeNBT or a setter replaces it; the static getter returns the same origin
     * when the capability is missing.
     */
    private BlockPos overworldCoords = new BlockPos(0, 0, 0);

    @SubscribeEvent
    public static void attach(final AttachCapabilitiesEvent<Entity> e) {
        e.addCapability(IDENTIFIER, new DungeonCapabilityProvider());
    }

    /**
     * Returns an empty LazyOptional when the entity carries no such capability.
     */
    public static LazyOptional<IDungeonCapability> getFrom(LivingEntity entity) {
        return entity.getCapability(DungeonCapability.CAPABILITY);
    }

    public static void sync(LivingEntity entity) {
        // When this level check is true nothing is sent. Otherwise the packet carries the data and
        // the entity's id to players tracking the entity and to the entity itself.
        if (entity.f_19853_.m_5776_()) {
            return;
        }
        getFrom(entity).ifPresent(data ->
                BeyondNetwork.INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                new SyncDungeonCapabilityPacket(data, entity.m_19879_()))
        );
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag compoundTag = new CompoundTag();
        compoundTag.m_128379_("revivalBracelet", this.revivalBracelet);
        compoundTag.m_128379_("takenVoucher", this.takenVoucher);
        compoundTag.m_128347_("epLimit", this.epLimit);
        compoundTag.m_128356_("overworldPos", this.overworldCoords.m_121878_());
        return compoundTag;
    }

    @Override
    public void deserializeNBT(CompoundTag compoundTag) {
        // Keys missing from the tag read as false or 0, so an empty tag resets both flags and the
        // ep limit.
        this.revivalBracelet = compoundTag.m_128471_("revivalBracelet");
        this.takenVoucher = compoundTag.m_128471_("takenVoucher");
        this.epLimit = compoundTag.m_128459_("epLimit");
        this.overworldCoords = BlockPos.m_122022_(compoundTag.m_128454_("overworldPos"));
    }

    public static boolean hasRevivalBracelet(LivingEntity entity) {
        IDungeonCapability capability;
        // A null from CapabilityHandler means the entity has no data, and the answer is then
        // false.
        if ((capability = CapabilityHandler.getCapability(entity, DungeonCapability.CAPABILITY)) == null) {
            return false;
        } else return capability.isRevivalBracelet();
    }

    public static void setRevivalBracelet(LivingEntity pLivingEntity, boolean pValue) {
        // The value is set only if the capability is present, but sync runs either way and also
        // sends nothing when it is absent.
        DungeonCapability.getFrom(pLivingEntity).ifPresent(cap -> cap.setRevivalBracelet(pValue));
        DungeonCapability.sync(pLivingEntity);
    }

    public static boolean hasTakenVoucher(LivingEntity entity) {
        IDungeonCapability capability;
        if ((capability = CapabilityHandler.getCapability(entity, DungeonCapability.CAPABILITY)) == null) {
            return false;
        } else return capability.isTakenVoucher();
    }

    public static void setTakenVoucher(LivingEntity pLivingEntity, boolean pValue) {
        // Same pattern as the bracelet: set if present, then send to the entity and its trackers.
        DungeonCapability.getFrom(pLivingEntity).ifPresent(cap -> cap.setTakenVoucher(pValue));
        DungeonCapability.sync(pLivingEntity);
    }

    public static double getEpLimit(LivingEntity entity) {
        IDungeonCapability capability;
        // Returns 0 when the entity has no capability.
        if ((capability = CapabilityHandler.getCapability(entity, DungeonCapability.CAPABILITY)) == null) {
            return 0D;
        } else return capability.getEpLimit();
    }

    public static void setEpLimit(LivingEntity pLivingEntity, double epLimit) {
        // Each call sends a full sync packet with all four fields, not just the ep limit.
        DungeonCapability.getFrom(pLivingEntity).ifPresent(cap -> cap.setEpLimit(epLimit));
        DungeonCapability.sync(pLivingEntity);
    }

    public static BlockPos getOverworldCoords(LivingEntity entity) {
        IDungeonCapability capability;
        // A missing capability gives a new origin position, the same value as the field's default.
        if ((capability = CapabilityHandler.getCapability(entity, DungeonCapability.CAPABILITY)) == null) {
            return new BlockPos(0, 0, 0);
        } else return capability.getOverworldCoords();
    }

    public static void setOverworldCoords(LivingEntity pLivingEntity, BlockPos overworldCoords) {
        // The given position is stored as passed and then synced to the entity and its trackers.
        DungeonCapability.getFrom(pLivingEntity).ifPresent(cap -> cap.setOverworldCoords(overworldCoords));
        DungeonCapability.sync(pLivingEntity);
    }

    @Override
    public boolean isRevivalBracelet() {
        return this.revivalBracelet;
    }

    @Override
    public boolean isTakenVoucher() {
        return takenVoucher;
    }

    @Override
    public void setRevivalBracelet(boolean pRevivalBracelet) {
        this.revivalBracelet = pRevivalBracelet;
    }

    @Override
    public void setTakenVoucher(boolean pTakenVoucher) {
        this.takenVoucher = pTakenVoucher;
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
        // Returns the stored BlockPos itself, the one deserializeNBT or a setter last assigned.
        return this.overworldCoords;
    }

    @Override
    public void setOverworldCoords(BlockPos overworldCoords) {
        this.overworldCoords = overworldCoords;
    }
}

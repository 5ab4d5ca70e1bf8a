/*
 * Holds one elite flag per living entity and offers two static helpers around it. getFrom looks up
 * the instance that EliteMobProvider attached to the entity, and sync sends that instance's state
 * in a SyncEliteMobCapabilityPacket to every client tracking the entity and to the entity itself.
 */
package io.github.Talvovo.trbeyond.capability.entities;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.SyncEliteMobCapabilityPacket;

import java.util.Optional;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.network.PacketDistributor;

public class EliteMobCapability implements IEliteMobCapability {
    /**
     * Starts false, so a newly attached entity is not elite until setElite is called or saved data
     * is loaded.
     */
    private boolean isElite = false;

    @Override
    public boolean isElite() {
        return isElite;
    }

    @Override
    public void setElite(boolean elite) {
        this.isElite = elite;
    }

    public static Optional<IEliteMobCapability> getFrom(LivingEntity entity) {
        LazyOptional<IEliteMobCapability> lazyCap = entity.getCapability(EliteMobProvider.ELITE_CAPABILITY);
        // Gives an empty Optional when the entity carries no elite capability, so callers must
        // handle absence.
        return lazyCap.resolve();
    }

    public static void sync(LivingEntity entity) {
        // Nothing is sent when the entity's level reports m_5776_() as true.
        if (entity.f_19853_.m_5776_()) return;
        // When the capability is absent no packet is built; otherwise the packet pairs the data
        // with the entity's m_19879_() value.
        getFrom(entity).ifPresent(data ->
                BeyondNetwork.INSTANCE.send(
                        PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity),
                        new SyncEliteMobCapabilityPacket(data, entity.m_19879_())
                )
        );
    }

}

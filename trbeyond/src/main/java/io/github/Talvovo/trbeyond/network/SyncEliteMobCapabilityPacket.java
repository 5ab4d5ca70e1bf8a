/*
 * Copies a living entity's elite flag from the server to the client's copy of that entity. The
 * flag travels in a CompoundTag under "isElite", followed by the entity id. On arrival, the client
 * sets the flag on the entity's EliteMobCapability when that capability is present.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.capability.entities.IEliteMobCapability;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.network.NetworkEvent;

public class SyncEliteMobCapabilityPacket {
    private final CompoundTag tag;
    private final int entityId;

    public SyncEliteMobCapabilityPacket(IEliteMobCapability data, int entityId) {
        this.tag = new CompoundTag();
        this.tag.m_128379_("isElite", data.isElite());
        this.entityId = entityId;
    }

    /**
     * Reads the tag before the id, matching the order in toBytes.
     */
    public SyncEliteMobCapabilityPacket(FriendlyByteBuf buf) {
        this.tag = buf.m_130260_();
        this.entityId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(tag);
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // With no client level loaded, the entity is null and the packet does nothing. Ids
            // that do not resolve to a LivingEntity are skipped as well.
            Entity entity = Minecraft.m_91087_().f_91073_ == null ? null : Minecraft.m_91087_().f_91073_.m_6815_(entityId);
            if (entity instanceof LivingEntity livingEntity) {
                EliteMobCapability.getFrom(livingEntity).ifPresent(cap -> cap.setElite(tag.m_128471_("isElite")));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

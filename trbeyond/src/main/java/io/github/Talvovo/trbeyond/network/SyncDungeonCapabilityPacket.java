/*
 * Carries one entity's dungeon capability from server to client. The data constructor serializes
 * it at build time, toBytes writes tag then id, the buffer constructor reads them in that same
 * order, and handle passes both to ClientAccess.updateDungeonCapability on the main thread.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.capability.dungeon.IDungeonCapability;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: the dungeon capability of one entity, as its NBT, keyed by entity id.
 */
public class SyncDungeonCapabilityPacket {
    private final CompoundTag tag;
    private final int entityId;

    public SyncDungeonCapabilityPacket(IDungeonCapability data, int entityId) {
        this.tag = data.serializeNBT();
        this.entityId = entityId;
    }

    public SyncDungeonCapabilityPacket(FriendlyByteBuf buf) {
        this.tag = buf.m_130260_();
        this.entityId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(tag);
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Acted on only where received on the client; on the server the queued work does
            // nothing, though the packet is still marked handled.
            if (ctx.get().getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                ClientAccess.updateDungeonCapability(entityId, tag);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

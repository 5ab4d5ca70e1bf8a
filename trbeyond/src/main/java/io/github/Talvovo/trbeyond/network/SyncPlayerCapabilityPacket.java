/*
 * Carries a player's capability from server to client. The data constructor serializes it at build
 * time, toBytes writes tag then id, the buffer constructor reads them in that same order, and
 * handle passes both to ClientAccess.updatePlayerCapability on the main thread.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;

import java.util.function.Supplier;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a player's capability, as its NBT, keyed by the player's entity id.
 */
public class SyncPlayerCapabilityPacket {
    private final CompoundTag tag;
    private final int entityId;

    public SyncPlayerCapabilityPacket(IBeyondPlayerCapability data, int entityId) {
        this.tag = data.serializeNBT();
        this.entityId = entityId;
    }

    public SyncPlayerCapabilityPacket(FriendlyByteBuf buf) {
        this.tag = buf.m_130260_();
        this.entityId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(tag);
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Acted on only where received on the client; elsewhere the queued work does nothing,
            // though the packet is still marked handled.
            if (ctx.get().getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                ClientAccess.updatePlayerCapability(entityId, tag);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

/*
 * Carries a player's boss capability from server to client. The data constructor serializes it
 * when the packet is built. toBytes writes the tag and then the entity id, and the buffer
 * constructor reads them back in that order. handle then overwrites the capability of the matching
 * client-side player on the main thread.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.boss.IBeyondBossCapability;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

/**
 * Server to client: a player's boss kill counts and kill times, as NBT, keyed by entity id.
 */
public class SyncBossCapabilityPacket {
    private final CompoundTag tag;
    private final int entityId;

    public SyncBossCapabilityPacket(IBeyondBossCapability data, int entityId) {
        this.tag = data.serializeNBT();
        this.entityId = entityId;
    }

    /**
     * Reads in the order toBytes writes, tag first and then the int id; changing either side alone
     * would misread every packet.
     */
    public SyncBossCapabilityPacket(FriendlyByteBuf buf) {
        this.tag = buf.m_130260_();
        this.entityId = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130079_(tag);
        buf.writeInt(entityId);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // Nothing changes unless this runs on the client, f_91073_ is set and the entity found
            // for entityId is a Player; ifPresent then skips a player without the capability.
            if (ctx.get().getDirection().getReceptionSide() == LogicalSide.CLIENT
                    && Minecraft.m_91087_().f_91073_ != null
                    && Minecraft.m_91087_().f_91073_.m_6815_(entityId) instanceof Player player) {
                BeyondBossCapability.getFrom(player).ifPresent(data -> data.deserializeNBT(tag));
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

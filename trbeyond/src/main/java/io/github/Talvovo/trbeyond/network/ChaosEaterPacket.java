package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.entity.projectile.ChaosEaterProjectile;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

/**
 * Carries no data. Its arrival alone makes the server spawn a ChaosEaterProjectile for the sender.
 */
public class ChaosEaterPacket {
    public ChaosEaterPacket() {

    }

    public ChaosEaterPacket(FriendlyByteBuf buf) {
    }


    public void toBytes(FriendlyByteBuf buf) {

    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        // The spawn runs later on the main server thread, after the packet has been marked
        // handled.
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            Level level = player.f_19853_;
            // The spawn point is the sender's m_20182_ value offset by (0, 2, 0).
            ChaosEaterProjectile chaosEater = new ChaosEaterProjectile(level,player.m_20182_().m_82520_(0,2,0));
            chaosEater.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 4F, 1.0F);
            chaosEater.m_5602_(player);
            chaosEater.m_146922_(player.m_146908_());
            level.m_7967_(chaosEater);
        });
        ctx.get().setPacketHandled(true);
    }
}

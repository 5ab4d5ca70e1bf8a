/*
 * A packet that carries no data, so its arrival alone asks the server to act. handle queues work
 * that checks the sender's held item and, if it passes, builds a ChaosEaterProjectile from the
 * player's position offset by (0, 2, 0), sets it up from the player and adds it to the player's
 * level.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.entity.projectile.ChaosEaterProjectile;
import io.github.Talvovo.trbeyond.items.weapons.MeatCleaverItem;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class ChaosEaterPacket {
    public ChaosEaterPacket() {

    }

    /**
     * Reads nothing, matching toBytes, which writes nothing; any added field must be written and
     * read in the same order.
     */
    public ChaosEaterPacket(FriendlyByteBuf buf) {
    }


    public void toBytes(FriendlyByteBuf buf) {

    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // Only a meat cleaver used within its cooldown fires the projectile.
            if (!(player.m_21205_().m_41720_() instanceof MeatCleaverItem cleaver) || !player.m_36335_().m_41519_(cleaver)) return;
            Level level = player.f_19853_;
            ChaosEaterProjectile chaosEater = new ChaosEaterProjectile(level,player.m_20182_().m_82520_(0,2,0));
            chaosEater.m_37251_(player, player.m_146909_(), player.m_146908_(), 0.0F, 4F, 1.0F);
            chaosEater.m_5602_(player);
            chaosEater.m_146922_(player.m_146908_());
            level.m_7967_(chaosEater);
        });
        // Runs straight away, before the queued work has executed.
        ctx.get().setPacketHandled(true);
    }
}

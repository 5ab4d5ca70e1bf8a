/*
 * Carries a boss UUID and a chosen Limitation from a client to the server. The server applies the
 * limitation to that boss and points the boss at the sender. toBytes writes the UUID before the
 * enum, and the buffer constructor reads them in that order, so the two must change together.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.entity.custom.ILimiter;

import java.util.UUID;
import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraftforge.network.NetworkEvent;

public class RequestLimiterPacket {

    private final UUID bossId;
    private final ILimiter.Limitation action;


    public RequestLimiterPacket(FriendlyByteBuf buf) {
        this.bossId = buf.m_130259_();
        this.action = buf.m_130066_(ILimiter.Limitation.class);
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130077_(bossId);
        buf.m_130068_(action);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            Player serverPlayer = ctx.get().getSender();
            if (serverPlayer == null) return;
            Level level = serverPlayer.m_9236_();

            // The UUID lookup searches only the sender's own ServerLevel, so a boss in another
            // level is not found and nothing happens.
            if(level instanceof ServerLevel serverLevel){
                Entity entity = serverLevel.m_8791_(bossId);
                // Acts only on entities that are both ILimiter and Mob. The limitation is stored
                // by its getId value, and then m_6710_ and m_6598_ are called with the sender.
                if (entity instanceof ILimiter boss && entity instanceof Mob mob) {
                    boss.setLimitation(action.getId());
                    mob.m_6710_(serverPlayer);
                    mob.m_6598_(serverPlayer);
                }
            }

        });
        ctx.get().setPacketHandled(true);
    }

    public RequestLimiterPacket(UUID bossId, ILimiter.Limitation action) {
        this.bossId = bossId;
        this.action = action;
    }

}

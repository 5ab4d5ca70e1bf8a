/*
 * Carries the server's skill toggle and eight prices to the client. fromConfig reads ServerConfig
 * into a packet, and encode writes a boolean followed by each price as an int. decode reads them
 * back in that order, and handle copies them into ClientConfigData. Only array position says which
 * price is which, so fromConfig's order, decode's fixed count of eight and handle's index mapping
 * must stay in step.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.config.ServerConfig;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

public class ConfigSyncPacket {
    public final boolean koruobee;
    public final int[] prices;

    public ConfigSyncPacket(boolean koruobee, int[] prices) {
        this.koruobee = koruobee;
        this.prices = prices;
    }

    public static void encode(ConfigSyncPacket msg, FriendlyByteBuf buf) {
        buf.writeBoolean(msg.koruobee);
        // The array must hold exactly eight values, since decode always reads back a fixed eight
        // ints after the boolean.
        for (int v : msg.prices) buf.writeInt(v);
    }

    public static ConfigSyncPacket decode(FriendlyByteBuf buf) {
        boolean koruobee = buf.readBoolean();
        int[] prices = new int[8];
        for (int i = 0; i < 8; i++) prices[i] = buf.readInt();
        return new ConfigSyncPacket(koruobee, prices);
    }

    public static void handle(ConfigSyncPacket msg, Supplier<NetworkEvent.Context> ctxSup) {
        var ctx = ctxSup.get();
        // The static fields are assigned inside enqueueWork so the update runs on the main thread,
        // not on the network thread that delivered the packet.
        ctx.enqueueWork(() -> {
            ClientConfigData.KORUOBEE_SKILL_ENABLED = msg.koruobee;
            ClientConfigData.ENCHANT_S_PRICE_GOLD = msg.prices[0];
            ClientConfigData.ENCHANT_A_PRICE_SILVER = msg.prices[1];
            ClientConfigData.ENCHANT_B_PRICE_SILVER = msg.prices[2];
            ClientConfigData.ENCHANT_C_TO_F_PRICE_SILVER = msg.prices[3];
            ClientConfigData.ENGRAVE_S_PRICE_STELLAR = msg.prices[4];
            ClientConfigData.ENGRAVE_A_PRICE_GOLD = msg.prices[5];
            ClientConfigData.ENGRAVE_B_PRICE_GOLD = msg.prices[6];
            ClientConfigData.ENGRAVE_F_PRICE_GOLD = msg.prices[7];
        });
        // The packet is marked handled at once; the queued assignments above still run later on
        // the main thread.
        ctx.setPacketHandled(true);
    }

    public static ConfigSyncPacket fromConfig() {
        return new ConfigSyncPacket(
                ServerConfig.KORUOBEE_SKILL_ENABLED.get(),
                new int[]{
                        ServerConfig.ENCHANT_S_PRICE_GOLD.get(),
                        ServerConfig.ENCHANT_A_PRICE_SILVER.get(),
                        ServerConfig.ENCHANT_B_PRICE_SILVER.get(),
                        ServerConfig.ENCHANT_C_TO_F_PRICE_SILVER.get(),
                        ServerConfig.ENGRAVE_S_PRICE_STELLAR.get(),
                        ServerConfig.ENGRAVE_A_PRICE_GOLD.get(),
                        ServerConfig.ENGRAVE_B_PRICE_GOLD.get(),
                        ServerConfig.ENGRAVE_F_PRICE_GOLD.get()
                }
        );
    }
}

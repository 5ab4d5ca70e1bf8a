// Stand-in for Forge's NetworkHooks: opening menus from the server, and entity spawn packets.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.Packet;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.Entity;

import java.util.function.Consumer;

public class NetworkHooks {
    /** The stand-in host sends no packets to clients, so there is no spawn packet. */
    public static Packet<?> getEntitySpawningPacket(Entity entity) {
        return null;
    }

    /** Opens the menu for the player on the server; the extra data for the client is written to a buffer. */
    public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
        FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
        extraDataWriter.accept(extraData);
        // The extra data is released unread here; Forge sends it to the client to build the menu.
        player.m_5893_(containerSupplier);
        extraData.release();
    }
}

// Stand-in for Forge's SimpleChannel: each message is encoded into a real netty buffer with its index,
// decoded again and handled as the other side would, in this same process. A message to the server is
// handled with the client's player (the first player on the server) as sender; a message to a client
// is handled with no sender.
package net.minecraftforge.network.simple;

import io.netty.buffer.Unpooled;
import net.minecraft.network.Connection;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.server.ServerLifecycleHooks;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;
import java.util.function.Supplier;

public class SimpleChannel {
    private static final Logger LOGGER = LoggerFactory.getLogger("SimpleChannel");

    private record Message<M>(int index, Class<M> type, BiConsumer<M, FriendlyByteBuf> encoder,
                              Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> handler) {
    }

    private final ResourceLocation name;
    private final Map<Integer, Message<?>> byIndex = new HashMap<>();
    private final Map<Class<?>, Message<?>> byType = new HashMap<>();

    /** The number of registered messages. */
    public int messageCount() {
        return byIndex.size();
    }

    public SimpleChannel(ResourceLocation name) {
        this.name = name;
    }

    public <M> void registerMessage(int index, Class<M> messageType, BiConsumer<M, FriendlyByteBuf> encoder,
                                    Function<FriendlyByteBuf, M> decoder, BiConsumer<M, Supplier<NetworkEvent.Context>> messageConsumer) {
        if (index < 0 || index > 255) throw new IllegalArgumentException("Message index " + index + " out of range on " + name);
        if (byIndex.containsKey(index) || byType.containsKey(messageType)) {
            throw new IllegalArgumentException("Message " + messageType.getName() + " or index " + index + " registered twice on " + name);
        }
        Message<M> message = new Message<>(index, messageType, encoder, decoder, messageConsumer);
        byIndex.put(index, message);
        byType.put(messageType, message);
    }

    /** Sends from the client to the server; the first player on the server stands for the client. A dedicated server has no client to send from. */
    public <M> void sendToServer(M message) {
        if (net.minecraftforge.fml.ModLoader.dist() != net.minecraftforge.api.distmarker.Dist.CLIENT) {
            LOGGER.warn("Dropped {} to the server on {}: a dedicated server has no client", message.getClass().getSimpleName(), name);
            return;
        }
        var server = ServerLifecycleHooks.getCurrentServer();
        List<ServerPlayer> players = server == null ? List.of() : server.m_6846_().m_11314_();
        if (players.isEmpty()) {
            LOGGER.warn("Dropped {} to the server on {}: no player is connected", message.getClass().getSimpleName(), name);
            return;
        }
        deliver(message, NetworkDirection.PLAY_TO_SERVER, players.get(0));
    }

    /** Sends from the server to each player of the target. */
    public <M> void send(PacketDistributor.PacketTarget target, M message) {
        // The message is handled here once per receiver, all in this one process; Forge sends each
        // client its own copy.
        for (ServerPlayer ignored : target.players()) deliver(message, NetworkDirection.PLAY_TO_CLIENT, null);
    }

    /** Sends over one connection: to the client of the player whose connection it is, or to the server. */
    public <M> void sendTo(M message, Connection connection, NetworkDirection direction) {
        ServerPlayer sender = null;
        var server = ServerLifecycleHooks.getCurrentServer();
        if (direction == NetworkDirection.PLAY_TO_SERVER && server != null) {
            for (ServerPlayer player : server.m_6846_().m_11314_()) {
                if (player.f_8906_ != null && player.f_8906_.f_9742_ == connection) sender = player;
            }
        }
        deliver(message, direction, sender);
    }

    @SuppressWarnings("unchecked")
    private <M> void deliver(M message, NetworkDirection direction, ServerPlayer sender) {
        Message<M> sent = (Message<M>) byType.get(message.getClass());
        if (sent == null) throw new IllegalArgumentException("Unregistered message " + message.getClass().getName() + " on " + name);
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        buf.writeByte(sent.index());
        sent.encoder().accept(message, buf);

        Message<?> received = byIndex.get((int) buf.readUnsignedByte());
        handle(received, buf, new NetworkEvent.Context(direction, sender));
        buf.release();
    }

    private <M> void handle(Message<M> message, FriendlyByteBuf buf, NetworkEvent.Context context) {
        try {
            M decoded = message.decoder().apply(buf);
            message.handler().accept(decoded, () -> context);
            // Queued work runs at once, inside the send call; Forge runs it later on the receiving
            // side's main thread.
            context.runQueuedWork();
        } catch (RuntimeException e) {
            LOGGER.error("Error handling {} on {} ({})", message.type().getSimpleName(), name, context.getDirection(), e);
        }
    }
}

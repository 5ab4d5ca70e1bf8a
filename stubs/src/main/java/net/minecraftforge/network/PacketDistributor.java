// Stand-in for Forge's PacketDistributor: which players a server message goes to. A player "tracks" an
// entity when it is in the same level (the stand-in host has no view distance).
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.ServerLifecycleHooks;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Supplier;

public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>(player -> List.of(player.get()));
    public static final PacketDistributor<Void> ALL = new PacketDistributor<>(input -> players());
    public static final PacketDistributor<Entity> TRACKING_ENTITY = new PacketDistributor<>(entity -> tracking(entity.get(), false));
    public static final PacketDistributor<Entity> TRACKING_ENTITY_AND_SELF = new PacketDistributor<>(entity -> tracking(entity.get(), true));

    private final Function<Supplier<T>, List<ServerPlayer>> targets;

    private PacketDistributor(Function<Supplier<T>, List<ServerPlayer>> targets) {
        this.targets = targets;
    }

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(() -> targets.apply(input));
    }

    public PacketTarget noArg() {
        return with(() -> null);
    }

    private static List<ServerPlayer> players() {
        var server = ServerLifecycleHooks.getCurrentServer();
        // With no running server this gives no receivers, whereas Forge's ALL reads the server
        // without a null check.
        return server == null ? List.of() : List.copyOf(server.m_6846_().m_11314_());
    }

    private static List<ServerPlayer> tracking(Entity entity, boolean self) {
        List<ServerPlayer> out = new ArrayList<>();
        for (ServerPlayer player : players()) {
            if (player == entity ? self : player.f_19853_ == entity.f_19853_) out.add(player);
        }
        return out;
    }

    /** The resolved receivers of one send. */
    public static class PacketTarget {
        private final Supplier<List<ServerPlayer>> players;

        PacketTarget(Supplier<List<ServerPlayer>> players) {
            this.players = players;
        }

        public List<ServerPlayer> players() {
            return players.get();
        }
    }
}

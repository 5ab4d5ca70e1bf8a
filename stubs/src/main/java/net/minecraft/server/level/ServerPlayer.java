// Stand-in for Minecraft's ServerPlayer: a joined player; the messages sent to it are printed and kept.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.GameType;

import java.util.ArrayList;
import java.util.List;

public class ServerPlayer extends Player {
    public final MinecraftServer f_8924_;
    private GameType gameType = GameType.SURVIVAL;
    private final List<Component> received = new ArrayList<>();

    public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
        super(level, level.m_220360_(), 0, profile);
        this.f_8924_ = server;
    }

    @Override
    public ServerLevel m_9236_() {
        return (ServerLevel) f_19853_;
    }

    /** getLevel */
    public ServerLevel m_183503_() {
        return m_9236_();
    }

    @Override
    public boolean m_7500_() {
        return gameType == GameType.CREATIVE;
    }

    @Override
    public boolean m_5833_() {
        return gameType == GameType.SPECTATOR;
    }

    /** setGameMode */
    public boolean m_143403_(GameType type) {
        boolean changed = type != gameType;
        gameType = type;
        return changed;
    }

    @Override
    public void m_213846_(Component message) {
        received.add(message);
        System.out.println("[to " + m_36316_().getName() + "] " + message.getString());
    }

    /** The messages this player has been sent, oldest first. */
    public List<Component> receivedMessages() {
        return received;
    }
}

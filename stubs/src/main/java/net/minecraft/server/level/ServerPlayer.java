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
    /** connection: the server side of this player's connection */
    public final net.minecraft.server.network.ServerGamePacketListenerImpl f_8906_ = new net.minecraft.server.network.ServerGamePacketListenerImpl();
    private final net.minecraft.server.PlayerAdvancements advancements = new net.minecraft.server.PlayerAdvancements(this);
    /** gameMode: what the server does with this player's block uses */
    public final ServerPlayerGameMode f_8941_ = new ServerPlayerGameMode(this);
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

    /** getAdvancements: this player's advancement progress */
    public net.minecraft.server.PlayerAdvancements m_8960_() {
        return advancements;
    }

    /** teleportTo a level: moves the player there, firing PlayerChangedDimensionEvent when the level changes */
    public void m_8999_(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        ServerLevel from = m_9236_();
        if (level != from) {
            m_142687_(RemovalReason.CHANGED_DIMENSION);
            m_146912_();
            f_19853_ = level;
            m_7678_(x, y, z, yRot, xRot);
            level.m_7967_(this);
            net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerChangedDimensionEvent(this, from.m_46472_(), level.m_46472_()));
        } else {
            m_7678_(x, y, z, yRot, xRot);
        }
    }

    /** openMenu: makes the provider's menu and keeps it as the open container */
    @Override
    public java.util.OptionalInt m_5893_(net.minecraft.world.MenuProvider provider) {
        if (provider == null) return java.util.OptionalInt.empty();
        if (f_36096_ != null) m_6915_();
        // Ids run 2, 3, ... 100, then 1, while vanilla's first id is 1.
        int id = ++containerCounter % 100 + 1;
        net.minecraft.world.inventory.AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
        if (menu == null) return java.util.OptionalInt.empty();
        f_36096_ = menu;
        return java.util.OptionalInt.of(id);
    }

    private int containerCounter;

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
        // Only the stored mode changes, while vanilla also updates abilities, tells the client and
        // fires Forge's game mode event.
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

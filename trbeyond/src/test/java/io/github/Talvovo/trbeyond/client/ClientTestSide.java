package io.github.Talvovo.trbeyond.client;

import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;

/**
 * The client side in a test JVM, as an integrated server joins it: the mods loaded for Dist.CLIENT, the player Dev
 * joined on the server (the first player, whom the network stand-in takes as the client's sender) and the client
 * joined as Dev, in the overworld or in the dungeon.
 */
public final class ClientTestSide {
    public static MinecraftServer server;
    public static ServerPlayer player;
    public static LocalPlayer local;
    public static Minecraft mc;

    private ClientTestSide() {
    }

    public static synchronized void start(boolean inDungeon) {
        // Only the first call starts anything. Later calls reuse the same server whatever their
        // inDungeon, so whichever test class runs first decides whether Dev is in the dungeon.
        if (server != null) return;
        server = Main.startServer(Dist.CLIENT);
        player = server.joinPlayer("Dev", 0);
        // Dev is moved before the client connects, so the client joins already in the dungeon.
        if (inDungeon) player.m_8999_(server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY), 0, 64, 0, 0, 0);
        local = Main.connectClient(player);
        mc = Minecraft.m_91087_();
    }

    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            // One round is one server tick followed by one client tick, so tick(45) advances both
            // sides by 45.
            server.m_5705_(() -> true);
            Main.tickClient();
        }
    }
}

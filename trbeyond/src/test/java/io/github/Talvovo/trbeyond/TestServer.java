package io.github.Talvovo.trbeyond;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

/**
 * The stand-in server with the mods loaded as the launcher loads them, started once per test JVM (each test class
 * runs in a JVM of its own).
 */
public final class TestServer {
    private static MinecraftServer server;

    private TestServer() {
    }

    /**
     * Synchronized so concurrent first calls start only one server.
     */
    public static synchronized MinecraftServer get() {
        if (server == null) {
            server = Main.startServer(Dist.DEDICATED_SERVER);
        }
        return server;
    }

    /**
     * Each step runs one full server tick, and the server is started first if needed.
     */
    public static void tick(int ticks) {
        for (int i = 0; i < ticks; i++) {
            get().m_5705_(() -> true);
        }
    }
}

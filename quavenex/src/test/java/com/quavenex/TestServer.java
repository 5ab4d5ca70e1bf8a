package com.quavenex;

import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.api.distmarker.Dist;

/** Starts the stand-in server once per test run, with the mods loaded as the launcher loads them. */
public final class TestServer {
    private static MinecraftServer server;

    private TestServer() {
    }

    /**
     * Synchronized, so tests that call it together start only one server. The mods load once per
     * JVM, so a second start is never made.
     */
    public static synchronized MinecraftServer get() {
        if (server == null) {
            server = Main.startServer(Dist.DEDICATED_SERVER);
        }
        return server;
    }

    /**
     * Runs the given number of server ticks; zero or a negative count runs none.
     */
    public static void tick(MinecraftServer server, int ticks) {
        for (int i = 0; i < ticks; i++) {
            server.m_5705_(() -> true);
        }
    }
}

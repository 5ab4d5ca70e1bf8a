// Stand-in for Minecraft's dedicated server entry: the stand-in host. It loads the mods on the classpath, starts
// the server with its levels, lets a named player (and each --other NAME) join, ticks 20 times a second, and runs the lines typed on
// standard input as commands: "cmd" runs as the console, "@Name cmd" as that joined player. With --client the client
// side runs too: the client's mod events, the client joining as the player, and the client tick.
package net.minecraft.server;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Main {
    public static void main(String[] args) throws Exception {
        Dist dist = Dist.DEDICATED_SERVER;
        String playerName = "Dev";
        int playerLevel = 0;
        java.util.List<String> others = new java.util.ArrayList<>();
        java.nio.file.Path dataOutput = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--client" -> dist = Dist.CLIENT;
                case "--player" -> playerName = args[++i];
                case "--op" -> playerLevel = 4;
                case "--other" -> others.add(args[++i]);
                case "--data" -> dataOutput = java.nio.file.Path.of(args[++i]);
                default -> System.out.println("Unknown option " + args[i]);
            }
        }
        if (dataOutput != null) {
            // A data run (Forge's runData): the mods' data generators write their files, then the host exits.
            ModLoader.loadMods(dist);
            ModLoader.runData(dataOutput, false);
            System.out.println("Generated data written to " + dataOutput);
            return;
        }
        if (dist == Dist.CLIENT) {
            new Minecraft(new Minecraft.User(playerName, java.util.UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes())));
        }
        MinecraftServer server = startServer(dist);
        ServerPlayer player = server.joinPlayer(playerName, playerLevel);
        System.out.println(playerName + " joined the game at " + player.m_20183_());
        for (String other : others) System.out.println(other + " joined the game at " + server.joinPlayer(other, 0).m_20183_());
        boolean client = dist == Dist.CLIENT;
        if (client) connectClient(player);
        System.out.println("Done! Type a command (\"@" + playerName + " <command>\" runs it as " + playerName + "; \"stop\" ends).");

        Thread ticker = new Thread(() -> {
            while (server.m_130010_()) {
                long start = System.nanoTime();
                server.m_5705_(() -> System.nanoTime() - start < 50_000_000L);
                // The client ticks on this same thread right after the server, while in Minecraft
                // the client has a thread of its own.
                if (client) tickClient();
                // An overrunning tick only shortens the sleep here, while vanilla runs late ticks
                // back to back to catch up.
                long sleep = 50 - (System.nanoTime() - start) / 1_000_000;
                if (sleep > 0) try { Thread.sleep(sleep); } catch (InterruptedException e) { return; }
            }
        }, "Server thread");
        ticker.start();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; server.m_130010_() && (line = in.readLine()) != null; ) {
            String command = line.trim();
            if (!command.isEmpty()) server.execute(() -> runConsoleLine(server, command));
        }
        server.execute(() -> server.m_7570_(false));
        ticker.join();
        System.out.println("Stopped.");
    }

    /** Loads the mods for the side and starts the server. */
    public static MinecraftServer startServer(Dist dist) {
        ModLoader.loadMods(dist);
        MinecraftServer server = new MinecraftServer();
        server.start();
        return server;
    }

    /**
     * The client joins as the server player (an integrated server's client): a client level of the player's dimension
     * holding a LocalPlayer with the player's profile, entity id and position, then the client's login event.
     */
    public static LocalPlayer connectClient(ServerPlayer player) {
        Minecraft minecraft = Minecraft.m_91087_();
        ClientLevel level = new ClientLevel(player.f_19853_.m_46472_());
        LocalPlayer local = new LocalPlayer(minecraft, level, player.m_36316_());
        local.m_20234_(player.m_19879_());
        local.m_6034_(player.m_20185_(), player.m_20186_(), player.m_20189_());
        level.m_7967_(local);
        minecraft.f_91073_ = level;
        minecraft.f_91074_ = local;
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn(local));
        return local;
    }

    /** One client tick: the client tick events around it. */
    public static void tickClient() {
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    /** Runs one typed line as the console, or as the player named after an "@". */
    public static int runConsoleLine(MinecraftServer server, String line) {
        if (line.startsWith("@")) {
            int space = line.indexOf(' ');
            ServerPlayer player = server.m_6846_().m_11255_(space < 0 ? line.substring(1) : line.substring(1, space));
            if (player == null || space < 0) {
                System.out.println("No such player, or no command: " + line);
                return 0;
            }
            return server.m_129892_().m_230957_(server.sourceOf(player), line.substring(space + 1).trim());
        }
        return server.m_129892_().m_230957_(server.m_129893_(), line);
    }
}

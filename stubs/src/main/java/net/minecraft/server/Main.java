// Stand-in for Minecraft's dedicated server entry: the stand-in host. It loads the mods on the classpath, starts
// the server with its levels, lets a named player join, ticks 20 times a second, and runs the lines typed on
// standard input as commands: "cmd" runs as the console, "@Name cmd" as that joined player.
package net.minecraft.server;

import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.InputStreamReader;

public class Main {
    public static void main(String[] args) throws Exception {
        Dist dist = Dist.DEDICATED_SERVER;
        String playerName = "Dev";
        int playerLevel = 0;
        java.nio.file.Path dataOutput = null;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--client" -> dist = Dist.CLIENT;
                case "--player" -> playerName = args[++i];
                case "--op" -> playerLevel = 4;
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
        MinecraftServer server = startServer(dist);
        ServerPlayer player = server.joinPlayer(playerName, playerLevel);
        System.out.println(playerName + " joined the game at " + player.m_20183_());
        System.out.println("Done! Type a command (\"@" + playerName + " <command>\" runs it as " + playerName + "; \"stop\" ends).");

        Thread ticker = new Thread(() -> {
            while (server.m_130010_()) {
                long start = System.nanoTime();
                server.m_5705_(() -> System.nanoTime() - start < 50_000_000L);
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

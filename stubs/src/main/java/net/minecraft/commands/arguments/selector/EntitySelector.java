// Stand-in for Minecraft's EntitySelector: a parsed @p/@a/@r/@s/@e selector or a player name, resolved against
// the server's players and levels.
package net.minecraft.commands.arguments.selector;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** kind is 'p', 'a', 'r', 's' or 'e', or ' ' for a player name. */
public record EntitySelector(char kind, String playerName) {
    /** Whether the selector finds at most one entity. */
    public boolean single() {
        return kind == ' ' || kind == 'p' || kind == 'r' || kind == 's';
    }

    /** Whether the selector can only find players (@s is allowed too, and finds a player or nothing). */
    public boolean playersOnly() {
        return kind != 'e';
    }

    /** findEntities */
    public List<? extends Entity> m_121160_(CommandSourceStack source) {
        // Nothing checks permission here; Minecraft refuses selectors to a source below permission
        // level 2.
        List<Entity> found = new ArrayList<>();
        List<ServerPlayer> players = source.m_81377_().m_6846_().m_11314_();
        switch (kind) {
            case ' ' -> players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(playerName)).findFirst().ifPresent(found::add);
            case 's' -> { if (source.m_81373_() != null) found.add(source.m_81373_()); }
            case 'a' -> found.addAll(players);
            case 'r' -> { if (!players.isEmpty()) found.add(players.get(source.m_81372_().f_46441_.m_188503_(players.size()))); }
            case 'p' -> {
                Vec3 at = source.m_81371_();
                source.m_81372_().m_6907_().stream()
                        .min(Comparator.comparingDouble(p -> p.m_20182_().m_82557_(at)))
                        .ifPresent(found::add);
            }
            case 'e' -> { for (ServerLevel level : source.m_81377_().m_129785_()) found.addAll(level.allEntities()); }
            default -> { }
        }
        return found;
    }

    /** findPlayers */
    public List<ServerPlayer> m_121166_(CommandSourceStack source) {
        List<ServerPlayer> players = new ArrayList<>();
        for (Entity entity : m_121160_(source)) if (entity instanceof ServerPlayer player) players.add(player);
        return players;
    }

    /** findSinglePlayer */
    public ServerPlayer m_121163_(CommandSourceStack source) throws CommandSyntaxException {
        List<ServerPlayer> players = m_121166_(source);
        if (players.size() != 1) throw EntityArgument.f_91442_.create();
        return players.get(0);
    }
}

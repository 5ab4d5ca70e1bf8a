/*
 * Registers a "dungeonStats" command with two branches that only read server state and report it
 * to the caller. The "labyrinth" branch is limited to level-2 sources and finds the dungeon level
 * by its key. It replies with the number of players there, and their names appear on hover. The
 * "playerStats <player>" branch lets a player query themselves, or an operator query anyone. It
 * turns a stored entry timestamp plus the configured cooldown into the seconds left before the
 * target may enter again.
 */
package io.github.Talvovo.trbeyond.commands;

import com.mojang.brigadier.CommandDispatcher;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;

public class DungeonStatsCommand {

    /**
     * Builds the whole literal/argument tree in one register call, so both subcommands exist only
     * once this has run against the dispatcher.
     */
    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("dungeonStats")
                // Add labyrinth subcommand
                .then(Commands.m_82127_("labyrinth")
                        .requires(source -> source.m_6761_(2)) // Require OP level 2
                        .executes(ctx -> {
                            CommandSourceStack source = ctx.getSource();
                            MinecraftServer server = source.m_81377_();

                            // Get the labyrinth level
                            ServerLevel labyrinthLevel = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);

                            // A null result means no level is held under the dungeon key; the
                            // error branch replies instead of dereferencing it.
                            if (labyrinthLevel != null) {
                                // Only players currently inside the dungeon level are counted, not
                                // players anywhere on the server.
                                List<ServerPlayer> players = labyrinthLevel.m_6907_();

                                // Create hover text with player names
                                String playerNames = players.stream()
                                        .map(p -> p.m_7755_().getString())
                                        .collect(Collectors.joining(", "));

                                // Create the player count component with hover event
                                Component playerCountComponent = Component.m_237113_(String.valueOf(players.size()))
                                        .m_130938_(style -> style
                                                .m_131144_(new HoverEvent(
                                                        HoverEvent.Action.f_130831_,
                                                        Component.m_237113_(playerNames.isEmpty() ? "Nobody" : playerNames)))
                                                .m_131140_(ChatFormatting.YELLOW));

                                // The count component is passed as a translation argument so its
                                // hover text and yellow style survive inside the localized
                                // message; the false flag keeps the reply from being broadcast to
                                // other operators.
                                source.m_81354_(Component.m_237110_(
                                        "trbeyond.message.dungeon_player_count",
                                        playerCountComponent
                                ), false);
                            } else {
                                source.m_81352_(Component.m_237115_(
                                        "trbeyond.message.dungeon_not_loaded"
                                ));
                            }
                            // Returns 1 on both the success and not-loaded paths, so the result
                            // value does not distinguish them.
                            return 1;
                        })
                )
                // Player stats subcommand
                .then(Commands.m_82127_("playerStats")
                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                .executes(ctx -> {
                                    CommandSourceStack source = ctx.getSource();
                                    ServerPlayer target = EntityArgument.m_91474_(ctx, "player");

                                    // Permission check
                                    boolean isSelf = source.m_81373_() instanceof ServerPlayer sp &&
                                            sp.m_20148_().equals(target.m_20148_());
                                    boolean isOp = source.m_6761_(2);

                                    if (!isSelf && !isOp) {
                                        source.m_81352_(Component.m_237115_(
                                                "trneyond.message.player_stats.deny"
                                        ));
                                    } else {
                                        // The config value is added directly to a seconds
                                        // timestamp, so it is read as a duration in seconds.
                                        long maxDuration = ServerConfig.INSTANCE.dungeonConfig.enterCooldown.get();
                                        // -1 marks "no stored timestamp" and falls into the
                                        // no-cooldown reply because only positive values show a
                                        // countdown.
                                        long cooldown = -1;
                                        // Remaining seconds until the player may enter the dungeon again
                                        if (target.getPersistentData().m_128441_("dungeonEnterCooldown")) {
                                            long enteredAt = target.getPersistentData().m_128454_("dungeonEnterCooldown");
                                            // Current time is truncated to whole seconds to match
                                            // the unit of the stored entry time.
                                            long act = System.currentTimeMillis() / 1000;
                                            // Example: entered at 1000, cooldown 300, now 1200
                                            // gives (1000 + 300) - 1200 = 100 seconds left; at now
                                            // 1400 it gives -100.
                                            cooldown = (enteredAt + maxDuration) - act;
                                        }
                                        // Zero or negative remaining time, including the -1
                                        // default, is reported the same way as never having
                                        // entered.
                                        if (cooldown > 0) {
                                            source.m_81354_(Component.m_237110_(
                                                    "trbeyond.message.player_stats",
                                                    target.m_7755_(),
                                                    cooldown
                                            ), false);
                                        } else {
                                            source.m_81354_(Component.m_237110_(
                                                    "trbeyond.message.player_stats.no_cooldown",
                                                    target.m_7755_()
                                            ), false);
                                        }
                                    }
                                    // Every path ends here with 1, including the denial reply.
                                    return 1;
                                })
                        )
                )

        );
    }
}

/*
 * Registers the brigadier command "dungeonStats" with two branches. "labyrinth" reports how many
 * players are in the dungeon level and lists their names on hover. "playerStats <player>" shows
 * the target's remaining entry cooldown and a completion count per shrine tier, and "playerStats
 * <player> setChallengeCount <tier> <count>" writes one tier's count into the player's
 * DungeonCapability. Each executor returns 1, including when it only sends an error message.
 */
package io.github.Talvovo.trbeyond.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;

import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import net.minecraft.ChatFormatting;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.HoverEvent;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.server.command.EnumArgument;

public class DungeonStatsCommand {
    static public void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        dispatcher.register(Commands.m_82127_("dungeonStats")
                        .then(Commands.m_82127_("labyrinth")
                                .requires(source -> source.m_6761_(2))
                                .executes(ctx -> {
                                            CommandSourceStack source = ctx.getSource();
                                            // A null result takes the else branch and reports the
                                            // dungeon as not loaded instead of counting.
                                            ServerLevel labyrinthLevel = source.m_81377_().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
                                            if (labyrinthLevel != null){
                                                List<ServerPlayer> players = labyrinthLevel.m_6907_();
                                                // Names are joined with ", "; two players A and B
                                                // give "A, B" and a count of 2, while an empty list
                                                // gives an empty string that the hover text replaces
                                                // with "Nobody".
                                                String playerNames = players.stream().map(
                                                        p -> p.m_7755_().getString()
                                                ).collect(Collectors.joining(", "));
                                                // The visible text is only the player count,
                                                // coloured yellow, with the names carried in the
                                                // hover event.
                                                Component playerCountComponent = Component.m_237113_(
                                                        String.valueOf(players.size()))
                                                        .m_130938_(
                                                                (style) -> {
                                                                    return style.m_131144_(new HoverEvent(HoverEvent.Action.f_130831_, Component.m_237113_(
                                                                                    playerNames.isEmpty() ? "Nobody" : playerNames
                                                                            )))
                                                                            .m_131140_(ChatFormatting.YELLOW);
                                                                }
                                                        );
                                                source.m_81354_(Component.m_237110_(
                                                        "trbeyond.message.dungeon_player_count",
                                                        playerCountComponent
                                                ), false);
                                            } else {
                                                source.m_81352_(Component.m_237115_("trbeyond.message.dungeon_not_loaded"));
                                            }
                                            return 1;
                                        }
                                )
                        )
                        .then(Commands.m_82127_("playerStats")
                                .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                        .then(Commands.m_82127_("setChallengeCount")
                                                .requires((source) -> source.m_6761_(2))
                                                .then(Commands.m_82129_("tier", EnumArgument.enumArgument(ShrineBlock.DungeonShrineTier.class))
                                                        .then(Commands.m_82129_("count", IntegerArgumentType.integer())
                                                                .executes((ctx) -> {
                                                                    CommandSourceStack source = ctx.getSource();
                                                                    ServerPlayer targetPlayer = EntityArgument.m_91474_(ctx, "player");
                                                                    ShrineBlock.DungeonShrineTier tier = ctx.getArgument("tier", ShrineBlock.DungeonShrineTier.class);
                                                                    // IntegerArgumentType.integer() has no bounds, so
                                                                    // any int, negative included, is passed on to the
                                                                    // capability unchanged.
                                                                    Integer completions = IntegerArgumentType.getInteger(ctx, "count");
                                                                    // When the player has no DungeonCapability,
                                                                    // ifPresent does nothing, no feedback is sent, and
                                                                    // the command still returns 1.
                                                                    DungeonCapability.getFrom(targetPlayer).ifPresent(cap -> {
                                                                        cap.setChallengeCompletionCount(tier, completions);
                                                                        source.m_81354_(Component.m_237110_(
                                                                                "trbeyond.message.player_stats.challenges.set_completions",
                                                                                tier.name(),
                                                                                completions), true);
                                                                    });
                                                                    return 1;
                                                                })
                                                        )
                                                )
                                        )
                                        .executes(ctx -> {
                                            CommandSourceStack source = ctx.getSource();
                                            ServerPlayer targetPlayer = EntityArgument.m_91474_(ctx, "player");
                                            Entity sourceEntity = source.m_81373_();
                                            // True only when the source entity is a ServerPlayer
                                            // whose m_20148_ value equals the target's; a
                                            // non-entity source such as the console always yields
                                            // false here.
                                            boolean isSelf = sourceEntity instanceof ServerPlayer sourcePlayer &&
                                                    sourcePlayer.m_20148_().equals(targetPlayer.m_20148_());
                                            boolean isOP = source.m_6761_(2);
                                            if (isSelf || isOP) {
                                                // Configured cooldown length, added to the stored
                                                // entry time below in the same unit.
                                                long cooldownDuration = ServerConfig.INSTANCE.dungeonConfig.enterCooldown.get();
                                                // The -1 sentinel means no stored entry time, which
                                                // falls through to the no-cooldown message.
                                                long remainingCooldown = -1L;
                                                if (targetPlayer.getPersistentData().m_128441_("dungeonEnterCooldown")) {
                                                    long entryCooldown = targetPlayer.getPersistentData().m_128454_("dungeonEnterCooldown");
                                                    // Current time is taken in whole seconds since the
                                                    // epoch, so the stored "dungeonEnterCooldown" value
                                                    // is treated as seconds too.
                                                    long currentTime = System.currentTimeMillis() / 1000L;
                                                    // Example: stored 1000, duration 300, now 1200 gives
                                                    // 100 seconds remaining; at now 1400 the result is
                                                    // -100.
                                                    remainingCooldown = entryCooldown + cooldownDuration - currentTime;
                                                }
                                                // Zero or negative remaining time, like the
                                                // sentinel, is reported as no cooldown.
                                                if (remainingCooldown > 0L) {
                                                    source.m_81354_(Component.m_237110_("trbeyond.message.player_stats", targetPlayer.m_7755_(), remainingCooldown), false);
                                                } else {
                                                    source.m_81354_(Component.m_237110_("trbeyond.message.player_stats.no_cooldown", targetPlayer.m_7755_()), false);
                                                }
                                                // The challenge section is skipped silently when the
                                                // capability is absent, after the cooldown line has
                                                // already been sent.
                                                DungeonCapability.getFrom(targetPlayer).ifPresent(cap -> {
                                                    source.m_81354_(Component.m_237110_(
                                                            "trbeyond.message.player_stats.challenges.header",
                                                            targetPlayer.m_7755_()), false);
                                                    // One line per tier in enum declaration order, with
                                                    // the count passed before the tier name to the
                                                    // translation.
                                                    List<ShrineBlock.DungeonShrineTier> tiers = Arrays.stream(ShrineBlock.DungeonShrineTier.values()).toList();
                                                    for (ShrineBlock.DungeonShrineTier tier : tiers) {
                                                        source.m_81354_(Component.m_237110_(
                                                                "trbeyond.message.player_stats.challenges.count",
                                                                cap.getChallengeCompletionCount(tier),
                                                                tier.name()
                                                        ), false);
                                                    }
                                                });
                                            } else {
                                                // Reached when the caller is neither the target
                                                // player nor passes the m_6761_(2) check.
                                                source.m_81352_(Component.m_237115_("trbeyond.message.player_stats.deny"));
                                            }
                                            return 1;
                                        })
                                )
                        )
        );
    }
}

// Stand-in for Minecraft's Commands: the server's command dispatcher and the builders commands use.
package net.minecraft.commands;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.builder.RequiredArgumentBuilder;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.GameRules;

public class Commands {
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();

    public enum CommandSelection { ALL, DEDICATED, INTEGRATED }

    /**
     * Only stop and gamerule are registered, and the selection is ignored; Minecraft registers
     * every built-in command and uses the selection to choose between dedicated-only and
     * integrated-only ones.
     */
    public Commands(CommandSelection selection) {
        dispatcher.register(m_82127_("stop").requires(s -> s.m_6761_(4)).executes(ctx -> {
            ctx.getSource().m_81354_(Component.m_237115_("commands.stop.stopping"), true);
            ctx.getSource().m_81377_().m_7570_(false);
            return 1;
        }));
        LiteralArgumentBuilder<CommandSourceStack> gamerule = m_82127_("gamerule").requires(s -> s.m_6761_(2));
        GameRules.keys().forEach(key -> gamerule.then(gameRule(key)));
        dispatcher.register(gamerule);
    }

    /** A rule of the gamerule command: its name alone prints its value, a value after it sets it. */
    private static <T extends GameRules.Value<T>> LiteralArgumentBuilder<CommandSourceStack> gameRule(GameRules.Key<T> key) {
        return m_82127_(key.m_46328_()).executes(ctx -> {
            T value = ctx.getSource().m_81377_().m_129900_().m_46170_(key);
            ctx.getSource().m_81354_(Component.m_237110_("commands.gamerule.query", key.m_46328_(), value.m_5831_()), false);
            return value.m_6855_();
        }).then(GameRules.type(key).m_46358_("value").executes(ctx -> {
            T value = ctx.getSource().m_81377_().m_129900_().m_46170_(key);
            value.m_46370_(ctx, "value");
            ctx.getSource().m_81354_(Component.m_237110_("commands.gamerule.set", key.m_46328_(), value.m_5831_()), true);
            return value.m_6855_();
        }));
    }

    /** literal */
    public static LiteralArgumentBuilder<CommandSourceStack> m_82127_(String name) {
        return LiteralArgumentBuilder.literal(name);
    }

    /** argument */
    public static <T> RequiredArgumentBuilder<CommandSourceStack, T> m_82129_(String name, ArgumentType<T> type) {
        return RequiredArgumentBuilder.argument(name, type);
    }

    /** getDispatcher */
    public CommandDispatcher<CommandSourceStack> m_82094_() {
        return dispatcher;
    }

    /** performPrefixedCommand: a leading slash is dropped; errors are sent to the source */
    public int m_230957_(CommandSourceStack source, String command) {
        String line = command.startsWith("/") ? command.substring(1) : command;
        try {
            return dispatcher.execute(line, source);
        } catch (CommandSyntaxException e) {
            // Minecraft also sends the command text up to the error position; here only the
            // message is sent.
            source.m_81352_(Component.m_237113_(e.getMessage()));
            return 0;
        } catch (RuntimeException e) {
            source.m_81352_(Component.m_237110_("command.failed", e.toString()));
            return 0;
        }
    }
}

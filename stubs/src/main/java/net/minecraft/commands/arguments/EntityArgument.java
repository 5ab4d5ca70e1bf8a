// Stand-in for Minecraft's EntityArgument: an entity selector (@p, @a, @r, @s, @e) or a player name.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.arguments.selector.EntitySelector;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class EntityArgument implements ArgumentType<EntitySelector> {
    /** ERROR_NOT_SINGLE_PLAYER */
    public static final SimpleCommandExceptionType f_91437_ = new SimpleCommandExceptionType(Component.m_237115_("argument.player.toomany"));
    /** ERROR_ONLY_PLAYERS_ALLOWED */
    public static final SimpleCommandExceptionType f_91438_ = new SimpleCommandExceptionType(Component.m_237115_("argument.player.entities"));
    /** NO_PLAYERS_FOUND */
    public static final SimpleCommandExceptionType f_91442_ = new SimpleCommandExceptionType(Component.m_237115_("argument.entity.notfound.player"));
    private static final SimpleCommandExceptionType UNKNOWN_SELECTOR = new SimpleCommandExceptionType(Component.m_237115_("argument.entity.selector.unknown"));
    private static final SimpleCommandExceptionType OPTIONS_UNSUPPORTED = new SimpleCommandExceptionType(Component.m_237115_("argument.entity.options.unknown"));

    private final boolean single;
    private final boolean playersOnly;

    protected EntityArgument(boolean single, boolean playersOnly) {
        this.single = single;
        this.playersOnly = playersOnly;
    }

    /** player: exactly one player */
    public static EntityArgument m_91466_() {
        return new EntityArgument(true, true);
    }

    /** getPlayer */
    public static ServerPlayer m_91474_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        return context.getArgument(name, EntitySelector.class).m_121163_(context.getSource());
    }

    @Override
    public EntitySelector parse(StringReader reader) throws CommandSyntaxException {
        int start = reader.getCursor();
        EntitySelector selector;
        if (reader.canRead() && reader.peek() == '@') {
            reader.skip();
            char kind = reader.canRead() ? reader.read() : ' ';
            if ("parse".indexOf(kind) < 0) {
                reader.setCursor(start);
                throw UNKNOWN_SELECTOR.createWithContext(reader);
            }
            // Selector options in brackets are rejected here; Minecraft parses them, for example
            // distance, limit, type and sort.
            if (reader.canRead() && reader.peek() == '[') {
                reader.setCursor(start);
                throw OPTIONS_UNSUPPORTED.createWithContext(reader);
            }
            selector = new EntitySelector(kind, null);
        } else {
            // Minecraft also reads a UUID here and rejects an empty or over-long name; this stub
            // passes the bare word on unchecked.
            selector = new EntitySelector(' ', reader.readUnquotedString());
        }
        // This always raises the too-many-players error; Minecraft raises the single-entity error
        // when playersOnly is false.
        if (single && !selector.single()) {
            reader.setCursor(start);
            throw f_91437_.createWithContext(reader);
        }
        if (playersOnly && !selector.playersOnly()) {
            reader.setCursor(start);
            throw f_91438_.createWithContext(reader);
        }
        return selector;
    }

    @Override
    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> candidates = new ArrayList<>(List.of("@p", "@r", "@s"));
        if (!single) candidates.add("@a");
        if (!single && !playersOnly) candidates.add("@e");
        if (context.getSource() instanceof CommandSourceStack source && source.m_81377_() != null) {
            for (ServerPlayer player : source.m_81377_().m_6846_().m_11314_()) candidates.add(player.m_36316_().getName());
        }
        return SharedSuggestionProvider.m_82970_(candidates, builder);
    }
}

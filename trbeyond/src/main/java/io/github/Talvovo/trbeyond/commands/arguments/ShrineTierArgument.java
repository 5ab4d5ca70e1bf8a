/*
 * Brigadier command argument that reads one string token and turns it into a
 * ShrineBlock.DungeonShrineTier constant. The token must exactly match a constant's name, so the
 * match is case-sensitive; any other token raises ERROR_UNKNOWN_SHRINE_TIER. Suggestions offer the
 * same list of constant names. The nested Info and Template hold no settings, so their
 * serialization writes and reads nothing and each template builds a fresh argument. Command code
 * reads the parsed value back through getShrineTier, using the name the argument was given.
 */
package io.github.Talvovo.trbeyond.commands.arguments;

import com.google.gson.JsonObject;
import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import com.mojang.brigadier.suggestion.Suggestions;
import com.mojang.brigadier.suggestion.SuggestionsBuilder;

import io.github.Talvovo.trbeyond.block.ShrineBlock;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.minecraft.commands.CommandBuildContext;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.commands.synchronization.ArgumentTypeInfo;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;

public class ShrineTierArgument implements ArgumentType<ShrineBlock.DungeonShrineTier> {
    /**
     * The message receives the rejected token text as its only argument.
     */
    public static final DynamicCommandExceptionType ERROR_UNKNOWN_SHRINE_TIER = new DynamicCommandExceptionType((tier) -> Component.m_237110_("trbeyond.argument.shrine_tier.unknown", new Object[]{tier}));

    /**
     * Brigadier's getArgument throws IllegalArgumentException if no argument has this name or if
     * its value is not a DungeonShrineTier.
     */
    public static ShrineBlock.DungeonShrineTier getShrineTier(CommandContext<CommandSourceStack> context, String name) {
        return context.getArgument(name, ShrineBlock.DungeonShrineTier.class);
    }

    public ShrineBlock.DungeonShrineTier parse(StringReader stringReader) throws CommandSyntaxException {
        // readString accepts a quoted string or an unquoted run of allowed characters; an empty
        // token matches no name and falls through to the error.
        String selectedTier = stringReader.readString();
        List<String> tiers = Arrays.stream(ShrineBlock.DungeonShrineTier.values()).map(Enum::name).toList();

        for(String tier : tiers) {
            if (tier.equals(selectedTier)) {
                // valueOf cannot fail here because the name came from values().
                return ShrineBlock.DungeonShrineTier.valueOf(tier);
            }
        }

        throw ERROR_UNKNOWN_SHRINE_TIER.create(selectedTier);
    }

    public <S> CompletableFuture<Suggestions> listSuggestions(CommandContext<S> context, SuggestionsBuilder builder) {
        List<String> tiers = Arrays.stream(ShrineBlock.DungeonShrineTier.values()).map(Enum::name).toList();
        // Every constant name is handed to the builder; this method itself does no filtering by
        // what has been typed.
        return SharedSuggestionProvider.m_82970_(tiers, builder);
    }

    public static class Info implements ArgumentTypeInfo<ShrineTierArgument, ShrineTierArgument.Info.Template> {
        /**
         * Nothing is written because the argument has no settings, which matches m_213618_ reading
         * nothing back.
         */
        public void m_214155_(ShrineTierArgument.Info.Template template, FriendlyByteBuf buffer) {
        }

        public ShrineTierArgument.Info.Template m_213618_(FriendlyByteBuf buffer) {
            return new Template();
        }

        public void m_213719_(ShrineTierArgument.Info.Template template, JsonObject json) {
        }

        public ShrineTierArgument.Info.Template m_214163_(ShrineTierArgument argument) {
            return new Template();
        }

        /**
         * Template is a non-static inner class so that m_213709_ can return the enclosing Info
         * instance.
         */
        public final class Template implements ArgumentTypeInfo.Template<ShrineTierArgument> {
            Template() {
            }

            public ShrineTierArgument m_213879_(CommandBuildContext context) {
                return new ShrineTierArgument();
            }

            public ArgumentTypeInfo<ShrineTierArgument, ?> m_213709_() {
                return Info.this;
            }
        }
    }
}

// Stand-in for Minecraft's SuggestionProviders: only the providers this project names.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.suggestion.SuggestionProvider;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.SharedSuggestionProvider;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * This suggests unsummonable entity types too, unlike Minecraft.
 */
public class SuggestionProviders {
    /** SUMMONABLE_ENTITIES: the ids of the registered entity types */
    public static final SuggestionProvider<CommandSourceStack> f_121645_ = (context, builder) ->
            SharedSuggestionProvider.m_82970_(ForgeRegistries.ENTITY_TYPES.getKeys().stream().map(ResourceLocation::toString).toList(), builder);
}

// Stand-in for Minecraft's EntitySummonArgument: the id of a registered entity type.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.StringReader;
import com.mojang.brigadier.arguments.ArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.DynamicCommandExceptionType;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.registries.ForgeRegistries;

public class EntitySummonArgument implements ArgumentType<ResourceLocation> {
    /** ERROR_UNKNOWN_ENTITY */
    public static final DynamicCommandExceptionType f_93331_ = new DynamicCommandExceptionType(id -> Component.m_237110_("entity.notFound", id));

    /** id */
    public static EntitySummonArgument m_93335_() {
        return new EntitySummonArgument();
    }

    /** getSummonableEntity: the id, checked against the entity type registry */
    public static ResourceLocation m_93338_(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        ResourceLocation id = context.getArgument(name, ResourceLocation.class);
        // Only registration is checked in this stub, while Minecraft's version also refuses entity
        // types that cannot be summoned, such as the player.
        if (!ForgeRegistries.ENTITY_TYPES.containsKey(id)) throw f_93331_.create(id);
        return id;
    }

    @Override
    public ResourceLocation parse(StringReader reader) throws CommandSyntaxException {
        return ResourceLocation.m_135818_(reader);
    }
}

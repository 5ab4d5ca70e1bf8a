// Stand-in for Minecraft's ComponentUtils: only what this project calls.
package net.minecraft.network.chat;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.world.entity.Entity;

public class ComponentUtils {
    /** updateForEntity: resolves selector and score parts; the stand-in components have none, so it is a copy. */
    public static MutableComponent m_130731_(CommandSourceStack source, Component component, Entity entity, int depth) throws CommandSyntaxException {
        return component.m_6881_();
    }
}

// Stand-in for tensura's TensuraAdvancementsHelper: looks up advancements on the player's server.
package com.github.manasmods.tensura.util;

import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.player.Player;

import javax.annotation.Nullable;

public class TensuraAdvancementsHelper {
    /** The advancement with the id, or null when there is no server or no such advancement. */
    @Nullable
    public static Advancement getAdvancement(Player player, ResourceLocation id) {
        MinecraftServer server = player.m_20194_();
        return server == null ? null : server.m_129889_().m_136041_(id);
    }
}

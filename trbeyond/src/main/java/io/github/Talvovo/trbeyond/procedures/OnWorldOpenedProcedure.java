/*
 * Grants the trbeyond:root advancement to each ServerPlayer when they log in. awardAdvancement
 * looks the advancement up on the server and skips it when the player's progress already reports
 * m_8193_. Otherwise it passes every criterion name to m_135988_ and prints the player's name, so
 * that message appears only until the advancement counts as done.
 */
package io.github.Talvovo.trbeyond.procedures;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class OnWorldOpenedProcedure {

    @SubscribeEvent
    public static void onPlayerJoin(PlayerEvent.PlayerLoggedInEvent event) {
        // Players that are not ServerPlayer instances return here without any grant.
        if (!(event.getEntity() instanceof ServerPlayer player)) return;
        awardAdvancement(player, "trbeyond", "root");
    }

    private static void awardAdvancement(ServerPlayer player, String namespace, String path) {
        MinecraftServer server = player.m_20194_();
        // With no server there is no grant and no log, and an unknown advancement id is skipped
        // silently below.
        if (server == null) return;
        ResourceLocation advId = new ResourceLocation(namespace, path);
        Advancement advancement = server.m_129889_().m_136041_(advId);
        if (advancement != null) {
            AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
            if (!progress.m_8193_()) {
                for (String criterion : progress.m_8219_()) {
                    player.m_8960_().m_135988_(advancement, criterion);
                }
                System.out.println("[DEBUG] Awarded " + path + " to: " + player.m_7755_().getString());
            }
        }
    }
}

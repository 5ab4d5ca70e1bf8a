/*
 * On each client login to a server, builds a translated join greeting filled with the local
 * player's profile name, appends an underlined dark-aqua text link that opens a web page when
 * clicked, and shows the combined message to the logging-in player.
 */
package io.github.Talvovo.trbeyond.handlers.client;

import com.mojang.authlib.GameProfile;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Dist.CLIENT limits registration to the client side, so this handler is not subscribed on a
 * dedicated server.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE, value = Dist.CLIENT)
public class ClientJoinEventHandler {
    @SubscribeEvent
    public static void onPlayerJoin(ClientPlayerNetworkEvent.LoggingIn event) {
        Minecraft mc = Minecraft.m_91087_();
        // The name from this profile becomes the translation key's argument below.
        GameProfile playerProfile = mc.m_91094_().m_92548_();

        // The base message
        Component base = Component.m_237110_("trbeyond.join_message", playerProfile.getName());

        // The clickable Discord link
        Component discordLink = Component.m_237113_("[Discord Link]")
                .m_130948_(Style.f_131099_
                        .m_131140_(ChatFormatting.DARK_AQUA)
                        .m_131162_(true)
                        .m_131142_(new ClickEvent(ClickEvent.Action.OPEN_URL, "https://community.example/join")));

        // Combine message and link
        event.getPlayer().m_5661_(base.m_6881_().m_7220_(discordLink), false);
    }
}

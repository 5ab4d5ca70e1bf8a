/*
 * A client request carrying one button number, which the server answers by opening one of two shop
 * menus for the sending player. encode and decode move that number as a single int. handle runs on
 * the server's main thread through enqueueWork and switches on the number. Button 0 teaches the
 * player the enchant-shop skill and then opens the enchantment shop menu. Button 1 opens the
 * Kurobe shop menu, and any other number does nothing.
 */
package io.github.Talvovo.trbeyond.network;

import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.SkillUtils;

import io.github.Talvovo.trbeyond.ability.battlewill.utility.TRBeyondSkills;
import io.github.Talvovo.trbeyond.client.screen.KurobeShopMenu;
import io.github.Talvovo.trbeyond.client.screen.ResearcherEnchantmentShopMenu;
import io.netty.buffer.Unpooled;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleMenuProvider;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.NetworkHooks;

public class KurobeGUIPacket {
    private final int buttonID;

    public KurobeGUIPacket(int buttonID) {
        this.buttonID = buttonID;
    }

    public static KurobeGUIPacket decode(FriendlyByteBuf buf) {
        return new KurobeGUIPacket(buf.readInt());
    }

    public static void encode(KurobeGUIPacket pkt, FriendlyByteBuf buf) {
        buf.writeInt(pkt.buttonID);
    }

    public static void handle(KurobeGUIPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // getSender is null when the packet arrives on the client side, so the menus are
            // opened only for a real sending player.
            if (player == null) return;
            switch (msg.buttonID) {
                case 0 -> {
                    // The skill is learned before the menu opens. The same skill's id is also
                    // written into the buffer sent with the open-screen request, so the opening
                    // data names the skill the menu was built with.
                    SkillAPI.getSkillsFrom(player).learnSkill(TRBeyondSkills.KROUBE_ENChANT_SHOP.get());
                    NetworkHooks.openScreen(player, new SimpleMenuProvider(
                                    (containerId, playerInventory, playerEntity) ->
                                            new ResearcherEnchantmentShopMenu(
                                                    containerId,
                                                    playerInventory,
                                                    ContainerLevelAccess.m_39289_(player.f_19853_, player.m_20183_()),
                                                    TRBeyondSkills.KROUBE_ENChANT_SHOP.get()
                                            ),
                                    Component.m_237119_()
                            ),
                            buffer -> buffer.m_130085_(SkillUtils.getSkillId(TRBeyondSkills.KROUBE_ENChANT_SHOP.get()))
                    );
                }
                // The server-side menu gets the player's block position through a freshly built
                // buffer. The lambda below writes that same position into the buffer sent with the
                // request, so both sides construct KurobeShopMenu from the same data.
                case 1 -> NetworkHooks.openScreen(player, new SimpleMenuProvider(
                                (windowId, inv, playerEntity) ->
                                        new KurobeShopMenu(windowId, inv, new FriendlyByteBuf(Unpooled.buffer()).m_130064_(player.m_20183_())),
                                Component.m_237115_("container.trbeyond.kurobe_shop")),
                        buffer -> buffer.m_130064_(player.m_20183_())
                );
            }
        });
        ctx.get().setPacketHandled(true);
    }
}

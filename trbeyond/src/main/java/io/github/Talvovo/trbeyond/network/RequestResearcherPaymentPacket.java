/*
 * A client request to pay for a researcher enchantment in one coin type, after which the server
 * finalizes the enchantment in the player's open menu. The packet carries stellar, gold and silver
 * amounts as three ints. handle charges only the first positive amount in that order:
 * hasEnoughCoins checks the total, then removeCoins takes the coins slot by slot. On a shortfall
 * the player gets a message and nothing else happens. Otherwise handleFinalizeEnchantment runs if
 * the open container is a ResearcherEnchantmentMenu, and a sound plays.
 */
package io.github.Talvovo.trbeyond.network;

import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.github.manasmods.tensura.menu.ResearcherEnchantmentMenu;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;

public class RequestResearcherPaymentPacket {
    private final int stellar;
    private final int gold;
    private final int silver;

    /**
     * The no-argument form charges nothing: with all three amounts at zero, handle skips every
     * payment branch and goes straight to finalization.
     */
    public RequestResearcherPaymentPacket() {
        this(0, 0, 0);
    }

    public RequestResearcherPaymentPacket(int stellar, int gold, int silver) {
        this.stellar = stellar;
        this.gold = gold;
        this.silver = silver;
    }

    public static void encode(RequestResearcherPaymentPacket msg, FriendlyByteBuf buf) {
        buf.writeInt(msg.stellar);
        buf.writeInt(msg.gold);
        buf.writeInt(msg.silver);
    }

    public static RequestResearcherPaymentPacket decode(FriendlyByteBuf buf) {
        return new RequestResearcherPaymentPacket(buf.readInt(), buf.readInt(), buf.readInt());
    }

    public static void handle(RequestResearcherPaymentPacket msg, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player == null) return;

            Inventory inv = player.m_150109_();
            boolean success = true;

            // Only one coin type is ever charged. For example, stellar 1 with gold 25 takes a
            // single stellar coin and ignores the gold. A zero or negative amount counts as
            // nothing to pay for that type.
            if (msg.stellar > 0) {
                if (hasEnoughCoins(inv, TensuraMaterialItems.STELLAR_GOLD_COIN.get(), msg.stellar)) {
                    // Checking the total first keeps removeCoins from taking a partial amount from
                    // a short player, since removeCoins shrinks stacks as it goes and never puts
                    // coins back.
                    success &= removeCoins(inv, TensuraMaterialItems.STELLAR_GOLD_COIN.get(), msg.stellar);
                } else success = false;
            } else if (msg.gold > 0) {
                if (hasEnoughCoins(inv, TensuraMaterialItems.GOLD_COIN.get(), msg.gold)) {
                    success &= removeCoins(inv, TensuraMaterialItems.GOLD_COIN.get(), msg.gold);
                } else success = false;
            } else if (msg.silver > 0) {
                if (hasEnoughCoins(inv, TensuraMaterialItems.SILVER_COIN.get(), msg.silver)) {
                    success &= removeCoins(inv, TensuraMaterialItems.SILVER_COIN.get(), msg.silver);
                } else success = false;
            }

            // Returning here skips finalization, so a player who cannot pay gets no enchantment
            // applied.
            if (!success) {
                player.m_5661_(Component.m_237113_("Not enough coins!"), true);
                return;
            }

            // Call enchantment finalization on server-side menu
            AbstractContainerMenu container = player.f_36096_;
            // Finalization applies only to the menu the player currently has open on the server; a
            // container of any other type is left alone.
            if (container instanceof ResearcherEnchantmentMenu menu) {
                menu.handleFinalizeEnchantment();
            }

            player.m_6330_(SoundEvents.f_11887_, SoundSource.PLAYERS, 1.0f, 1.0f);

        });
        ctx.get().setPacketHandled(true);
    }

    /**
     * Adds up the counts of matching non-empty stacks across every inventory slot and stops as
     * soon as the running total reaches amount. For example, stacks of 10 and 20 silver satisfy 25
     * at the second stack.
     */
    private static boolean hasEnoughCoins(Inventory inv, Item itemId, int amount) {
        int total = 0;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (!stack.m_41619_() && stack.m_41720_().equals(itemId)) {
                total += stack.m_41613_();
                if (total >= amount) return true;
            }
        }
        return false;
    }

    /**
     * Shrinks matching stacks in slot order by min(count, remaining) until the amount is covered.
     * For example, 25 silver from stacks of 10 and 20 takes 10 and then 15, leaving 5 in the
     * second stack. Returns false if the inventory runs out first, and in that case whatever was
     * found has already been removed.
     */
    private static boolean removeCoins(Inventory inv, Item itemId, int amount) {
        int remaining = amount;
        for (int i = 0; i < inv.m_6643_(); i++) {
            ItemStack stack = inv.m_8020_(i);
            if (!stack.m_41619_() && stack.m_41720_().equals(itemId)) {
                int count = stack.m_41613_();
                int taken = Math.min(count, remaining);
                stack.m_41774_(taken);
                remaining -= taken;
                if (remaining <= 0) break;
            }
        }
        return remaining <= 0;
    }
}

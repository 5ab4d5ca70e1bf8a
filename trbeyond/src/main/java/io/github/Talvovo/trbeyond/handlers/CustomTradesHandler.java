/*
 * Adds one dungeon voucher trade to each wandering trader the first time a spawn event reaches it.
 * A map from trader UUID to its offers records which traders already got the trade, so a later
 * spawn event for the same trader adds nothing.
 */
package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraftforge.event.entity.living.LivingSpawnEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond")
public class CustomTradesHandler {

    /**
     * Static and shared by every trader, keyed by the UUID that m_20148_ returns.
     */
    private static HashMap<UUID, MerchantOffers> offersPerTrader = new HashMap<>();

    @SubscribeEvent
    public static void wandererSpawns(LivingSpawnEvent event) {
        if(event.getEntity() instanceof WanderingTrader trader && !offersPerTrader.containsKey(trader.m_20148_())){
            Random rn = new Random();
            List<ItemStack> costItems = List.of(new ItemStack(Items.f_42616_, 3), new ItemStack(Items.f_42415_, 3));
            // nextInt(0, 2) picks index 0 or 1 with equal chance, so the cost is three of either
            // listed item.
            ItemStack costItem = costItems.get(rn.nextInt(0, costItems.size()));

            // The arguments are the cost stack, a result of one voucher, at most 1 use, 0
            // experience and a price multiplier of 1.0F.
            MerchantOffer offer = new MerchantOffer(
                    costItem,
                    new ItemStack(BeyondItems.DUNGEON_VOUCHER.get(), 1),
                    1,
                    0,
                    1.0F
            );

            if (!trader.m_6616_().contains(offer)) {
                MerchantOffers offers = trader.m_6616_();
                offers.add(offer);
                trader.m_6255_(offers);
                offersPerTrader.put(trader.m_20148_(), offers);
            }
        }
    }

}

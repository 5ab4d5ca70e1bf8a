// Stand-in for Minecraft's VillagerTrades: the trades of each profession by level (filled from VillagerTradesEvent).
package net.minecraft.world.entity.npc;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.trading.MerchantOffer;

import java.util.HashMap;
import java.util.Map;

public class VillagerTrades {
    /**
     * Starts empty, unlike Minecraft's filled table.
     */
    public static final Map<VillagerProfession, Int2ObjectMap<ItemListing[]>> f_35627_ = new HashMap<>();

    public interface ItemListing {
        /** getOffer: null when no offer is made */
        MerchantOffer m_213663_(Entity trader, RandomSource random);
    }
}

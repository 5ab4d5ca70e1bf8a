/*
 * Gives players a fixed trade list and caps how many trades each player may complete per in-game
 * day. The constructor fills the offer list once. When a player is assigned, the shared per-player
 * counters are cleared if the level's day index has moved forward, and the player is told how many
 * trades are left. The offer getter hides every offer once the cap is reached. Each completed
 * trade raises that player's counter and reports the new remainder. Counters and the last reset
 * day are static, so every instance shares them, and they can be saved to and loaded from a
 * compound tag.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraArmorItems;
import com.github.manasmods.tensura.registry.items.TensuraConsumableItems;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.ChatFormatting;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public class KobyMerchent implements Merchant {
    private Player tradingPlayer;
    private MerchantOffers offers = new MerchantOffers();
    private final SimpleContainer inventory = new SimpleContainer(3);
    
    // Track trades per player (reset daily)
    private static final int DAILY_TRADE_LIMIT = 25; // Maximum trades per player per day
    /**
     * Keyed by player UUID, and a missing key counts as zero trades used. Because the map is
     * static, every merchant instance reads and writes the same counts.
     */
    private static final Map<UUID, Integer> playerDailyTradesCount = new HashMap<>();

    /**
     * Holds the day index (level time divided by 24000) at which the counts were last cleared.
     * Starting at 0 means the first clear happens once the level reaches day 1.
     */
    private static long lastResetDay = 0; // To track when we last reset

    /**
     * Offers are built once per instance. initializeOffers appends to the existing list, so a
     * second call would add each offer again.
     */
    public KobyMerchent() {
        initializeOffers();
    }

	/**
	 * Each offer takes a cost stack, a result stack, a max-uses value near the int ceiling, zero
	 * xp and a zero price multiplier. Because of the high use count, the daily cap is what really
	 * limits trading. The three potion offers take coins and give a potion. Every weapon and
	 * armour offer takes the item as its cost and gives bronze or silver coins, so players sell
	 * gear to this merchant.
	 */
	public void initializeOffers() {
        // Basic Potions
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 4), new ItemStack(TensuraConsumableItems.LOW_POTION.get(), 1), 2147483646, 0, 0.0F));

        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 35), new ItemStack(TensuraConsumableItems.HIGH_POTION.get(), 1), 2147483646, 0, 0.0F));

        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 5), new ItemStack(TensuraConsumableItems.FULL_POTION.get(), 1), 2147483646, 0, 0.0F));


        /*
        SLIMES WEAPONRY
         */
        // TIER 0
        // Spider Bow
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.SPIDER_BOW.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        // Ant Crossbow
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.ANT_CROSSBOW.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        // Goblin club
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.GOBLIN_CLUB.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        // Centipede dagger
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.CENTIPEDE_DAGGER.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        // Spider Dagger
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.SPIDER_DAGGER.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        // Ant Carapace Armor
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ANT_CARAPACE_HELMET.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ANT_CARAPACE_CHESTPLATE.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ANT_CARAPACE_LEGGINGS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ANT_CARAPACE_BOOTS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        // Knight Spider Armor
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_HELMET.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_CHESTPLATE.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_LEGGINGS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.KNIGHT_SPIDER_CARAPACE_BOOTS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 30), Integer.MAX_VALUE, 0, 0.0F));

        // TIER 1
        // Blade Tiger Scythe
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.BLADE_TIGER_SCYTHE.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        // Kanabo
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.KANABO.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        // Beast horn spear
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.BEAST_HORN_SPEAR.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        // Unicorn spear
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.UNICORN_HORN_SPEAR.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        // Scale Mail
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_HELMET.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_CHESTPLATE.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_LEGGINGS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.SERPENT_SCALEMAIL_BOOTS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        // Armour saurus armor
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ARMOURSAURUS_HELMET.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ARMOURSAURUS_CHESTPLATE.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ARMOURSAURUS_LEGGINGS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));
        offers.add(new MerchantOffer(new ItemStack(TensuraArmorItems.ARMOURSAURUS_BOOTS.get(), 1), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 50), Integer.MAX_VALUE, 0, 0.0F));

    	// TIER 2

    	// Ice blade
    	offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.ICE_BLADE.get(), 1), new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1), Integer.MAX_VALUE, 0, 0.0F));
        // Vortex spear
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.VORTEX_SPEAR.get(), 1), new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1), Integer.MAX_VALUE, 0, 0.0F));
        // Tempest Scale Mail Sword
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.TEMPEST_SCALE_SWORD.get(), 1), new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1), Integer.MAX_VALUE, 0, 0.0F));
        // Tempest Scale Mail Dagger
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.TEMPEST_SCALE_KNIFE.get(), 1), new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1), Integer.MAX_VALUE, 0, 0.0F));
        // Tempest Scale Mail Shield
        offers.add(new MerchantOffer(new ItemStack(TensuraToolItems.TEMPEST_SCALE_SHIELD.get(), 1), new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 1), Integer.MAX_VALUE, 0, 0.0F));
    }


    /**
     * Stores the player first, because the day check reads the level from the stored player. The
     * message is built and passed to the player only when the player is non-null and the level
     * flag is false. For example, with 25 allowed and 7 used, it reports 18 remaining in green.
     */
    @Override
    public void m_7189_(Player player) {
        this.tradingPlayer = player;

        // If the stored player is null, the counts are left untouched, since the reset needs the
        // player's level.
        checkAndResetDailyLimits();
        
        if (player != null && !player.f_19853_.m_5776_()) {
            int remainingTrades = getRemainingTrades(player);
            Component message;
            
            // Zero remaining selects the red message. getRemainingTrades never goes below zero, so
            // this branch covers every exhausted case.
            if (remainingTrades > 0) {
                // Green color for available trades
                message = Component.m_237113_("You have " + remainingTrades + " trades remaining today.")
                    .m_130940_(ChatFormatting.GREEN);
            } else {
                // Red color for no trades remaining
                message = Component.m_237113_("You've used all your trades for today. Come back tomorrow!")
                    .m_130940_(ChatFormatting.RED);
            }
            
            player.m_213846_(message);
        }
    }

    @Override
    public Player m_7962_() {
        return this.tradingPlayer;
    }

    /**
     * Returns the stored list when no player is set, an empty list once that player's remaining
     * count reaches zero, and the stored list otherwise. For example, with 25 used the remainder
     * is max(0, 25 - 25) = 0, so no trades are shown.
     */
    @Override
    public MerchantOffers m_6616_() {
        if (this.tradingPlayer == null) {
            return this.offers; // Return the base offers if no player is trading
        }
        
        int remainingTrades = getRemainingTrades(this.tradingPlayer);
        
        // If player has no remaining trades, return empty offers
        if (remainingTrades <= 0) {
            // A fresh empty list is made on each call, so the stored offers stay intact for when
            // the counts are cleared.
            return new MerchantOffers(); // Return an empty set of offers
        }
        
        return this.offers;
    }

    /**
     * Runs once per completed trade. It reads the player's count (0 if absent), adds one and
     * stores it back, so each new player adds one map entry. The remainder is the limit minus the
     * new count. For example, at 24 used, this trade makes 25 and leaves a remainder of 0, which
     * gives the red message and the close call.
     */
    @Override
    public void m_6996_(MerchantOffer offer) {
        Player player = this.m_7962_();

        if (player != null) {
             UUID playerId = player.m_20148_();
             int trades = playerDailyTradesCount.getOrDefault(playerId, 0);
             trades += 1; // Increment trade count
             playerDailyTradesCount.put(playerId, trades); // Store updated count

             // The count is already stored before this check, so it rises whichever way the level
             // flag reads. Only the message and the close call depend on the flag.
             if (!player.f_19853_.m_5776_()) {
                 // Calculate remaining trades *after* this one
                 int remainingAfterThisTrade = DAILY_TRADE_LIMIT - trades;
                 Component message;
                 if (remainingAfterThisTrade > 0) {
                     message = Component.m_237113_("You have " + remainingAfterThisTrade + " trades remaining today.")
                             .m_130940_(ChatFormatting.GREEN);
                 } else {
                     message = Component.m_237113_("You've used all your trades for today. Come back tomorrow!")
                             .m_130940_(ChatFormatting.RED);
                 }
                 player.m_213846_(message);
                 if (remainingAfterThisTrade <= 0) {
                     player.m_6915_(); // Close the trading screen
                 }
             }

        }
    }

    /**
     * Clears only when the day index moves forward. A day index equal to or lower than the stored
     * one keeps the counts. For example, a time of 50000 gives day 2; if lastResetDay is 1, every
     * count is cleared and 2 is stored.
     */
    private void checkAndResetDailyLimits() {
        // Requires level reference
        Level level = tradingPlayer != null ? tradingPlayer.f_19853_ : null;
        // With no player there is no level to read, so the check is skipped.
        if (level == null) return;
        long currentDay = level.m_46468_() / 24000L; // 24000 ticks in a Minecraft day
        
        if (currentDay > lastResetDay) {
            // It's a new day, reset all player trade counts
            playerDailyTradesCount.clear();
            lastResetDay = currentDay;
        }
    }
    
    /**
     * Gets the remaining trades for a player today
     */
    private int getRemainingTrades(Player player) {
         if (player == null) return 0; // Return 0 if player is null
         UUID playerId = player.m_20148_();
         int usedTrades = playerDailyTradesCount.getOrDefault(playerId, 0);
         // Clamped at zero so that counts above the limit, for example ones loaded from a tag,
         // give 0: 25 - 27 becomes 0.
         return Math.max(0, DAILY_TRADE_LIMIT - usedTrades);
    }

    /**
     * Replaces the whole list, including the one the constructor built. An empty list already
     * handed out for an exhausted player is a separate object and is not affected.
     */
    @Override
    public void m_6255_(MerchantOffers offers) {
        this.offers = offers;
    }

    @Override
    public void m_7713_(ItemStack itemStack) {
    }


    @Override
    public int m_7809_() {
        return 0; // No villager xp
    }

    @Override
    public void m_6621_(int pXp) { // XP Listener - usually keep empty

    }

    @Override
    public boolean m_7826_() {
        return false; // No level progress bar
    }

    @Override
    public SoundEvent m_7596_() {
        return SoundEvents.f_12508_;
    }

    @Override
    public boolean m_183595_() {
        // Client side when the trading player's level is client-side
        return this.tradingPlayer != null && this.tradingPlayer.f_19853_.m_5776_();
    }

    // Persistence for daily trade limits
    public CompoundTag saveTradeData() {
        // Stores lastResetDay under LastResetDay and each player's count under that player's UUID
        // string, nested in a PlayerTrades tag. loadTradeData reads back the same keys.
        CompoundTag tag = new CompoundTag();
        tag.m_128356_("LastResetDay", lastResetDay);
        
        CompoundTag playerData = new CompoundTag();
        for (Map.Entry<UUID, Integer> entry : playerDailyTradesCount.entrySet()) {
            playerData.m_128405_(entry.getKey().toString(), entry.getValue());
        }
        tag.m_128365_("PlayerTrades", playerData);
        
        return tag;
    }
    
    
    /**
     * A null tag leaves all shared state as it is. Otherwise the tag replaces the state entirely,
     * affecting every instance, since the fields are static.
     */
    public void loadTradeData(CompoundTag tag) {
        if (tag == null) return;
        lastResetDay = tag.m_128454_("LastResetDay");
        // Clearing before the loop means the tag fully defines the counts: entries not in the tag
        // are dropped, not merged. Entries whose key fails UUID parsing are left out while the
        // rest still load.
        playerDailyTradesCount.clear();
        CompoundTag playerData = tag.m_128469_("PlayerTrades");
        for (String key : playerData.m_128431_()) {
            try {
                UUID playerId = UUID.fromString(key);
                int tradeCount = playerData.m_128451_(key);
                playerDailyTradesCount.put(playerId, tradeCount);
            } catch (IllegalArgumentException e) {
                // Skip keys that are not valid UUIDs
            }
        }
    }
}

/*
 * Builds a fixed list of coin-for-schematic offers once, in the constructor, and exposes it
 * through the Merchant interface. Callers store the trading player with m_7189_ and read it back
 * with m_7962_. m_6616_ hands out the same list object that m_6255_ can replace. The trade
 * callbacks record nothing, so after construction only those two setters change this object.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraSmithingSchematicItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

/**
 * Kaijin the smith's fixed offer list: every Tensura smithing schematic that KaijinEntity counts
 * for the craftsman advancement, sold for coins, dearer the rarer the material. Offers never run
 * out and prices never change.
 */
public class KaijinMerchant implements Merchant {

    /**
     * This is null until m_7189_ is called, and nothing here clears it.
     */
    private Player tradingPlayer;
    private MerchantOffers offers = new MerchantOffers();

    /**
     * Offers are added in call order, which fixes their list positions. There are 13 schematics at
     * 10 silver and 7 at 30 silver, then gold at 1, 3, 5 and 10 coins (2, 3, 7 and 2 items). That
     * makes 34 offers in all, with the first gold offer at index 20.
     */
    public KaijinMerchant() {
        Item silver = TensuraMaterialItems.SILVER_COIN.get();
        Item gold = TensuraMaterialItems.GOLD_COIN.get();
        // Simple weapons and hide gear
        sell(silver, 10, TensuraSmithingSchematicItems.BASIC_BOWS.get(), TensuraSmithingSchematicItems.SPIDER_BOWS.get(),
                TensuraSmithingSchematicItems.JAPANESE_SWORD.get(), TensuraSmithingSchematicItems.HUNTING_KNIFE.get(),
                TensuraSmithingSchematicItems.SHORT_SWORD.get(), TensuraSmithingSchematicItems.LONG_SWORD.get(),
                TensuraSmithingSchematicItems.GREAT_SWORD.get(), TensuraSmithingSchematicItems.SPEAR.get(),
                TensuraSmithingSchematicItems.KUNAI.get(), TensuraSmithingSchematicItems.SHIELD.get(),
                TensuraSmithingSchematicItems.WINGED_SHOES.get(), TensuraSmithingSchematicItems.LEATHER_GEAR.get(),
                TensuraSmithingSchematicItems.MONSTER_LEATHER_GEAR.get());
        // Metal and monster-part armour
        sell(silver, 30, TensuraSmithingSchematicItems.GOLD_GEAR.get(), TensuraSmithingSchematicItems.IRON_GEAR.get(),
                TensuraSmithingSchematicItems.SILVER_GEAR.get(), TensuraSmithingSchematicItems.ANT_CARAPACE_GEAR.get(),
                TensuraSmithingSchematicItems.SERPENT_SCALEMAIL_GEAR.get(), TensuraSmithingSchematicItems.DIAMOND_GEAR.get(),
                TensuraSmithingSchematicItems.KNIGHT_SPIDER_CARAPACE_GEAR.get());
        // Magic metals, by rarity
        sell(gold, 1, TensuraSmithingSchematicItems.LOW_MAGISTEEL_GEAR.get(), TensuraSmithingSchematicItems.ARMOURSAURUS_SCALEMAIL_GEAR.get());
        sell(gold, 3, TensuraSmithingSchematicItems.HIGH_MAGISTEEL_GEAR.get(), TensuraSmithingSchematicItems.CHARYBDIS_SCALEMAIL_GEAR.get(),
                TensuraSmithingSchematicItems.MITHRIL_GEAR.get());
        sell(gold, 5, TensuraSmithingSchematicItems.ORICHALCUM_GEAR.get(), TensuraSmithingSchematicItems.PURE_MAGISTEEL_GEAR.get(),
                TensuraSmithingSchematicItems.ANTI_MAGIC_MASK.get(), TensuraSmithingSchematicItems.DARK_SET.get(),
                TensuraSmithingSchematicItems.PIERROT_MASK.get(), TensuraSmithingSchematicItems.SPATIAL_BLADE.get(),
                TensuraSmithingSchematicItems.WEB_GUN.get());
        sell(gold, 10, TensuraSmithingSchematicItems.ADAMANTITE_GEAR.get(), TensuraSmithingSchematicItems.HIHIIROKANE_GEAR.get());
    }

    /**
     * Adds one offer per schematic, each asking one stack of price coins for a single schematic.
     * For example, sell(gold, 3, a, b, c) adds three offers of 3 gold coins each. An empty
     * schematics array adds nothing.
     */
    private void sell(Item coin, int price, Item... schematics) {
        for (Item schematic : schematics) {
            this.offers.add(new MerchantOffer(new ItemStack(coin, price), new ItemStack(schematic), Integer.MAX_VALUE, 0, 0.0F));
        }
    }

    @Override
    public void m_7189_(Player player) {
        this.tradingPlayer = player;
    }

    @Override
    public Player m_7962_() {
        return this.tradingPlayer;
    }

    @Override
    public MerchantOffers m_6616_() {
        return this.offers;
    }

    /**
     * Replaces the list object instead of copying into it. A caller still holding the list from an
     * earlier m_6616_ call keeps the old offers.
     */
    @Override
    public void m_6255_(MerchantOffers newOffers) {
        this.offers = newOffers;
    }

    /**
     * This override and the next two are empty, so the offers and the trading player stay as they
     * were whatever is passed in.
     */
    @Override
    public void m_6996_(MerchantOffer offer) {
    }

    @Override
    public void m_7713_(ItemStack itemStack) {
    }

    @Override
    public void m_6621_(int xp) {
    }

    @Override
    public boolean m_7826_() {
        return false;
    }

    @Override
    public SoundEvent m_7596_() {
        return null;
    }

    @Override
    public int m_7809_() {
        return 0;
    }

    @Override
    public boolean m_183595_() {
        return false;
    }
}

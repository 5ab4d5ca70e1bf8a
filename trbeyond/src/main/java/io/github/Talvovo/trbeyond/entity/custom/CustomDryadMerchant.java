/*
 * Implements the vanilla Merchant interface with no entity behind it, holding a fixed list of
 * coin-priced offers built in the constructor, the player currently trading and a three-slot
 * container. The offers getter and setter share one field, so a list passed to m_6255_ replaces
 * the built-in offers. The callbacks that take an offer, an item or an int do nothing, and the
 * remaining queries return constant false, null or 0.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraConsumableItems;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.ItemLike;

public class CustomDryadMerchant implements Merchant {
    /**
     * Starts null; set through m_7189_ and read back through m_7962_.
     */
    private Player tradingPlayer;
    private MerchantOffers offers = new MerchantOffers();
    private final SimpleContainer inventory = new SimpleContainer(3);

    public CustomDryadMerchant() {
        // initializeOffers appends without clearing, so calling it again later would add a second
        // copy of every offer.
        initializeOffers();
    }

    /**
     * Offers are added in a fixed order, so each one keeps a stable index in the list; the first
     * six sell one item for coins, and every offer passes Integer.MAX_VALUE as its maximum uses
     * and 0 for the last two arguments.
     */
    public void initializeOffers() {
        // Add offers to the merchant here
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 2), new ItemStack(BeyondItems.REVIVAL_BRACELET.get(),1), Integer.MAX_VALUE, 0, 0));
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 30), new ItemStack(BeyondItems.RETURN_WHISTLE.get(),1), Integer.MAX_VALUE, 0, 0));
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 1), new ItemStack(BeyondItems.RECORDING_CRYSTAL.get(),1), Integer.MAX_VALUE, 0, 0));
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 4), new ItemStack(TensuraConsumableItems.LOW_POTION.get(),1), Integer.MAX_VALUE, 0, 0));
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 35), new ItemStack(TensuraConsumableItems.HIGH_POTION.get(),1), Integer.MAX_VALUE, 0, 0));
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 5), new ItemStack(TensuraConsumableItems.FULL_POTION.get(),1), Integer.MAX_VALUE, 0, 0));
        // The two-cost constructor asks for 64 plus 36, so 100 bronze coins buy 1 silver coin; the
        // next two lines use the same rate for silver to gold and gold to stellar gold.
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 64), new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(),36), new ItemStack(TensuraMaterialItems.SILVER_COIN.get(),1), Integer.MAX_VALUE, 0, 0));
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 64), new ItemStack(TensuraMaterialItems.SILVER_COIN.get(),36), new ItemStack(TensuraMaterialItems.GOLD_COIN.get(),1), Integer.MAX_VALUE, 0, 0));
        offers.add(new MerchantOffer(new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 64), new ItemStack(TensuraMaterialItems.GOLD_COIN.get(),36), new ItemStack(TensuraMaterialItems.STELLAR_GOLD_COIN.get(),1), Integer.MAX_VALUE, 0, 0));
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

    @Override
    public void m_6255_(MerchantOffers p_45313_) {
        // Replaces the whole list rather than merging, so the constructor's offers are lost unless
        // the new list contains them.
        this.offers = p_45313_;
    }

    /**
     * The chosen offer is ignored, so a trade changes no state in this object.
     */
    @Override
    public void m_6996_(MerchantOffer p_45319_) {

    }

    /**
     * The given stack is ignored.
     */
    @Override
    public void m_7713_(ItemStack p_45325_) {

    }

    /**
     * The int argument is ignored.
     */
    @Override
    public void m_6621_(int p_45249_) {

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

    /**
     * Constant false like m_7826_; neither depends on the player or the offers.
     */
    @Override
    public boolean m_183595_() {
        return false;
    }
}

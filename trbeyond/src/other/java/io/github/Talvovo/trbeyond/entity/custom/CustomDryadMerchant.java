/*
 * Holds a fixed price list for DryadEntity, which creates one instance per entity and reports this
 * list as its own offers. The constructor fills the list once through initializeOffers, and each
 * offer takes one stack of Tensura coins for one trbeyond item. The trade, item, xp and sound
 * callbacks here return fixed values or do nothing. DryadEntity handles completed trades in its
 * own m_6996_ override.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;

import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class CustomDryadMerchant implements Merchant {
    private Player tradingPlayer;
    private MerchantOffers offers = new MerchantOffers();

    private final SimpleContainer inventory = new SimpleContainer(3);
    public CustomDryadMerchant() {
        this.initializeOffers();
    }
    /**
     * The list is never cleared here, so a second call appends another copy of all seven offers.
     */
    public void initializeOffers() {
        // The constructor arguments are the cost, the result, a use limit of Integer.MAX_VALUE,
        // and then zero xp and a zero price multiplier. The use limit is so high that an offer
        // cannot be used up in normal play, and the zero multiplier leaves prices fixed.
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 2),
                new ItemStack(BeyondItems.REVIVAL_BRACELET.get(), 1),
                Integer.MAX_VALUE, 0, 0
        ));
        // The silver prices differ by item: 2 coins buy the bracelet and 30 buy the whistle. Gold
        // and stellar gold offers follow in the same form.
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 30),
                new ItemStack(BeyondItems.RETURN_WHISTLE.get(), 1),
                Integer.MAX_VALUE, 0, 0
        ));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 1),
                new ItemStack(BeyondItems.RECORDING_CRYSTAL.get(), 1),
                Integer.MAX_VALUE, 0, 0
        ));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 5),
                new ItemStack(BeyondItems.AUTO_RECORDING_CRYSTAL.get(), 1),
                Integer.MAX_VALUE, 0, 0
        ));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 3),
                new ItemStack(BeyondItems.SPATIAL_POUCH.get(), 1),
                Integer.MAX_VALUE, 0, 0
        ));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.GOLD_COIN.get(), 20),
                new ItemStack(BeyondItems.SPATIAL_BAG.get(), 1),
                Integer.MAX_VALUE, 0, 0
        ));
        offers.add(new MerchantOffer(
                new ItemStack(TensuraMaterialItems.STELLAR_GOLD_COIN.get(), 1),
                new ItemStack(BeyondItems.SPATIAL_BACKPACK.get(), 1),
                Integer.MAX_VALUE, 0, 0
        ));
    }

    @Override
    public void m_7189_(Player player) {
        this.tradingPlayer = player;
    }
    @Override
    public net.minecraft.world.entity.player.Player m_7962_() {
        return tradingPlayer;
    }

    @Override
    public MerchantOffers m_6616_() {
        return offers;
    }

    /**
     * Replaces the whole list object, so the offers built by the constructor are gone after this
     * call.
     */
    @Override
    public void m_6255_(MerchantOffers newOffers) {
        this.offers = newOffers;
    }

    /**
     * Left empty, so a completed trade leaves no trace in this object.
     */
    @Override
    public void m_6996_(MerchantOffer offer) {


    }

    @Override
    public void m_7713_(ItemStack stack) {
    }
    @Override
    public void m_6621_(int xp) {
    }

    /**
     * The remaining overrides return false, null or zero for every call and hold no state.
     */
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

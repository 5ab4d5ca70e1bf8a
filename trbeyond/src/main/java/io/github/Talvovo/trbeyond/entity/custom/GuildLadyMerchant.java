/*
 * A standalone Merchant holding one fixed shop. The constructor creates the offer list and a
 * three-slot container, then initializeOffers adds the single trade, and GuildLadyEntity reads the
 * list through m_6616_.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;

public class GuildLadyMerchant implements Merchant {

	private Player tradingPlayer;
	/**
	 * Replaced as a whole by m_6255_, and m_6616_ returns whichever list is current.
	 */
	private MerchantOffers offers;
	private final SimpleContainer inventory;

	public GuildLadyMerchant() {
		this.offers = new MerchantOffers();
		this.inventory = new SimpleContainer(3);
		initializeOffers();
	}

	/**
	 * Appends one offer in which 1 high quality magic crystal buys 3 bronze coins, with
	 * Integer.MAX_VALUE uses, 0 xp and a 0.0 price multiplier. Each further call adds a duplicate,
	 * and the constructor's single call leaves exactly one.
	 */
	public void initializeOffers() {
		this.offers.add(new MerchantOffer(
				new ItemStack(TensuraMobDropItems.HIGH_QUALITY_MAGIC_CRYSTAL.get(), 1),
				new ItemStack(TensuraMaterialItems.BRONZE_COIN.get(), 3),
				Integer.MAX_VALUE,
				0,
				0.0F));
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
	public void m_6255_(MerchantOffers newOffers) {
		this.offers = newOffers;
	}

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

	public void checkDespawn() {
	}
}

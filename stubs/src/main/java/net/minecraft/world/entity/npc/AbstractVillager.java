// Stand-in for Minecraft's AbstractVillager: a trading mob with offers, a customer and an inventory.
package net.minecraft.world.entity.npc;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.Merchant;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.item.trading.MerchantOffers;
import net.minecraft.world.level.Level;

public abstract class AbstractVillager extends AgeableMob implements InventoryCarrier, Npc, Merchant {
    protected MerchantOffers f_35261_;
    private Player tradingPlayer;
    private int unhappyCounter;
    private final SimpleContainer inventory = new SimpleContainer(8);

    public AbstractVillager(EntityType<? extends AbstractVillager> type, Level level) {
        super(type, level);
    }

    /** getOffers: made by m_7604_ the first time */
    @Override
    public MerchantOffers m_6616_() {
        if (f_35261_ == null) {
            f_35261_ = new MerchantOffers();
            m_7604_();
        }
        return f_35261_;
    }

    /** overrideOffers */
    @Override
    public void m_6255_(MerchantOffers offers) {
    }

    /** setTradingPlayer */
    @Override
    public void m_7189_(Player player) {
        this.tradingPlayer = player;
    }

    /** getTradingPlayer */
    @Override
    public Player m_7962_() {
        return tradingPlayer;
    }

    /** getUnhappyCounter: head-shake ticks left */
    public int m_35303_() {
        return unhappyCounter;
    }

    /** setUnhappyCounter */
    public void m_35319_(int ticks) {
        this.unhappyCounter = ticks;
    }

    /** isTrading */
    public boolean m_35306_() {
        return tradingPlayer != null;
    }

    /** notifyTrade: counts the use and rewards experience */
    @Override
    public void m_6996_(MerchantOffer offer) {
        // Minecraft also fires the trade advancement trigger for a server player; this stub does
        // not.
        offer.m_45374_();
        m_8058_(offer);
    }

    /** notifyTradeUpdated */
    @Override
    public void m_7713_(ItemStack stack) {
    }

    /** getVillagerXp */
    @Override
    public int m_7809_() {
        return 0;
    }

    /** overrideXp */
    @Override
    public void m_6621_(int xp) {
    }

    /** showProgressBar */
    @Override
    public boolean m_7826_() {
        return true;
    }

    /** isClientSide */
    @Override
    public boolean m_183595_() {
        return f_19853_ != null && f_19853_.f_46443_;
    }

    /** getNotifyTradeSound */
    @Override
    public SoundEvent m_7596_() {
        // Null here; Minecraft returns the villager yes sound.
        return null;
    }

    /** getTradeUpdatedSound */
    protected SoundEvent m_6068_(boolean accepted) {
        // Null for both outcomes, where Minecraft picks the yes or no sound.
        return null;
    }

    /** rewardTradeXp */
    protected abstract void m_8058_(MerchantOffer offer);

    /** updateTrades: fills f_35261_ */
    protected abstract void m_7604_();

    /** stopTrading */
    protected void m_7996_() {
        m_7189_(null);
    }

    @Override
    public SimpleContainer m_35311_() {
        return inventory;
    }

    @Override
    public void m_7380_(CompoundTag tag) {
        // Offers are saved only once built and the inventory not at all; Minecraft builds the
        // offers first and saves both.
        super.m_7380_(tag);
        if (f_35261_ == null) return;
        ListTag offers = new ListTag();
        for (MerchantOffer offer : f_35261_) offers.add(offer.m_45388_());
        tag.m_128365_("Offers", offers);
    }

    @Override
    public void m_7378_(CompoundTag tag) {
        super.m_7378_(tag);
        if (tag.m_128441_("Offers")) {
            f_35261_ = new MerchantOffers();
            ListTag offers = tag.m_128437_("Offers", 10);
            for (int i = 0; i < offers.size(); i++) f_35261_.add(new MerchantOffer(offers.m_128728_(i)));
        }
    }
}

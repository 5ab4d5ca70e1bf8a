// Stand-in for Minecraft's MerchantOffer: the prices, result and limits of one trade.
package net.minecraft.world.item.trading;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;

public class MerchantOffer {
    private final ItemStack baseCostA;
    private final ItemStack costB;
    private final ItemStack result;
    private final int maxUses;
    private final int xp;
    private final float priceMultiplier;
    private int uses;

    public MerchantOffer(ItemStack baseCostA, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this(baseCostA, ItemStack.f_41583_, result, maxUses, xp, priceMultiplier);
    }

    /** A trade read back from its saved tag. */
    public MerchantOffer(CompoundTag tag) {
        // A missing maxUses gives 4 as in vanilla, but a missing xp gives 0 here, where vanilla
        // keeps its default of 1.
        this(ItemStack.m_41712_(tag.m_128469_("buy")), ItemStack.m_41712_(tag.m_128469_("buyB")), ItemStack.m_41712_(tag.m_128469_("sell")),
                tag.m_128425_("maxUses", 99) ? tag.m_128451_("maxUses") : 4, tag.m_128451_("xp"), tag.m_128457_("priceMultiplier"));
        this.uses = tag.m_128451_("uses");
    }

    public MerchantOffer(ItemStack baseCostA, ItemStack costB, ItemStack result, int maxUses, int xp, float priceMultiplier) {
        this.baseCostA = baseCostA;
        this.costB = costB;
        this.result = result;
        this.maxUses = maxUses;
        this.xp = xp;
        this.priceMultiplier = priceMultiplier;
    }

    /** getBaseCostA */
    public ItemStack m_45352_() {
        return baseCostA;
    }

    /** getCostB */
    public ItemStack m_45364_() {
        return costB;
    }

    /** getResult */
    public ItemStack m_45368_() {
        return result;
    }

    /** getMaxUses */
    public int m_45373_() {
        return maxUses;
    }

    /** getXp */
    public int m_45379_() {
        return xp;
    }

    /** getPriceMultiplier */
    public float m_45378_() {
        return priceMultiplier;
    }

    /** increaseUses */
    public void m_45374_() {
        uses++;
    }

    /** resetUses */
    public void m_45372_() {
        uses = 0;
    }

    /** isOutOfStock */
    public boolean m_45382_() {
        return uses >= maxUses;
    }

    /** createTag */
    public CompoundTag m_45388_() {
        // Vanilla also saves rewardExp, specialPrice and demand; this tag holds only the fields
        // this stub keeps, so those adjustments are never saved or read.
        CompoundTag tag = new CompoundTag();
        tag.m_128365_("buy", baseCostA.m_41739_(new CompoundTag()));
        tag.m_128365_("buyB", costB.m_41739_(new CompoundTag()));
        tag.m_128365_("sell", result.m_41739_(new CompoundTag()));
        tag.m_128405_("uses", uses);
        tag.m_128405_("maxUses", maxUses);
        tag.m_128405_("xp", xp);
        tag.m_128350_("priceMultiplier", priceMultiplier);
        return tag;
    }
}

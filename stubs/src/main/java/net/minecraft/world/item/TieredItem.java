// Stand-in for Minecraft's TieredItem: an item made of a tool material.
package net.minecraft.world.item;

public class TieredItem extends Item {
    private final Tier tier;

    public TieredItem(Tier tier, Item.Properties properties) {
        super(properties.m_41499_(tier.m_6609_()));
        this.tier = tier;
    }

    @Override
    public int m_6473_() {
        return tier.m_6601_();
    }

    @Override
    public boolean m_6832_(ItemStack stack, ItemStack repairItem) {
        return tier.m_6282_().test(repairItem) || super.m_6832_(stack, repairItem);
    }
}

// Stand-in for tensura's SimpleSpearItem: a two-handed spear with separate one-handed damage and speed (this stand-in
// applies the two-handed stats only), charged by use until released.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Tier;

public class SimpleSpearItem extends TensuraSword {
    public SimpleSpearItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double critChance, double critDamageMultiplier,
                           int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, 0.0D, critChance, critDamageMultiplier, 0.0D, properties);
    }

    /** use: a spear is charged like a trident (subclasses act on its release) */
    @Override
    public net.minecraft.world.InteractionResultHolder<net.minecraft.world.item.ItemStack> m_7203_(net.minecraft.world.level.Level level,
            net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand) {
        player.m_6672_(hand);
        return net.minecraft.world.InteractionResultHolder.m_19096_(player.m_21120_(hand));
    }

    /** getUseDuration: charged until released */
    @Override
    public int m_8105_(net.minecraft.world.item.ItemStack stack) {
        return 72000;
    }
}

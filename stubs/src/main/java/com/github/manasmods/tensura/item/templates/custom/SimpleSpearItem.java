// Stand-in for tensura's SimpleSpearItem: a two-handed spear with separate one-handed damage and speed (this stand-in
// applies the two-handed stats only).
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Tier;

public class SimpleSpearItem extends TensuraSword {
    public SimpleSpearItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double critChance, double critDamageMultiplier,
                           int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, 0.0D, critChance, critDamageMultiplier, 0.0D, properties);
    }
}

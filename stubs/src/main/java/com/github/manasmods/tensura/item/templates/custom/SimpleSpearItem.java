// Stand-in for tensura's SimpleSpearItem: a two-handed spear with separate one-handed damage and speed (kept here;
// this stand-in applies the two-handed stats).
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Tier;

public class SimpleSpearItem extends TensuraSword {
    protected final int oneHandedAttackDamageModifier;
    protected final float oneHandedAttackSpeedModifier;

    public SimpleSpearItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double critChance, double critDamageMultiplier,
                           int oneHandedAttackDamageModifier, float oneHandedAttackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, 0.0D, critChance, critDamageMultiplier, 0.0D, properties);
        this.oneHandedAttackDamageModifier = oneHandedAttackDamageModifier;
        this.oneHandedAttackSpeedModifier = oneHandedAttackSpeedModifier;
    }
}

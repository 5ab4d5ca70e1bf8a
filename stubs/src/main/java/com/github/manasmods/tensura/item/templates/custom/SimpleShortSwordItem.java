// Stand-in for tensura's SimpleShortSwordItem: a short blade (usually negative attack range, high crit).
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Tier;

public class SimpleShortSwordItem extends TensuraSword {
    public SimpleShortSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange,
                                double critChance, double critDamageMultiplier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, attackRange, critChance, critDamageMultiplier, 0.0D, properties);
    }
}

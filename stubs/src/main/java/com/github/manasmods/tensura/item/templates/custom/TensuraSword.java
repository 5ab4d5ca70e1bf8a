// Stand-in for tensura's TensuraSword: the base of tensura's custom blades (attack range, crit and sweep stats).
package com.github.manasmods.tensura.item.templates.custom;

import com.github.manasmods.tensura.item.templates.SimpleSwordItem;
import net.minecraft.world.item.Tier;

public class TensuraSword extends SimpleSwordItem {
    public TensuraSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange,
                        double critChance, double critDamageMultiplier, double sweepChance, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, attackRange, critChance, critDamageMultiplier, sweepChance, properties);
    }
}

// Stand-in for tensura's TensuraLongSword: a blade with extra reach (no sweep chance unless given).
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Tier;

public class TensuraLongSword extends TensuraSword {
    public TensuraLongSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange,
                            double critChance, double critDamageMultiplier, Properties properties) {
        this(tier, attackDamageModifier, attackSpeedModifier, attackRange, critChance, critDamageMultiplier, 0.0D, properties);
    }

    public TensuraLongSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange,
                            double critChance, double critDamageMultiplier, double sweepChance, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, attackRange, critChance, critDamageMultiplier, sweepChance, properties);
    }
}

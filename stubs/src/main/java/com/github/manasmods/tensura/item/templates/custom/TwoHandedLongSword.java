// Stand-in for tensura's TwoHandedLongSword: a two-handed blade with extra reach; without a one-handed damage
// the one-handed damage is the two-handed one.
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Tier;

public class TwoHandedLongSword extends TwoHandedSword {
    public TwoHandedLongSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange, double critChance,
                              double critDamageMultiplier, int oneHandedAttackDamageModifier, double sweepChance, double oneHandedSweepChance, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, attackRange, critChance, critDamageMultiplier, oneHandedAttackDamageModifier, sweepChance, oneHandedSweepChance, properties);
    }

    public TwoHandedLongSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange, double critChance,
                              double critDamageMultiplier, double sweepChance, double oneHandedSweepChance, Properties properties) {
        this(tier, attackDamageModifier, attackSpeedModifier, attackRange, critChance, critDamageMultiplier, attackDamageModifier, sweepChance, oneHandedSweepChance, properties);
    }
}

// Stand-in for tensura's TwoHandedSword: a blade with separate one-handed damage and sweep stats (this stand-in
// applies the two-handed stats only).
package com.github.manasmods.tensura.item.templates.custom;

import net.minecraft.world.item.Tier;

public class TwoHandedSword extends TensuraSword {
    public TwoHandedSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, double critChance, double critDamageMultiplier,
                          int oneHandedAttackDamageModifier, double sweepChance, double oneHandedSweepChance, Properties properties) {
        this(tier, attackDamageModifier, attackSpeedModifier, 0.0D, critChance, critDamageMultiplier, oneHandedAttackDamageModifier, sweepChance, oneHandedSweepChance, properties);
    }

    protected TwoHandedSword(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange, double critChance,
                             double critDamageMultiplier, int oneHandedAttackDamageModifier, double sweepChance, double oneHandedSweepChance, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, attackRange, critChance, critDamageMultiplier, sweepChance, properties);
    }
}

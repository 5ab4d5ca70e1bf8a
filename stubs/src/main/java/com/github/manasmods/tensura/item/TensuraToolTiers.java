// Stand-in for tensura's TensuraToolTiers: tensura's tool materials (uses, speed, damage bonus, level, enchantability).
package com.github.manasmods.tensura.item;

import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;

public enum TensuraToolTiers implements Tier {
    SILVER(2, 500, 7.0F, 2.0F, 18),
    LOW_MAGISTEEL(3, 1200, 8.0F, 3.0F, 15),
    HIGH_MAGISTEEL(4, 1800, 9.0F, 4.0F, 16),
    PURE_MAGISTEEL(4, 2400, 10.0F, 5.0F, 18),
    ADAMANTITE(5, 3200, 11.0F, 6.0F, 20),
    HIHIIROKANE(5, 4000, 12.0F, 7.0F, 22);

    private final int level;
    private final int uses;
    private final float speed;
    private final float damage;
    private final int enchantmentValue;

    TensuraToolTiers(int level, int uses, float speed, float damage, int enchantmentValue) {
        this.level = level;
        this.uses = uses;
        this.speed = speed;
        this.damage = damage;
        this.enchantmentValue = enchantmentValue;
    }

    @Override
    public int m_6609_() {
        return uses;
    }

    @Override
    public float m_6624_() {
        return speed;
    }

    @Override
    public float m_6631_() {
        return damage;
    }

    @Override
    public int m_6604_() {
        return level;
    }

    @Override
    public int m_6601_() {
        return enchantmentValue;
    }

    @Override
    public Ingredient m_6282_() {
        // The repair ingredient is empty in this stub, so no item repairs these tools in an anvil,
        // unlike tensura, whose tiers are repaired with their own materials.
        return Ingredient.f_43901_;
    }
}

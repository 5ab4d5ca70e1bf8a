// Stand-in for tensura's SimpleSwordItem: a sword whose attack range and crit chance ride on its main-hand attribute
// modifiers (crit damage and sweep chance are not applied in this stand-in).
package com.github.manasmods.tensura.item.templates;

import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;
import net.minecraftforge.common.ForgeMod;

import java.util.UUID;

public class SimpleSwordItem extends SwordItem {
    protected static final UUID WEAPON_STATS_UUID = UUID.fromString("5a1b8d42-6f0e-4d1c-9b2a-3c7e9f104a21");
    protected final double attackRange;
    protected final double critChance;

    protected SimpleSwordItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, double attackRange,
                              double critChance, double critDamageMultiplier, double sweepChance, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
        this.attackRange = attackRange;
        this.critChance = critChance;
    }

    /** The sword's modifiers plus the attack range and crit chance bonuses, in the main hand. */
    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        Multimap<Attribute, AttributeModifier> base = super.getAttributeModifiers(slot, stack);
        if (slot != EquipmentSlot.MAINHAND) return base;
        ImmutableMultimap.Builder<Attribute, AttributeModifier> builder = ImmutableMultimap.builder();
        builder.putAll(base);
        if (attackRange != 0) builder.put(ForgeMod.ATTACK_RANGE.get(), new AttributeModifier(WEAPON_STATS_UUID, "Weapon modifier", attackRange, AttributeModifier.Operation.ADDITION));
        if (critChance != 0) builder.put(ManasCoreAttributes.CRIT_CHANCE.get(), new AttributeModifier(WEAPON_STATS_UUID, "Weapon modifier", critChance, AttributeModifier.Operation.ADDITION));
        return builder.build();
    }
}

// Stand-in for Minecraft's EnchantmentCategory: which items an enchantment can go on.
package net.minecraft.world.item.enchantment;

import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.BowItem;
import net.minecraft.world.item.CrossbowItem;
import net.minecraft.world.item.DiggerItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.TridentItem;
import net.minecraft.world.item.Vanishable;
import net.minecraft.world.item.Wearable;
import net.minecraft.world.entity.EquipmentSlot;

import java.util.function.Predicate;

public enum EnchantmentCategory {
    ARMOR(item -> item instanceof ArmorItem),
    ARMOR_FEET(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.FEET),
    ARMOR_LEGS(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.LEGS),
    ARMOR_CHEST(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.CHEST),
    ARMOR_HEAD(item -> item instanceof ArmorItem a && a.m_40402_() == EquipmentSlot.HEAD),
    WEAPON(item -> item instanceof SwordItem),
    DIGGER(item -> item instanceof DiggerItem),
    /**
     * Always false here; Minecraft accepts fishing rods.
     */
    FISHING_ROD(item -> false),
    TRIDENT(item -> item instanceof TridentItem),
    BREAKABLE(Item::m_41465_),
    BOW(item -> item instanceof BowItem),
    WEARABLE(item -> item instanceof Wearable),
    CROSSBOW(item -> item instanceof CrossbowItem),
    /**
     * Minecraft tests whether the item's block is Vanishable where this tests whether the item is
     * Wearable.
     */
    VANISHABLE(item -> item instanceof Vanishable || item instanceof Wearable || BREAKABLE.m_7454_(item));

    private final Predicate<Item> test;

    EnchantmentCategory(Predicate<Item> test) {
        this.test = test;
    }

    /** canEnchant */
    public boolean m_7454_(Item item) {
        return test.test(item);
    }
}

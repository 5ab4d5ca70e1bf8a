/*
 * Defines Souei armor and applyEnchants, a hook that engraves Tsukumogami at level 1 when a Souei
 * piece goes into an armor slot. It also engraves Darkness Infusion at level 1 when a rarity check
 * matches GOD. It takes no entity and keeps no set bonus, and it never lowers or removes a level.
 * As with Shion armor, the FEET piece has no attribute modifiers and cannot be damaged.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class SoueiArmorItem extends BeyondArmorItem {

    public SoueiArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(rarity));
    }

    public SoueiArmorItem(EquipmentSlot slot, Grade grade){
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot){
        Enchantment darkInfusion = BeyondEnchantments.DARKNESS_INFUSION.get();
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();

        // Both guards must hold: a Souei piece placed in a hand slot, or a non-Souei stack in an
        // armor slot, is left untouched.
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.ARMOR) && toStack.m_41720_() instanceof SoueiArmorItem soueiArmorItem){
            if (toStack.getEnchantmentLevel(tsukumogami) < 1)
                EngravingEnchantment.engrave(toStack, tsukumogami, 1);

            // Darkness Infusion is gated on the rarity m_41460_ reports for fromStack matching
            // Grade.GOD's rarity field. It is skipped if toStack already has the enchantment.
            if (soueiArmorItem.m_41460_(fromStack).equals(Grade.GOD.rarity) && toStack.getEnchantmentLevel(darkInfusion) < 1)
                EngravingEnchantment.engrave(toStack, darkInfusion, 1);
        }
    }

    /**
     * Only a FEET-slot query returns an empty immutable map; other slots fall through to the
     * inherited modifiers.
     */
    @Override
    public Multimap<Attribute, AttributeModifier> m_7167_(EquipmentSlot slot) {
        if (slot == EquipmentSlot.FEET) return ImmutableMultimap.of();
        return super.m_7167_(slot);
    }

    /**
     * Depends on the piece's own slot, not on the stack passed in, so Souei boots are never
     * damageable.
     */
    @Override
    public boolean isDamageable(ItemStack stack) {
        return !f_40377_.equals(EquipmentSlot.FEET);
    }

    /**
     * Each constant fixes the material and rarity the two-argument constructor uses. applyEnchants
     * also reads GOD's rarity directly.
     */
    public enum Grade {

        UNIQUE(BeyondArmourMaterials.SOUEI_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.SOUEI_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.SOUEI_GOD, BeyondRarity.GOD),
        SPECIAL(BeyondArmourMaterials.SOUEI_SPECIAL, BeyondRarity.SPECIAL);

        private final ArmorMaterial armourMaterial;
        private final Rarity rarity;

        Grade(ArmorMaterial material, Rarity rarity) {
            this.armourMaterial = material;
            this.rarity = rarity;
        }

        public ArmorMaterial getMaterial(){
            return armourMaterial;
        }

        public Rarity getRarity(){
            return rarity;
        }
    }
}

/*
 * Defines Serpent armor, which carries Sturdy at level 1 on each piece and at level 2 on worn
 * armor while hasFullSet accepts four Serpent pieces. applySturdy is the equipment-change hook: it
 * tops up the incoming piece, then, for armor slots, raises or lowers the Sturdy level of worn
 * pieces. The m_5812_ override returns false for a stack whose only enchantment is Sturdy. Grade
 * maps each tier to a material and a rarity.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class SerpentArmorItem extends BeyondArmorItem {

    public SerpentArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(rarity));
    }

    public SerpentArmorItem(EquipmentSlot slot, Grade grade){
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    /**
     * Returns false when m_41793_ is false, and also when Sturdy is the stack's single
     * enchantment. For example, a piece with only Sturdy 1 gives false. Sturdy plus any other
     * enchantment, or one other enchantment without Sturdy, gives true.
     */
    @Override
    public boolean m_5812_(ItemStack stack) {
        if (!stack.m_41793_()) return false;

        Set<Enchantment> enchantments = stack.getAllEnchantments().keySet();
        return enchantments.size() != 1 || stack.getEnchantmentLevel(TensuraEnchantments.STURDY.get()) <= 0;
    }

    public static void applySturdy(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot){
        Enchantment sturdy = TensuraEnchantments.STURDY.get();
        Predicate<ItemStack> serpentArmour = stack -> stack.m_41720_() instanceof SerpentArmorItem;
        // Runs before the hand-slot return, so a Serpent stack gets its base Sturdy whatever slot
        // it lands in.
        if (serpentArmour.test(toStack) && toStack.getEnchantmentLevel(sturdy) < 1)
            EngravingEnchantment.engrave(toStack, sturdy, 1);

        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) return;

        // Level 2 is written to every armor slot stack below 2, including non-Serpent pieces;
        // stacks already above 2 are not touched.
        if (BeyondArmorItem.hasFullSet(entity, serpentArmour, 4)){
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;

                ItemStack stack = entity.m_6844_(slot);
                if (stack.getEnchantmentLevel(sturdy) < 2)
                    EngravingEnchantment.engrave(stack, sturdy, 2);
            }
        } else {
            // When the set is broken, only stacks at exactly level 2 fall back to 1, so base
            // Sturdy survives and other levels stay as they are. fromStack is handled first
            // because the loop sees only stacks currently worn.
            if (fromStack.m_41720_() instanceof SerpentArmorItem && fromStack.getEnchantmentLevel(sturdy) == 2)
                EngravingEnchantment.engrave(fromStack, sturdy, 1);

            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;

                ItemStack stack = entity.m_6844_(slot);
                if (stack.getEnchantmentLevel(sturdy) == 2)
                    EngravingEnchantment.engrave(stack, sturdy, 1);
            }
        }
    }

    public enum Grade {

        UNIQUE(BeyondArmourMaterials.SERPENT_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.SERPENT_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.SERPENT_GOD, BeyondRarity.GOD);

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

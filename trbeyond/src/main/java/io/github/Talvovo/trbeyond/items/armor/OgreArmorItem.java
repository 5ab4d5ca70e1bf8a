/*
 * Defines the Ogre armor item and a static hook, applyEffects, that reacts to an equipment change.
 * The hook is given the incoming stack, the outgoing stack, the wearer and the target slot. It
 * first gives god-grade Ogre gear Fire Infusion. It then sets or removes a flat attack boost keyed
 * by ATTACK_UUID, depending on whether hasFullSet accepts the Ogre pieces and axe. Finally, for
 * armor slots only, it engraves or strips Magic Interference across the armor slots. Grade pairs
 * each armor material with its rarity, so a piece can be built from just a slot and a grade.
 */
package io.github.Talvovo.trbeyond.items.armor;

import com.github.manasmods.manascore.api.attribute.AttributeModifierHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondArmourMaterials;
import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.items.weapons.OgreAxeItem;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ArmorMaterial;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;

public class OgreArmorItem extends BeyondArmorItem {

    /**
     * Fixed identifier for the attack modifier, so the else branch in applyEffects removes exactly
     * the modifier the if branch set.
     */
    public static final UUID ATTACK_UUID = UUID.fromString("03d8a37a-61c6-4ed8-a4bf-0afeb6aa3383");

    public OgreArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        super(material, equipmentSlot, new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(rarity));
    }

    public OgreArmorItem(EquipmentSlot slot, Grade grade){
        this(grade.getMaterial(), slot, grade.getRarity());
    }

    public static void applyEffects(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot){
        // Fire Infusion goes on the god axe or on any Ogre armor reporting GOD rarity. Because &&
        // binds tighter than ||, the rarity test applies only to the armor case. The level check
        // keeps an already engraved stack from being engraved again.
        if ((toStack.m_150930_(BeyondToolItems.OGRE_AXE_GOD.get())
                || toStack.m_41720_() instanceof OgreArmorItem &&  toStack.m_41791_() == BeyondRarity.GOD)
                && toStack.getEnchantmentLevel(BeyondEnchantments.FIRE_INFUSION.get()) < 1)
            EngravingEnchantment.engrave(toStack, BeyondEnchantments.FIRE_INFUSION.get(), 1);

        // Recomputed on every call, hand swaps included, so the flat +15 attack bonus follows the
        // axe and armor pieces as they change. The predicate counts the axe alongside the armor
        // pieces.
        if (BeyondArmorItem.hasFullSet(entity, stack -> stack.m_41720_() instanceof OgreArmorItem || stack.m_41720_() instanceof OgreAxeItem, 4, true))
            AttributeModifierHelper.setModifier(entity, Attributes.f_22281_, new AttributeModifier(ATTACK_UUID, "Ogre Boost", 15, AttributeModifier.Operation.ADDITION));
        else AttributeModifierHelper.removeModifier(entity, Attributes.f_22281_, ATTACK_UUID);

        // Everything below concerns armor slots only, so a hand change stops here after the attack
        // boost has been refreshed.
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) return;

        Enchantment magicInterference = TensuraEnchantments.MAGIC_INTERFERENCE.get();
        // When the threshold of 3 is met, every armor slot's stack below level 1 is engraved at
        // level 1, whether or not it is Ogre armor.
        if (BeyondArmorItem.hasFullSet(entity, stack -> stack.m_41720_() instanceof OgreArmorItem, 3)){
            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;

                ItemStack stack = entity.m_6844_(slot);
                if (stack.getEnchantmentLevel(magicInterference) < 1)
                    EngravingEnchantment.engrave(stack, magicInterference, 1);
            }
        } else {
            // The loop below reads only what the entity wears now, so the outgoing Ogre piece is
            // reset here explicitly. Only a level of exactly 1 is cleared; any higher level is
            // left alone.
            if (fromStack.m_41720_() instanceof OgreArmorItem && fromStack.getEnchantmentLevel(magicInterference) == 1)
                EngravingEnchantment.engrave(fromStack, magicInterference, 0);

            for (EquipmentSlot slot : EquipmentSlot.values()) {
                if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;

                ItemStack stack = entity.m_6844_(slot);
                if (stack.getEnchantmentLevel(magicInterference) == 1)
                    EngravingEnchantment.engrave(stack, magicInterference, 0);
            }
        }
    }

    /**
     * Each constant fixes the material and rarity that the two-argument constructor passes on.
     */
    public enum Grade {

        RARE(BeyondArmourMaterials.OGRE_RARE, BeyondRarity.RARE),
        UNIQUE(BeyondArmourMaterials.OGRE_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.OGRE_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.OGRE_GOD, BeyondRarity.GOD);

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

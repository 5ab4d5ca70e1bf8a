/*
 * Defines ogre armour pieces and the logic that grants ogre set bonuses when equipment changes.
 * Grade pairs each tier's armour material with its rarity, so a piece can be built from a slot and
 * a grade alone. applyEffects takes the new and old stacks of a changed slot. It first engraves
 * fire infusion onto god-tier gear, then sets or removes a fixed attack bonus based on the wider
 * set check. For armour slots only, it then engraves magic interference onto the worn pieces or
 * removes it from them.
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
     * Each constant fixes the material and rarity that the three-argument constructor receives;
     * for example, GOD gives OGRE_GOD with GOD rarity.
     */
    public enum Grade
        {
        RARE(BeyondArmourMaterials.OGRE_RARE, BeyondRarity.RARE),
        UNIQUE(BeyondArmourMaterials.OGRE_UNIQUE, BeyondRarity.UNIQUE),
        LEGEND(BeyondArmourMaterials.OGRE_LEGEND, BeyondRarity.LEGEND),
        GOD(BeyondArmourMaterials.OGRE_GOD, BeyondRarity.GOD);

        private final ArmorMaterial material;
        private final Rarity rarity;

        public ArmorMaterial getMaterial() {
            return material;
        }

        public Rarity getRarity() {
            return rarity;
        }

        Grade(ArmorMaterial material, Rarity rarity)
        {
            this.material = material;
            this.rarity = rarity;
        }
        }

    /**
     * Fixed id shared by the set and remove calls in applyEffects, so the removal targets the same
     * modifier that the full set added.
     */
    public static final UUID ATTACK_UUID = UUID.fromString("03d8a37a-61c6-4ed8-a4bf-0afeb6aa3383");

    public OgreArmorItem(ArmorMaterial material, EquipmentSlot equipmentSlot, Rarity rarity) {
        // Every piece is placed in the mod's item group and carries the rarity given here.
        super(material, equipmentSlot, new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(rarity));
    }

    public OgreArmorItem(EquipmentSlot slot ,Grade grade){
        this(grade.getMaterial(),slot,grade.getRarity());
    }

    /**
     * Recomputes ogre bonuses after toSlot changes; fromStack loses engraved Magic Interference
     * when it leaves an armour slot.
     */
    public static void applyEffects(ItemStack toStack, ItemStack fromStack, LivingEntity entity, EquipmentSlot toSlot) {


            //give enchantment
            if ((toStack.m_41720_() == BeyondToolItems.OGRE_AXE_GOD.get() ||
                    toStack.m_41720_() instanceof OgreArmorItem && toStack.m_41791_() == BeyondRarity.GOD)
                    && (toStack.getEnchantmentLevel(BeyondEnchantments.FIRE_INFUSION.get()) < 1))
                EngravingEnchantment.engrave(toStack, BeyondEnchantments.FIRE_INFUSION.get(), 1);

            //full set of ogre pieces (axe included) grants bonus attack damage
            if (BeyondArmorItem.hasFullSet(entity, stack1 -> stack1.m_41720_() instanceof OgreArmorItem || stack1.m_41720_() instanceof OgreAxeItem, 4, true))
                AttributeModifierHelper.setModifier(entity, Attributes.f_22281_, new AttributeModifier(ATTACK_UUID, "Ogre Boost", 15, AttributeModifier.Operation.ADDITION));
            else
                AttributeModifierHelper.removeModifier(entity, Attributes.f_22281_, ATTACK_UUID);

            // Hand changes stop here, so swapping the axe updates fire infusion and the attack
            // bonus but never touches magic interference on the armour.
            if(toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) return;

            Enchantment interferenceEnch = TensuraEnchantments.MAGIC_INTERFERENCE.get();

            // The outgoing armour piece is reset to level 0, but only when it holds exactly level 1.
            if (fromStack.getEnchantmentLevel(interferenceEnch) == 1)
                EngravingEnchantment.engrave(fromStack, interferenceEnch, 0);

            // This check counts only OgreArmorItem pieces and passes 3, unlike the attack check,
            // which also accepts the axe and passes 4 and true.
            if (BeyondArmorItem.hasFullSet(entity, stack1 -> stack1.m_41720_() instanceof OgreArmorItem, 3)) {
                for (EquipmentSlot slot : EquipmentSlot.values()) {
                    // Hand slots are skipped, so interference only ever goes onto the stacks in
                    // armour slots.
                    if (slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;
                    ItemStack stack = entity.m_6844_(slot);
                    // Only stacks below level 1 are engraved, so pieces already at level 1 or
                    // higher keep their level; every armour slot is visited, whatever item it
                    // holds.
                    if (stack.getEnchantmentLevel(interferenceEnch) < 1) {
                        EngravingEnchantment.engrave(stack, interferenceEnch, 1);
                    }
                }
            } else {
                // The set is broken, so the armour pieces still worn are reset the same way.
                for (EquipmentSlot slot : EquipmentSlot.values()){
                    if(slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;
                    ItemStack stack = entity.m_6844_(slot);
                    // Only a level of exactly 1 is reset, so a piece at level 2 or above keeps its
                    // level when the set breaks.
                    if (stack.getEnchantmentLevel(interferenceEnch) == 1)
                        EngravingEnchantment.engrave(stack, interferenceEnch, 0);
                }
            }
        }
    }

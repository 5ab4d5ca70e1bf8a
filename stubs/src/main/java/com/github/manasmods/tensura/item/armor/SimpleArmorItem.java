// Stand-in for tensura's SimpleArmorItem: a plain armour piece.
package com.github.manasmods.tensura.item.armor;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ArmorMaterial;

public class SimpleArmorItem extends ArmorItem {
    public SimpleArmorItem(ArmorMaterial material, EquipmentSlot slot, Properties properties) {
        super(material, slot, properties);
    }
}

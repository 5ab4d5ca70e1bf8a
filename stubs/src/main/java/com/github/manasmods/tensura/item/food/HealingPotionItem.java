// Stand-in for tensura's HealingPotionItem: the item class of tensura's healing potions.
package com.github.manasmods.tensura.item.food;

import net.minecraft.world.item.Item;

public class HealingPotionItem extends Item {
    public HealingPotionItem(Properties properties) {
        super(properties);
    }
}

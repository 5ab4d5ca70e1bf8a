package io.github.Talvovo.trbeyond.items.food;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

/**
 * Plain food item with 20 nutrition and no effects. Eating is handled entirely by the superclass.
 */
public class TamahoyakiFoodItem extends Item {
    public TamahoyakiFoodItem() {
        super(new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(20)   // Nutrition value
                        .m_38758_(1.0F) // Saturation value
                        .m_38767_())    // Builds the food properties
        );
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;  // Eating animation
    }

    public int m_8105_(ItemStack stack) {
        return 32;  // Time it takes to eat the food (32 ticks)
    }
}

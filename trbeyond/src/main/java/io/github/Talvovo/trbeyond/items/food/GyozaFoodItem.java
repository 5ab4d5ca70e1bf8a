package io.github.Talvovo.trbeyond.items.food;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

/**
 * Food item that grants a saturation effect of 2400 ticks on top of 20 nutrition. The effect
 * chance of 1.0 means it is always applied.
 */
public class GyozaFoodItem extends Item {
    public GyozaFoodItem() {
        super(new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(20)   // Nutrition value
                        .m_38758_(1.0F) // Saturation value
                        .effect(() -> new MobEffectInstance(MobEffects.f_19618_, 2400, 0), 1.0F) // Saturation I for 2 minutes
                        .m_38765_()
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

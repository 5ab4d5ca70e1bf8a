package io.github.Talvovo.trbeyond.items.food;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

/**
 * Food item that grants saturation for 3600 ticks, always applied. The builder's extra flag call
 * is not made here, unlike the gyoza item.
 */
public class PorkRamenFoodItem extends Item {
    public PorkRamenFoodItem() {
        super(new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(20)   // Nutrition value
                        .m_38758_(1.0F) // Saturation value
                        .effect(() -> new MobEffectInstance(MobEffects.f_19618_, 3600, 0), 1.0F) // Saturation I for 3 minutes
                        .m_38767_())     // Builds the food properties
        );
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;  // Eating animation
    }

    public int m_8105_(ItemStack stack) {
        return 32;  // Time it takes to eat the food (32 ticks)
    }
}

/*
 * Defines a food item in BeyondItemGroup that leaves consumption to Item, with m_5922_ not
 * overridden. Its food properties add two effects, each at chance 1.0f.
 */
package io.github.Talvovo.trbeyond.items.food;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

public class MeatFoodItem extends Item {
    public MeatFoodItem() {
        // Both effects last 1200 ticks, one minute at 20 ticks per second; f_19600_ is given
        // amplifier 2, its third level.
        super(new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(20)  // Nutrition value of 20
                        .m_38758_(1.0F)  // Saturation value of 1
                        .effect(() -> new MobEffectInstance(MobEffects.f_19618_, 1200, 0), 1.0F)
                        .effect(() -> new MobEffectInstance(MobEffects.f_19600_, 1200, 2), 1.0F)
                        .m_38765_()
                        .m_38767_())
        );
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.EAT;  // Mimics eating animation
    }

    public int m_8105_(ItemStack stack) {
        return 32;  // Time it takes to eat the food (32 ticks)
    }
}

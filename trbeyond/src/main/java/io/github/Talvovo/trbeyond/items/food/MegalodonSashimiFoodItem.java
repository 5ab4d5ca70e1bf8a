package io.github.Talvovo.trbeyond.items.food;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;

/**
 * Food item that grants resistance for 1200 ticks, always applied. The builder's extra flag call
 * is not made here, unlike the gyoza item.
 */
public class MegalodonSashimiFoodItem extends Item {
    public MegalodonSashimiFoodItem() {
        super(new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(20)   // Nutrition value
                        .m_38758_(1.0F) // Saturation value
                        .effect(() -> new MobEffectInstance(MobEffects.f_19606_, 1200, 0), 1.0F) // Resistance I for 1 minute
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

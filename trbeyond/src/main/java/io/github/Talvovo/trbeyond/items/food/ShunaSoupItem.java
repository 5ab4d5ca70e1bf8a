/*
 * Makes a food item that, after Item's own consumption, clears the eater's harmful effects on the
 * server, except any effect whose id is in the tensura namespace. Active effects are copied, and
 * each one's id is looked up via Registry.f_122823_. Those in the HARMFUL category are removed,
 * and each step is printed to standard output.
 */
package io.github.Talvovo.trbeyond.items.food;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectCategory;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class ShunaSoupItem extends Item {
    public ShunaSoupItem() {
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

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Consumption by the superclass runs first, and its returned stack is what this method
        // returns at the end.
        ItemStack result = super.m_5922_(stack, level, entity);

        if (!level.f_46443_) {
            System.out.println("[ShunaSoupItem] Consumed by: " + entity.m_7755_().getString());

            // Iterate over a copy of the active effects to avoid ConcurrentModificationException
            List<MobEffectInstance> effects = new ArrayList<>(entity.m_21220_());

            for (MobEffectInstance effect : effects) {
                // A null id is tolerated: it prints as "null" and the effect skips the namespace
                // check, so it can still be removed if harmful.
                ResourceLocation effectId = Registry.f_122823_.m_7981_(effect.m_19544_());

                // Log the effect ID
                System.out.println("[ShunaSoupItem] Checking effect: "
                        + (effectId != null ? effectId.toString() : "null")
                        + " " + effect.m_19544_().m_19483_());

                // Skip effects from the "tensura" namespace
                if (effectId != null && effectId.m_135827_().equals("tensura")) {
                    System.out.println("[ShunaSoupItem] Skipping effect from 'tensura' namespace: " + effectId);
                    continue;  // Do not remove this effect
                }

                // Remove only harmful effects
                if (effect.m_19544_().m_19483_() == MobEffectCategory.HARMFUL) {
                    System.out.println("[ShunaSoupItem] Removing harmful effect: " + (effectId != null ? effectId : effect.m_19576_()));
                    // Removal by effect type touches the live effects, not the copied list being
                    // iterated.
                    entity.m_21195_(effect.m_19544_());
                }
            }
        }

        return result;
    }

}

package io.github.Talvovo.trbeyond.items.food;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

/**
 * Drink with no nutrition whose only purpose is to weaken listed vanilla debuffs by one level each
 * time it is finished.
 */
public class TeaFoodItem extends Item {
    public TeaFoodItem() {
        super(new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(0)
                        .m_38758_(0.0f)
                        .m_38765_()
                        .m_38767_())
        );
    }

    @Override
    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    @Override
    public int m_8105_(ItemStack stack) {
        return 32;
    }

    @Override
    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        // Runs normal consumption first, so the stack shrinks before the effects are adjusted.
        ItemStack result = super.m_5922_(stack, level, entity);

        // Effects are changed on the server only.
        if (!level.f_46443_) {
            // List of negative effects we want to reduce in amplifier
            List<MobEffect> vanillaNegativeEffects = List.of(
                    MobEffects.f_19597_,  // Slowness
                    MobEffects.f_19599_,  // Mining Fatigue
                    MobEffects.f_19602_,  // Instant Damage
                    MobEffects.f_19604_,  // Nausea
                    MobEffects.f_19610_, // Blindness
                    MobEffects.f_19612_,  // Hunger
                    MobEffects.f_19613_,  // Weakness
                    MobEffects.f_19614_, // Poison
                    MobEffects.f_19615_, // Wither
                    MobEffects.f_19590_   // Unluck (bad luck)
            );

            // Effects already at amplifier 0 are collected here and removed after the loop rather
            // than during it.
            List<MobEffect> effectsToRemove = new ArrayList<>();

            // Iterate over a copy, since effects are removed and re-added inside the loop
            for (Map.Entry<MobEffect, MobEffectInstance> entry : new HashMap<>(entity.m_21221_()).entrySet()) {
                MobEffect effect = entry.getKey();
                MobEffectInstance instance = entry.getValue();

                // Process only specified negative vanilla effects
                if (vanillaNegativeEffects.contains(effect)) {
                    // For example, Poison II has amplifier 1 and becomes amplifier 0, which is
                    // Poison I. An effect at amplifier 0 would go to minus one, so it is removed
                    // instead.
                    int newAmplifier = instance.m_19564_() - 1;  // Reduce amplifier by 1

                    if (newAmplifier < 0) {
                        effectsToRemove.add(effect);  // Mark effect for removal if amplifier would go below 0
                    } else {
                        // Reapply effect with reduced amplifier
                        entity.m_21195_(effect);  // Remove current effect
                        // The remaining duration and display flags are kept; only the amplifier
                        // drops.
                        entity.m_7292_(new MobEffectInstance(
                                effect,
                                instance.m_19557_(),  // Reuse duration
                                newAmplifier,         // Apply new reduced amplifier
                                instance.m_19571_(),  // Reuse ambient flag
                                instance.m_19572_(),  // Reuse visible flag
                                instance.m_19575_()   // Reuse showIcon flag
                        ));
                    }
                }
            }

            // Remove effects with a reduced amplifier below 0
            for (MobEffect effect : effectsToRemove) {
                entity.m_21195_(effect);
            }
        }

        return result;
    }
}

/*
 * Makes a drink item. When a player finishes drinking, food values are added, and on the server
 * the food's listed effects are rolled. Learned skills are then searched for a toggled poison
 * nullification or resistance skill; when none is found, slowness and insanity go up one level,
 * and absorption goes up regardless. The stack is then damaged by 1 and shrunk by one item once
 * damage reaches its limit, with 1 passed to m_41503_ where BrandyBottleFoodItem passes 10.
 */
package io.github.Talvovo.trbeyond.items.food;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import java.util.Iterator;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class BrandyGlassFoodItem extends Item {
    public BrandyGlassFoodItem() {
        // Same food values and 2400-tick f_19618_ effect as BrandyBottleFoodItem; only the
        // argument to m_41503_ differs.
        super(new Item.Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41489_(new FoodProperties.Builder()
                        .m_38760_(20)
                        .m_38758_(1.0f)
                        .effect(() -> new MobEffectInstance(MobEffects.f_19618_, 2400, 0), 1.0f)
                        .m_38765_()
                        .m_38767_())
                .m_41503_(1));
    }

    @Override
    public boolean isDamageable(ItemStack stack) {
        return true;
    }

    public UseAnim m_6164_(ItemStack stack) {
        return UseAnim.DRINK;
    }

    public int m_8105_(ItemStack stack) {
        return 32;
    }

    /**
     * Begins using the item in the given hand and hands back the same stack; nothing is consumed
     * until m_5922_.
     */
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    public ItemStack m_5922_(ItemStack stack, Level level, LivingEntity entity) {
        if (entity instanceof Player player) {
            // Nutrition and saturation from m_41473_ are added directly because super.m_5922_ is
            // not called here.
            player.m_36324_().m_38707_(this.m_41473_().m_38744_(), this.m_41473_().m_38745_());
            if (!level.f_46443_) {
                for (var pair : this.m_41473_().m_38749_()) {
                    // Each effect pair is applied when the player's random draw is below its
                    // chance, 1.0f for the only pair listed in the constructor.
                    if (pair.getFirst() != null && player.m_217043_().m_188501_() < pair.getSecond()) {
                        player.m_7292_(new MobEffectInstance(pair.getFirst()));
                    }
                }
                boolean hasPoisonProtection = false;
                SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
                // Scanning stops at the first skill whose translation key matches, with mastery at
                // least 0 and toggled on; a matching but untoggled skill gives no protection.
                Iterator skillIterator = skillStorage.getLearnedSkills().iterator();

                while(skillIterator.hasNext()) {
                    ManasSkillInstance instance = (ManasSkillInstance)skillIterator.next();
                    MutableComponent name = instance.getSkill().getName();
                    if (name.m_214077_() instanceof TranslatableContents content) {
                        String key = content.m_237508_();
                        if ((key.equals("tensura.skill.poison_nullification") || key.equals("tensura.skill.poison_resistance")) && instance.getMastery() >= 0 && instance.isToggled()) {
                            hasPoisonProtection = true;
                            break;
                        }
                    }
                }

                // Both penalties stack from their current level for 600 ticks, 30 seconds: a
                // player already at insanity amplifier 0 goes to 1.
                if (!hasPoisonProtection) {
                    MobEffectInstance slownessInstance = player.m_21124_(MobEffects.f_19597_);
                    this.stackEffect(player, slownessInstance, MobEffects.f_19597_, 600);
                    MobEffectInstance insanityInstance = player.m_21124_((MobEffect) TensuraMobEffects.INSANITY.get());
                    this.stackEffect(player, insanityInstance, (MobEffect)TensuraMobEffects.INSANITY.get(), 600);
                }

                // Absorption stacks even for protected players, for 1200 ticks.
                MobEffectInstance absorptionInstance = player.m_21124_(MobEffects.f_19617_);
                this.stackEffect(player, absorptionInstance, MobEffects.f_19617_, 1200);
            }

            stack.m_220157_(1, player.m_217043_(), player instanceof ServerPlayer ? (ServerPlayer)player : null);
            // Once the damage check passes, exactly one item is taken off the stack.
            if (stack.m_41773_() >= stack.m_41776_())
                stack.m_41774_(1);

        }
        return stack;
    }

    /**
     * New amplifier is the current one plus 1, or 0 when absent, never above 100: amplifier 99
     * becomes 100 and 100 stays 100.
     */
    int stackEffect(Player player, MobEffectInstance currentEffect, MobEffect mobEffect, int duration) {
        int newLevel = currentEffect != null ? currentEffect.m_19564_() + 1 : 0;
        newLevel = Math.min(newLevel, 100);
        player.m_7292_(new MobEffectInstance(mobEffect, duration, newLevel));
        return newLevel;
    }
}

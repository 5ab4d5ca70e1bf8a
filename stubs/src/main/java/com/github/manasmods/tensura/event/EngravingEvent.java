// Stand-in for tensura's EngravingEvent: fired before an engraving is put on a stack; cancelling stops it.
package com.github.manasmods.tensura.event;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraftforge.eventbus.api.Cancelable;
import net.minecraftforge.eventbus.api.Event;

import javax.annotation.Nullable;

@Cancelable
public class EngravingEvent extends Event {
    @Nullable
    private final LivingEntity entity;
    private final ItemStack stack;
    private final Enchantment enchantment;
    private final int level;

    public EngravingEvent(@Nullable LivingEntity entity, ItemStack stack, Enchantment enchantment, int level) {
        this.entity = entity;
        this.stack = stack;
        this.enchantment = enchantment;
        this.level = level;
    }

    @Nullable
    public LivingEntity getEntity() {
        return entity;
    }

    public ItemStack getStack() {
        return stack;
    }

    public Enchantment getEnchantment() {
        return enchantment;
    }

    public int getLevel() {
        return level;
    }
}

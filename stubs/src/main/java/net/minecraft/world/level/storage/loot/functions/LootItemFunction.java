// Stand-in for Minecraft's LootItemFunction: changes a stack that a loot entry yields.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

import java.util.function.BiFunction;

public interface LootItemFunction extends BiFunction<ItemStack, RandomSource, ItemStack> {
    interface Builder {
        /** build */
        LootItemFunction m_7453_();
    }
}

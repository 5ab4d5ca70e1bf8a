// Stand-in for Minecraft's LootItem: an entry that yields a stack of one item, changed by its functions.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.storage.loot.functions.LootItemFunction;

import java.util.ArrayList;
import java.util.List;

public class LootItem {
    /** lootTableItem */
    public static Builder m_79579_(ItemLike item) {
        return new Builder(item);
    }

    /**
     * Unlike the game's entry builder, this one can't set a weight, quality or conditions.
     */
    public static class Builder extends LootPoolEntryContainer.Builder<Builder> {
        private final ItemLike item;
        private final List<LootItemFunction> functions = new ArrayList<>();

        Builder(ItemLike item) {
            this.item = item;
        }

        /** apply */
        public Builder m_79078_(LootItemFunction.Builder function) {
            functions.add(function.m_7453_());
            return this;
        }

        @Override
        public LootPoolEntryContainer m_7512_() {
            List<LootItemFunction> applied = List.copyOf(functions);
            return random -> {
                ItemStack stack = new ItemStack(item);
                for (LootItemFunction function : applied) stack = function.apply(stack, random);
                return stack;
            };
        }
    }
}

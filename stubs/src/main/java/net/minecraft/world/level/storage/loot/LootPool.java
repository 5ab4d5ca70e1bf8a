// Stand-in for Minecraft's LootPool: rolls a number of times, each roll yielding one of its entries.
package net.minecraft.world.level.storage.loot;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootPoolEntryContainer;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

public class LootPool {
    private final NumberProvider rolls;
    private final List<LootPoolEntryContainer> entries;

    LootPool(NumberProvider rolls, List<LootPoolEntryContainer> entries) {
        this.rolls = rolls;
        this.entries = List.copyOf(entries);
    }

    /** lootPool */
    public static Builder m_79043_() {
        return new Builder();
    }

    /** Rolls the pool, giving each yielded stack to the output. */
    public void addRandomItems(Consumer<ItemStack> output, RandomSource random) {
        if (entries.isEmpty()) return;
        int n = Math.round(rolls.sample(random));
        // Each roll picks an entry uniformly, unlike Minecraft, which weighs entries by weight and
        // quality and adds luck-based bonus rolls.
        for (int i = 0; i < n; i++) output.accept(entries.get(random.m_188503_(entries.size())).create(random));
    }

    public static class Builder {
        private NumberProvider rolls = ConstantValue.m_165692_(1.0F);
        private final List<LootPoolEntryContainer> entries = new ArrayList<>();

        /** setRolls */
        public Builder m_165133_(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        /** add */
        public Builder m_79076_(LootPoolEntryContainer.Builder<?> entry) {
            entries.add(entry.m_7512_());
            return this;
        }

        /** build */
        public LootPool m_79082_() {
            return new LootPool(rolls, entries);
        }
    }
}

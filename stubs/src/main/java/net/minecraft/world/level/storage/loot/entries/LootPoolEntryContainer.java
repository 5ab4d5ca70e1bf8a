// Stand-in for Minecraft's LootPoolEntryContainer: one entry of a loot pool.
package net.minecraft.world.level.storage.loot.entries;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;

public interface LootPoolEntryContainer {
    /** The stack the entry yields. */
    ItemStack create(RandomSource random);

    abstract class Builder<T extends Builder<T>> {
        /** build */
        public abstract LootPoolEntryContainer m_7512_();
    }
}

// Stand-in for Minecraft's WeightedRandomList: picks an entry with a chance proportional to its weight.
package net.minecraft.util.random;

import net.minecraft.util.RandomSource;

import java.util.List;
import java.util.Optional;

public class WeightedRandomList<E extends WeightedEntry> {
    private final List<E> items;
    private final int totalWeight;

    private WeightedRandomList(List<? extends E> items) {
        this.items = List.copyOf(items);
        // The sum overflows silently here, while Minecraft throws when the weights total more than
        // Integer.MAX_VALUE.
        this.totalWeight = this.items.stream().mapToInt(WeightedEntry::m_142631_).sum();
    }

    /** create */
    public static <E extends WeightedEntry> WeightedRandomList<E> m_146328_(List<E> items) {
        return new WeightedRandomList<>(items);
    }

    /** isEmpty */
    public boolean m_146337_() {
        return items.isEmpty();
    }

    /** getRandom: empty when there are no entries or no weight */
    public Optional<E> m_216829_(RandomSource random) {
        if (totalWeight <= 0) return Optional.empty();
        int roll = random.m_188503_(totalWeight);
        for (E item : items) {
            roll -= item.m_142631_();
            if (roll < 0) return Optional.of(item);
        }
        return Optional.empty();
    }
}

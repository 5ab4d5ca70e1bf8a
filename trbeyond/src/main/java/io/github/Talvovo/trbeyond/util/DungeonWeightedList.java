/*
 * Picks a random value from weighted groups: add() appends entries holding a weight supplier, a
 * value list and a condition, and end() runs normalize() to turn each weight into a fraction of
 * its group's total. The groups are the entries whose condition tests true and those whose
 * condition tests false, summed separately in totalWeight. getRandom walks the entries matching
 * testValue, summing their weights until the draw falls at or below the running sum, then returns
 * a random value from that entry.
 */
package io.github.Talvovo.trbeyond.util;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.function.Supplier;

import net.minecraft.util.RandomSource;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DungeonWeightedList<T> {
    private final List<WeightedEntry<T>> entries = new ArrayList<>();
    private final WeightSummary totalWeight = new WeightSummary();
    /**
     * Set by add() and cleared by updateWeights(), so the sums are gathered once per batch of
     * additions.
     */
    private boolean dirty = false;

    private DungeonWeightedList() {};

    @NotNull
    public static <T> DungeonWeightedList<T> newList() {
        return new DungeonWeightedList<>();
    }

    public DungeonWeightedList<T> add(Supplier<Float> weight, @NotNull List<T> values) {
        return add(weight, values, () -> true);
    }

    public DungeonWeightedList<T> add(Supplier<Float> weight, @NotNull List<T> values, WeightedEntryCondition condition) {
        this.entries.add(new WeightedEntry<>(weight, values, condition));
        this.dirty = true;
        return this;
    }

    @Nullable
    public T getRandom(RandomSource random, boolean testValue) {
        if (entries.isEmpty()) return null;

        float chance = random.m_188501_();
        float acc = 0;
        var allowed = entries.stream()
                .filter(candidate -> candidate.condition().test() == testValue)
                .toList();
        // With matching weights 0.2, 0.5 and 0.3 and a draw of 0.6, acc goes 0.2 then 0.7, so the
        // second entry answers.
        for(WeightedEntry<T> entry : allowed) {
            acc += entry.weight().get();
            if (chance <= acc) {
                return entry.getRandom(random);
            }
        }

        // Reached when no entry matches, or when the draw exceeds their summed weight, for example
        // 0.9 against weights 0.3 and 0.4.
        return null;
    }

    private void updateWeights() {
        if (!dirty) return;

        // Each weight joins the enabled or disabled sum according to its condition at this moment,
        // and is added onto whatever totalWeight already holds.
        for (WeightedEntry<T> entry : entries) {
            if (entry.condition.test()) {
                totalWeight.increaseEnabledWeight(entry.weight().get());
            }
            else {
                totalWeight.increaseDisableWeight(entry.weight.get());
            }
        }

        dirty = false;
    }

    private void normalize() {
        updateWeights();

        if (entries.isEmpty()) return;

        for (int i = 0; i < this.entries.size(); i++) {
            var entry = entries.get(i);

            float weight = totalWeight.getWeight(entry.condition().test());
            // A group total of zero gives weight 0 instead of a division by zero.
            var testWeight = weight > 0 ? entry.weight.get() / weight : 0;

            // The new supplier returns the fixed fraction computed here, not later values of the
            // original supplier.
            this.entries.set(i, new WeightedEntry<>(() -> testWeight, entry.values(), entry.condition()));
        }

        // Both totals become 1, the sum of the normalized weights; a second end() with no add() in
        // between skips updateWeights, divides by 1 and leaves the weights unchanged.
        totalWeight.setDisableWeight(1);
        totalWeight.setEnabledWeight(1);
    }

    public DungeonWeightedList<T> end() {
        normalize();
        return this;
    }

    private static class WeightSummary {
        private float enabledWeight = 0;
        private float disableWeight = 0;

        public void increaseEnabledWeight(float value) {
            this.enabledWeight += value;
        }

        public void increaseDisableWeight(float value) {
            this.disableWeight += value;
        }

        public void setEnabledWeight(float enabledWeight) {
            this.enabledWeight = enabledWeight;
        }

        public void setDisableWeight(float disableWeight) {
            this.disableWeight = disableWeight;
        }

        public float getEnabledWeight() {
            return enabledWeight;
        }

        public float getDisableWeight() {
            return disableWeight;
        }

        public float getWeight(boolean value) {
            return value ? this.enabledWeight : this.disableWeight;
        }
    }

    public record WeightedEntry<T>(Supplier<Float> weight,
                                   List<T> values,
                                   WeightedEntryCondition condition)
    {
        @Nullable
        public T getRandom(@NotNull RandomSource randomSource) {
            return this.values().get(randomSource.m_188503_(this.values().size()));
        }
    }

    @FunctionalInterface
    public interface WeightedEntryCondition extends BooleanSupplier {
        boolean getAsBoolean();

        /**
         * Alias for getAsBoolean(), used when entries are grouped and filtered.
         */
        default boolean test() {
            return getAsBoolean();
        }
    }
}

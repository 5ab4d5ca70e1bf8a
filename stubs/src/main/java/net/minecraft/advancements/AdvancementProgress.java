// Stand-in for Minecraft's AdvancementProgress: which criteria of an advancement a player has been granted.
package net.minecraft.advancements;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class AdvancementProgress {
    private final List<String> criteria;
    private final Set<String> done = new LinkedHashSet<>();

    public AdvancementProgress(List<String> criteria) {
        this.criteria = criteria;
    }

    /** isDone: every criterion has been granted (an advancement without criteria is never done) */
    public boolean m_8193_() {
        return !criteria.isEmpty() && done.containsAll(criteria);
    }

    /** getRemainingCriteria */
    public Iterable<String> m_8219_() {
        List<String> remaining = new ArrayList<>(criteria);
        remaining.removeAll(done);
        return remaining;
    }

    /** grantProgress: false when the criterion is unknown or already granted */
    public boolean m_8196_(String criterion) {
        return criteria.contains(criterion) && done.add(criterion);
    }
}

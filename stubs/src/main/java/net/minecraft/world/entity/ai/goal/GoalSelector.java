// Stand-in for Minecraft's GoalSelector: a mob's goals by priority, stopped, started and ticked each server tick as Minecraft does.
package net.minecraft.world.entity.ai.goal;

import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.stream.Stream;

public class GoalSelector {
    private final Map<Goal.Flag, WrappedGoal> lockedFlags = new EnumMap<>(Goal.Flag.class);
    private final Set<WrappedGoal> availableGoals = new LinkedHashSet<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        availableGoals.add(new WrappedGoal(priority, goal));
    }

    /** removeGoal: stops it first when it runs */
    public void m_25363_(Goal goal) {
        availableGoals.stream().filter(g -> g.m_26015_() == goal && g.m_7620_()).forEach(WrappedGoal::m_8041_);
        availableGoals.removeIf(g -> g.m_26015_() == goal);
    }

    /** removeAllGoals */
    public void m_148096_() {
        availableGoals.clear();
    }

    /**
     * tick: stops the running goals that cannot continue; starts, in the order they were added, each other goal that
     * can be used and whose flags no running goal holds, or only interruptable goals of a lower priority (a larger
     * number), which stop; then ticks every running goal.
     */
    public void m_25373_() {
        for (WrappedGoal goal : availableGoals) {
            if (goal.m_7620_() && !goal.m_8045_()) goal.m_8041_();
        }
        lockedFlags.values().removeIf(goal -> !goal.m_7620_());
        for (WrappedGoal goal : availableGoals) {
            // Unlike Minecraft's selector, this one has no disabled flags, so no flag ever keeps a
            // usable goal from starting.
            if (!goal.m_7620_() && goal.m_7684_().stream().allMatch(flag -> !lockedFlags.containsKey(flag) || lockedFlags.get(flag).m_26002_(goal)) && goal.m_8036_()) {
                for (Goal.Flag flag : goal.m_7684_()) {
                    WrappedGoal holder = lockedFlags.put(flag, goal);
                    if (holder != null) holder.m_8041_();
                }
                goal.m_8056_();
            }
        }
        m_186081_(true);
    }

    /** tickRunningGoals: all the running goals, or only those that need an update every tick */
    public void m_186081_(boolean tickAllRunning) {
        for (WrappedGoal goal : availableGoals) {
            if (goal.m_7620_() && (tickAllRunning || goal.m_183429_())) goal.m_8037_();
        }
    }

    /** getAvailableGoals */
    public Set<WrappedGoal> m_148105_() {
        return availableGoals;
    }

    /** getRunningGoals */
    public Stream<WrappedGoal> m_25386_() {
        return availableGoals.stream().filter(WrappedGoal::m_7620_);
    }
}

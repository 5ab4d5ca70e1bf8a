// Stand-in for Minecraft's GoalSelector: holds a mob's goals by priority (the stand-in host runs no AI).
package net.minecraft.world.entity.ai.goal;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class GoalSelector {
    private final List<Map.Entry<Integer, Goal>> goals = new ArrayList<>();

    /** addGoal */
    public void m_25352_(int priority, Goal goal) {
        goals.add(Map.entry(priority, goal));
    }

    /** removeGoal */
    public void m_25363_(Goal goal) {
        goals.removeIf(e -> e.getValue() == goal);
    }

    public List<Map.Entry<Integer, Goal>> goals() {
        return goals;
    }
}

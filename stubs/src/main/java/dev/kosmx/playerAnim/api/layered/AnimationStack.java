// Stand-in for playerAnimator's AnimationStack: a player's animation layers by priority.
package dev.kosmx.playerAnim.api.layered;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AnimationStack implements IAnimation {
    private final List<Map.Entry<Integer, IAnimation>> layers = new ArrayList<>();

    /** Adds a layer at a priority; higher priorities sit on top. */
    public void addAnimLayer(int priority, IAnimation layer) {
        int index = 0;
        while (index < layers.size() && layers.get(index).getKey() <= priority) index++;
        layers.add(index, Map.entry(priority, layer));
    }

    /** Removes a layer. */
    public boolean removeLayer(IAnimation layer) {
        return layers.removeIf(entry -> entry.getValue() == layer);
    }

    /** Removes every layer at a priority. */
    public boolean removeLayer(int priority) {
        return layers.removeIf(entry -> entry.getKey() == priority);
    }

    /** The layers from bottom to top. */
    public List<IAnimation> getLayers() {
        List<IAnimation> list = new ArrayList<>();
        for (Map.Entry<Integer, IAnimation> entry : layers) list.add(entry.getValue());
        return list;
    }

    @Override
    public boolean isActive() {
        for (Map.Entry<Integer, IAnimation> entry : layers) {
            if (entry.getValue().isActive()) return true;
        }
        return false;
    }
}

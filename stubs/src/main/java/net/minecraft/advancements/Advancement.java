// Stand-in for Minecraft's Advancement: an id and the names of its criteria (all of them are required), with the
// item conditions of its minecraft:inventory_changed criteria.
package net.minecraft.advancements;

import net.minecraft.resources.ResourceLocation;

import java.util.List;
import java.util.Map;

public class Advancement {
    private final ResourceLocation id;
    private final List<String> criteria;
    private final Map<String, List<List<ResourceLocation>>> inventoryChanged;

    public Advancement(ResourceLocation id, List<String> criteria, Map<String, List<List<ResourceLocation>>> inventoryChanged) {
        this.id = id;
        this.criteria = List.copyOf(criteria);
        this.inventoryChanged = Map.copyOf(inventoryChanged);
    }

    /** getId */
    public ResourceLocation m_138327_() {
        return id;
    }

    /** The criterion names. */
    public List<String> criteria() {
        return criteria;
    }

    /** Each minecraft:inventory_changed criterion by name, with its item conditions: each the item ids one stack may be. */
    public Map<String, List<List<ResourceLocation>>> inventoryChanged() {
        return inventoryChanged;
    }

    @Override
    public String toString() {
        return "Advancement[" + id + "]";
    }
}

// Stand-in for Minecraft's ItemProperties: the item model properties registered per item.
package net.minecraft.client.renderer.item;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import java.util.HashMap;
import java.util.Map;

public class ItemProperties {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    /** register (public through Forge's access transformer), under the name this project calls */
    public static ClampedItemPropertyFunction register(Item item, ResourceLocation name, ClampedItemPropertyFunction property) {
        PROPERTIES.computeIfAbsent(item, i -> new HashMap<>()).put(name, property);
        return property;
    }

    /** The number of item properties registered, counted per item (stand-in accessor). */
    public static int count() {
        return PROPERTIES.values().stream().mapToInt(Map::size).sum();
    }

    /** getProperty */
    public static ClampedItemPropertyFunction m_117829_(ItemStack stack, ResourceLocation name) {
        // Only per-item properties; Minecraft first checks generic ones such as damage.
        Map<ResourceLocation, ClampedItemPropertyFunction> map = PROPERTIES.get(stack.m_41720_());
        return map == null ? null : map.get(name);
    }
}

// Stand-in for Minecraft's Stats: only the stat types and custom stats this project names.
package net.minecraft.stats;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;

public class Stats {
    /** CUSTOM */
    public static final StatType<ResourceLocation> f_12988_ = new StatType<>("minecraft:custom");
    /** ITEM_USED */
    public static final StatType<Item> f_12982_ = new StatType<>("minecraft:used");
    /** OPEN_CHEST */
    public static final ResourceLocation f_12968_ = new ResourceLocation("open_chest");
}

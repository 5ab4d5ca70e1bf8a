// Stand-in for Minecraft's MapItem: filled maps with their saved data; no map colours are drawn here.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.saveddata.maps.MapItemSavedData;

public class MapItem extends Item {
    public MapItem(Item.Properties properties) {
        super(properties);
    }

    /** create: a filled map centred on x, z, with new saved data */
    public static ItemStack m_42886_(Level level, int x, int z, byte scale, boolean trackingPosition, boolean unlimitedTracking) {
        ItemStack stack = new ItemStack(Items.f_42573_);
        ServerLevel overworld = level.m_7654_().m_129783_();
        int id = overworld.m_7354_();
        overworld.m_142325_("map_" + id, MapItemSavedData.m_164780_(x, z, scale, trackingPosition, unlimitedTracking, level.m_46472_()));
        stack.m_41784_().m_128405_("map", id);
        return stack;
    }

    /** getMapId */
    public static Integer m_151131_(ItemStack stack) {
        // Any "map" tag counts here; Minecraft needs a numeric one.
        return stack.m_41782_() && stack.m_41783_().m_128441_("map") ? stack.m_41783_().m_128451_("map") : null;
    }

    /** renderBiomePreviewMap: draws the map's colours; the stand-in host draws nothing */
    public static void m_42850_(ServerLevel level, ItemStack stack) {
    }
}

/*
 * A map item type that passes its item properties straight to the vanilla map item.
 */
package com.quavenex.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.MapItem;

public class StructureMapItem extends MapItem {

    public StructureMapItem(Item.Properties properties) {
        super(properties);
    }

}

// Stand-in for tensura's SimpleBowItem: a bow item.
package com.github.manasmods.tensura.item.templates;

import net.minecraft.world.item.BowItem;

public class SimpleBowItem extends BowItem {
    public SimpleBowItem(Properties properties) {
        super(properties);
    }
}

// Stand-in for tensura's SimpleShieldItem: a shield item.
package com.github.manasmods.tensura.item.templates;

import net.minecraft.world.item.ShieldItem;

public class SimpleShieldItem extends ShieldItem {
    public SimpleShieldItem(Properties properties) {
        super(properties);
    }
}

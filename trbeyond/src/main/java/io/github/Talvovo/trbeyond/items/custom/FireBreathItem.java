package io.github.Talvovo.trbeyond.items.custom;

import net.minecraft.world.item.Item;

/**
 * The look of the baby dragon's fire breath: FireBreathEntity hands this item to ThrownItemRenderer.
 * It is in no creative tab and has no use of its own.
 */
public class FireBreathItem extends Item {
    /**
     * Default properties only: no tab, rarity or stack size set.
     */
    public FireBreathItem() {
        super(new Properties());
    }
}

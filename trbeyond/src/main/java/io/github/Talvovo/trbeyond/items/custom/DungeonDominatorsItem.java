package io.github.Talvovo.trbeyond.items.custom;

import net.minecraft.world.item.Item;

/**
 * Item standing for the dungeon dominators (living armor, Milim slime, baby dragon, mage, skull
 * night); it is in no creative tab and has no use of its own.
 */
public class DungeonDominatorsItem extends Item {
    /**
     * Stacks up to 64; no tab or rarity is set here.
     */
    public DungeonDominatorsItem() {
        super(new Properties().m_41487_(64));
    }
}

// Stand-in for Minecraft's InventoryCarrier: an entity that carries a container.
package net.minecraft.world.entity.npc;

import net.minecraft.world.SimpleContainer;

public interface InventoryCarrier {
    /** getInventory */
    SimpleContainer m_35311_();
}

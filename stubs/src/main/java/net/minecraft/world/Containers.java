// Stand-in for Minecraft's Containers: drops a container's contents as item entities.
package net.minecraft.world;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Containers {
    /** dropContents: each non-empty slot becomes an item entity at the block's centre */
    public static void m_19002_(Level level, BlockPos pos, Container container) {
        for (int i = 0; i < container.m_6643_(); i++) {
            m_18992_(level, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, container.m_8020_(i));
        }
    }

    /** dropItemStack */
    public static void m_18992_(Level level, double x, double y, double z, ItemStack stack) {
        if (stack.m_41619_() || level.m_5776_()) return;
        // This stub drops one entity holding a copy, while Minecraft splits the stack and scatters
        // the pieces.
        level.m_7967_(new ItemEntity(level, x, y, z, stack.m_41777_()));
    }
}

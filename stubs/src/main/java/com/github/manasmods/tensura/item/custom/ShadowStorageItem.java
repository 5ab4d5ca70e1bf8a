// Stand-in for tensura's ShadowStorageItem: an item holding a stored creature (its entity NBT under "EntityData").
package com.github.manasmods.tensura.item.custom;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class ShadowStorageItem extends Item {
    public ShadowStorageItem(Properties properties) {
        super(properties);
    }

    /** Releases the stored creature at the block position; the stack keeps no creature afterwards. */
    public void m_142131_(Player player, ServerLevel level, ItemStack stack, BlockPos pos) {
        CompoundTag tag = stack.m_41783_();
        if (tag == null || !tag.m_128441_("EntityData")) return;
        Entity entity = EntityType.m_20645_(tag.m_128469_("EntityData"), level, e -> {
            e.m_7678_(pos.m_123341_() + 0.5D, pos.m_123342_(), pos.m_123343_() + 0.5D, e.m_146908_(), e.m_146909_());
            return e;
        });
        if (entity != null && level.m_7967_(entity)) tag.m_128473_("EntityData");
    }
}

/*
 * Defines a CreativeModeTab subclass with one shared instance labelled "trbeyond.main". Its
 * m_6976_ builds a fresh stack from BeyondItems.REVIVAL_BRACELET.
 */
package io.github.Talvovo.trbeyond.items;

import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import org.jetbrains.annotations.NotNull;

public class BeyondItemGroup extends CreativeModeTab
{
    public final static BeyondItemGroup BEYOND_ITEMS = new BeyondItemGroup("trbeyond.main");

    public BeyondItemGroup(String label)
    {
        super(label);
    }

    @NotNull
    @Override
    public ItemStack m_6976_()
    {
        // A new ItemStack is built on every call from the registry object's current item.
        return new ItemStack((ItemLike) BeyondItems.REVIVAL_BRACELET.get());
    }
}

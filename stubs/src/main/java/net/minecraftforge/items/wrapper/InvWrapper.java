// Stand-in for Forge's InvWrapper: the item handler that container block entities expose.
package net.minecraftforge.items.wrapper;

import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.items.IItemHandler;
import net.minecraftforge.items.ItemStackHandler;

public class InvWrapper implements IItemHandler {
    private final Container inv;

    public InvWrapper(Container inv) {
        this.inv = inv;
    }

    @Override
    public int getSlots() {
        return inv.m_6643_();
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return inv.m_8020_(slot);
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // The container's canPlaceItem is never asked, unlike Forge's InvWrapper, which returns
        // stacks the container rejects.
        return ItemStackHandler.insert(inv.m_8020_(slot), stack, inv.m_6893_(), s -> set(slot, s), simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return ItemStackHandler.extract(inv.m_8020_(slot), amount, s -> set(slot, s), simulate);
    }

    private void set(int slot, ItemStack stack) {
        inv.m_6836_(slot, stack);
        inv.m_6596_();
    }
}

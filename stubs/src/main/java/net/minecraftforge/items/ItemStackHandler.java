// Stand-in for Forge's ItemStackHandler: an item handler over its own slots.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

import java.util.Arrays;
import java.util.Objects;
import java.util.function.Consumer;

public class ItemStackHandler implements IItemHandler {
    protected final ItemStack[] stacks;

    public ItemStackHandler(int size) {
        stacks = new ItemStack[size];
        Arrays.fill(stacks, ItemStack.f_41583_);
    }

    @Override
    public int getSlots() {
        return stacks.length;
    }

    @Override
    public ItemStack getStackInSlot(int slot) {
        return stacks[slot];
    }

    @Override
    public ItemStack insertItem(int slot, ItemStack stack, boolean simulate) {
        // The slot limit is fixed at 64, with no item-validity check and no change callback,
        // unlike Forge, which uses getSlotLimit, isItemValid and onContentsChanged here.
        return insert(stacks[slot], stack, 64, s -> stacks[slot] = s, simulate);
    }

    @Override
    public ItemStack extractItem(int slot, int amount, boolean simulate) {
        return extract(stacks[slot], amount, s -> stacks[slot] = s, simulate);
    }

    /** Shared slot logic (also used by InvWrapper): adds the stack to the slot's current stack when they match; returns the remainder. */
    public static ItemStack insert(ItemStack current, ItemStack stack, int slotLimit, Consumer<ItemStack> setter, boolean simulate) {
        if (stack.m_41619_()) return ItemStack.f_41583_;
        boolean empty = current.m_41619_();
        // Only item and tag are compared, whereas Forge's stack matching also requires compatible
        // capabilities.
        if (!empty && (current.m_41720_() != stack.m_41720_() || !Objects.equals(current.m_41783_(), stack.m_41783_()))) return stack;
        int limit = Math.min(slotLimit, stack.m_41720_().m_41459_()) - (empty ? 0 : current.m_41613_());
        if (limit <= 0) return stack;
        int moved = Math.min(limit, stack.m_41613_());
        if (!simulate) {
            ItemStack result = empty ? stack.m_41777_() : current;
            if (empty) result.m_41764_(moved);
            else result.m_41769_(moved);
            setter.accept(result);
        }
        if (moved == stack.m_41613_()) return ItemStack.f_41583_;
        ItemStack rest = stack.m_41777_();
        rest.m_41764_(stack.m_41613_() - moved);
        return rest;
    }

    /** Shared slot logic: takes up to amount items from the slot's current stack; returns them. */
    public static ItemStack extract(ItemStack current, int amount, Consumer<ItemStack> setter, boolean simulate) {
        if (amount <= 0 || current.m_41619_()) return ItemStack.f_41583_;
        int taken = Math.min(amount, current.m_41613_());
        ItemStack out = current.m_41777_();
        out.m_41764_(taken);
        if (!simulate) {
            ItemStack left = current.m_41777_();
            left.m_41764_(current.m_41613_() - taken);
            setter.accept(left.m_41619_() ? ItemStack.f_41583_ : left);
        }
        return out;
    }
}

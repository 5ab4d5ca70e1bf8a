// Stand-in for Minecraft's Inventory: a player's 36 main slots, 4 armour slots and the offhand slot.
package net.minecraft.world.entity.player;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.Container;
import net.minecraft.world.item.ItemStack;

import java.util.List;
import java.util.Objects;

public class Inventory implements Container {
    public final NonNullList<ItemStack> f_35974_ = NonNullList.m_122780_(36, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35975_ = NonNullList.m_122780_(4, ItemStack.f_41583_);
    public final NonNullList<ItemStack> f_35976_ = NonNullList.m_122780_(1, ItemStack.f_41583_);
    private final List<NonNullList<ItemStack>> compartments = List.of(f_35974_, f_35975_, f_35976_);
    public int f_35977_;
    public final Player f_35978_;

    /** tick: each stack's inventoryTick, "selected" when its index is the selected hotbar slot */
    public void m_36068_() {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (!list.get(i).m_41619_()) list.get(i).m_41666_(f_35978_.f_19853_, f_35978_, i, f_35977_ == i);
            }
        }
    }

    public Inventory(Player player) {
        this.f_35978_ = player;
    }

    /** getSelected: the stack in the selected hotbar slot */
    public ItemStack m_36056_() {
        return f_35977_ >= 0 && f_35977_ < 9 ? f_35974_.get(f_35977_) : ItemStack.f_41583_;
    }

    private static boolean sameItemSameTags(ItemStack a, ItemStack b) {
        return !a.m_41619_() && a.m_41720_() == b.m_41720_() && Objects.equals(a.m_41783_(), b.m_41783_());
    }

    /** getFreeSlot: the first empty main slot, or -1 */
    public int m_36062_() {
        for (int i = 0; i < f_35974_.size(); i++) if (f_35974_.get(i).m_41619_()) return i;
        return -1;
    }

    /** findSlotMatchingItem: the first main slot holding the same item and tag, or -1 */
    public int m_36030_(ItemStack stack) {
        for (int i = 0; i < f_35974_.size(); i++) if (sameItemSameTags(f_35974_.get(i), stack)) return i;
        return -1;
    }

    /** add: merges into matching stacks, then free slots; shrinks the stack by what went in; true if all did */
    public boolean m_36054_(ItemStack stack) {
        if (stack.m_41619_()) return false;
        int count = stack.m_41613_();
        int max = stack.m_41720_().m_41459_();
        // Merges only into main slots in index order; Minecraft tries the selected slot and
        // offhand first.
        for (int pass = 0; pass < 2 && !stack.m_41619_(); pass++) {
            for (int i = 0; i < f_35974_.size() && !stack.m_41619_(); i++) {
                ItemStack slot = f_35974_.get(i);
                if (pass == 0 && sameItemSameTags(slot, stack) && slot.m_41613_() < max) {
                    int moved = Math.min(max - slot.m_41613_(), stack.m_41613_());
                    slot.m_41769_(moved);
                    stack.m_41774_(moved);
                } else if (pass == 1 && slot.m_41619_()) {
                    int moved = Math.min(max, stack.m_41613_());
                    ItemStack put = stack.m_41777_();
                    put.m_41764_(moved);
                    f_35974_.set(i, put);
                    stack.m_41774_(moved);
                }
            }
        }
        if (stack.m_41613_() < count) itemEntered();
        return stack.m_41619_();
    }

    /** What the server player's inventory listener does when an item enters: the inventory_changed trigger. */
    private void itemEntered() {
        if (f_35978_ instanceof net.minecraft.server.level.ServerPlayer player) player.m_8960_().inventoryChanged(this);
    }

    /** placeItemBackInInventory: adds the stack, dropping what does not fit */
    public void m_150079_(ItemStack stack) {
        m_36054_(stack);
        if (!stack.m_41619_()) f_35978_.m_36176_(stack, false);
    }

    /** removeItem: takes the very stack out of whichever slot holds it */
    public void m_36057_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments) {
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) == stack) {
                    list.set(i, ItemStack.f_41583_);
                    return;
                }
            }
        }
    }

    /** contains: whether a stack of the same item and tag is anywhere in the inventory */
    public boolean m_36063_(ItemStack stack) {
        for (NonNullList<ItemStack> list : compartments)
            for (ItemStack s : list) if (sameItemSameTags(s, stack)) return true;
        return false;
    }

    /** getArmor */
    public ItemStack m_36052_(int slot) {
        return f_35975_.get(slot);
    }

    @Override
    public int m_6643_() {
        return f_35974_.size() + f_35975_.size() + f_35976_.size();
    }

    @Override
    public boolean m_7983_() {
        for (NonNullList<ItemStack> list : compartments)
            for (ItemStack s : list) if (!s.m_41619_()) return false;
        return true;
    }

    private NonNullList<ItemStack> listFor(int[] slot) {
        for (NonNullList<ItemStack> list : compartments) {
            if (slot[0] < list.size()) return list;
            slot[0] -= list.size();
        }
        return null;
    }

    @Override
    public ItemStack m_8020_(int slot) {
        int[] s = {slot};
        NonNullList<ItemStack> list = listFor(s);
        return list == null ? ItemStack.f_41583_ : list.get(s[0]);
    }

    @Override
    public ItemStack m_7407_(int slot, int count) {
        ItemStack stack = m_8020_(slot);
        if (stack.m_41619_() || count <= 0) return ItemStack.f_41583_;
        ItemStack taken = stack.m_41777_();
        taken.m_41764_(Math.min(count, stack.m_41613_()));
        stack.m_41774_(taken.m_41613_());
        if (stack.m_41619_()) m_6836_(slot, ItemStack.f_41583_);
        return taken;
    }

    @Override
    public ItemStack m_8016_(int slot) {
        ItemStack stack = m_8020_(slot);
        m_6836_(slot, ItemStack.f_41583_);
        return stack;
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        int[] s = {slot};
        NonNullList<ItemStack> list = listFor(s);
        if (list != null) list.set(s[0], stack);
        if (!stack.m_41619_()) itemEntered();
    }

    /**
     * Does nothing; Minecraft counts changes here.
     */
    @Override
    public void m_6596_() {
    }

    /**
     * No distance check, unlike Minecraft.
     */
    @Override
    public boolean m_6542_(Player player) {
        return player == f_35978_ && f_35978_.m_6084_();
    }

    @Override
    public void m_6211_() {
        for (NonNullList<ItemStack> list : compartments) list.clear();
    }

    /** save: the non-empty slots, each with its slot number */
    public ListTag m_36026_(ListTag tag) {
        for (int i = 0; i < m_6643_(); i++) {
            ItemStack stack = m_8020_(i);
            if (stack.m_41619_()) continue;
            CompoundTag slot = new CompoundTag();
            // Flat index 0 to 40; Minecraft saves armour as 100 to 103 and offhand as 150.
            slot.m_128405_("Slot", i);
            stack.m_41739_(slot);
            tag.add(slot);
        }
        return tag;
    }

    /** load */
    public void m_36035_(ListTag tag) {
        m_6211_();
        for (int i = 0; i < tag.size(); i++) {
            CompoundTag slot = tag.m_128728_(i);
            // A Minecraft-style slot of 100 or more finds no list and is dropped.
            m_6836_(slot.m_128451_("Slot"), ItemStack.m_41712_(slot));
        }
    }
}

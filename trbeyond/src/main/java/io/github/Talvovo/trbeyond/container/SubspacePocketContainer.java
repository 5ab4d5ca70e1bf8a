/*
 * Holds a fixed number of ordinary item slots, plus a separate list of "subordinate" slots, and
 * caps stack size at a value the caller chooses. Callers check canStoreSubordinate before
 * storeSubordinate, then read back with getFirstSubordinateItemIndex and getSubordinateItem. Both
 * slot groups are saved into one ListTag and restored from it, told apart by the boolean "s" flag
 * stored beside each "Slot" index.
 */
package io.github.Talvovo.trbeyond.container;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;

public class SubspacePocketContainer extends SimpleContainer {
    /**
     * Returned by the m_6893_ override in place of the SimpleContainer default.
     */
    private final int maxStackSize;
    private final int subordinateCapacity;
    private final NonNullList<ItemStack> subordinates;

    public SubspacePocketContainer(int size, int stackSize, int subordinateCapacity){
        super(size);
        this.maxStackSize = stackSize;
        this.subordinateCapacity = subordinateCapacity;
        // Every subordinate slot starts as the ItemStack.f_41583_ constant. A slot counts as free
        // only while it holds that very instance, since every check below compares by reference.
        this.subordinates = NonNullList.m_122780_(subordinateCapacity, ItemStack.f_41583_);
    }

    @Override
    public int m_6893_() {
        return maxStackSize;
    }

    public boolean canStoreSubordinate(){
        for (int i = 0; i < subordinates.size(); i++) {
            if(subordinates.get(i) == ItemStack.f_41583_) return true;
        }
        return false;
    }

    /**
     * Puts the stack in the lowest free subordinate slot. When none is free it returns without
     * storing anything, so call canStoreSubordinate first if that matters.
     */
    public void storeSubordinate(ItemStack shadow){
        for (int i = 0; i < subordinates.size(); i++) {
            if(subordinates.get(i) == ItemStack.f_41583_) {
                setSubordinateItem(i, shadow);
                return;
            }
        }
    }

    public int getSubordinateCapacity(){
        return subordinateCapacity;
    }

    /**
     * Returns the lowest occupied subordinate index, or -1 when all are free;
     * getSubordinateItem(-1) then yields ItemStack.f_41583_.
     */
    public int getFirstSubordinateItemIndex(){
        for (int i = 0; i < subordinates.size(); i++) {
            if(subordinates.get(i) != ItemStack.f_41583_) return i;
        }
        return -1;
    }

    public void setSubordinateItem(int index, ItemStack stack){
        // Unlike getSubordinateItem, this does not clamp an index outside 0 to
        // subordinateCapacity-1.
        subordinates.set(index, stack);
    }

    public ItemStack getSubordinateItem(int index){
        return index >= 0 && index < subordinates.size() ? subordinates.get(index) : ItemStack.f_41583_;
    }

    public void removeSubordinateItem(int index){
        setSubordinateItem(index, ItemStack.f_41583_);
    }

    @Override
    public void m_7797_(ListTag tag) {
        // Both groups are cleared first, so slots absent from the tag end up empty rather than
        // keeping their old contents.
        for(int i = 0; i < this.m_6643_(); ++i) {
            this.m_6836_(i, ItemStack.f_41583_);
        }
        for (int i = 0; i < this.getSubordinateCapacity(); i++) {
            this.setSubordinateItem(i, ItemStack.f_41583_);
        }

        for(int i = 0; i < tag.size(); ++i) {
            CompoundTag compoundtag = tag.m_128728_(i);
            int j = compoundtag.m_128451_("Slot");
            // "s" marks entries that belong to the subordinate slots
            boolean isSubordinate = compoundtag.m_128471_("s");
            // Indices at or past a group's size are skipped. Main and subordinate indices overlap,
            // so Slot 0 can appear twice, once for each group.
            if(isSubordinate && j < subordinates.size()) {
                ItemStack shadow = ItemStack.m_41712_(compoundtag);
                subordinates.set(j, shadow);
            }
            if(!isSubordinate && j < this.m_6643_()) {
                ItemStack item = ItemStack.m_41712_(compoundtag);
                this.m_6836_(j, item);
            }

        }
    }

    @Override
    public ListTag m_7927_() {
        ListTag storageNbt = new ListTag();

        for(int i = 0; i < this.m_6643_(); ++i) {
            ItemStack itemStack = this.m_8020_(i);
            // Stacks for which m_41619_ is true are not written, and loading leaves those slots at
            // ItemStack.f_41583_ after its reset.
            if (!itemStack.m_41619_()) {
                CompoundTag itemTag = new CompoundTag();
                itemTag.m_128405_("Slot", i);
                itemTag.m_128379_("s", false);
                itemStack.m_41739_(itemTag);
                storageNbt.add(itemTag);
            }
        }
        // Store subordinates in this tag as well
        for(int i = 0; i < subordinates.size(); ++i) {
            ItemStack subordinateItem = this.getSubordinateItem(i);
            if (!subordinateItem.m_41619_()) {
                CompoundTag subordinateTag= new CompoundTag();
                // Example: main slot 3 and subordinate slot 0, each holding an item, give two
                // entries: {Slot:3, s:false} and {Slot:0, s:true}.
                subordinateTag.m_128405_("Slot", i);
                subordinateTag.m_128379_("s", true);
                subordinateItem.m_41739_(subordinateTag);
                storageNbt.add(subordinateTag);
            }
        }
        return storageNbt;
    }
}

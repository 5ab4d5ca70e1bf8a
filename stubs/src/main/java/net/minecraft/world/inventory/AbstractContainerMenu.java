// Stand-in for Minecraft's AbstractContainerMenu: the slots of an open menu, the carried stack and stack moving.
package net.minecraft.world.inventory;

import net.minecraft.core.NonNullList;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public abstract class AbstractContainerMenu {
    public final NonNullList<Slot> f_38839_ = NonNullList.m_122779_();
    public final int f_38840_;
    private final MenuType<?> menuType;
    private ItemStack carried = ItemStack.f_41583_;
    private int stateId;

    protected AbstractContainerMenu(MenuType<?> menuType, int containerId) {
        this.menuType = menuType;
        this.f_38840_ = containerId;
    }

    /** getType */
    public MenuType<?> m_6772_() {
        if (menuType == null) throw new UnsupportedOperationException("Unable to construct this menu by type");
        return menuType;
    }

    /** checkContainerSize */
    protected static void m_38869_(Container container, int minSize) {
        if (container.m_6643_() < minSize) throw new IllegalArgumentException("Container size " + container.m_6643_() + " is smaller than expected " + minSize);
    }

    /** addSlot */
    protected Slot m_38897_(Slot slot) {
        slot.f_40219_ = f_38839_.size();
        f_38839_.add(slot);
        return slot;
    }

    /** quickMoveStack */
    public abstract ItemStack m_7648_(Player player, int index);

    /** stillValid */
    public abstract boolean m_6875_(Player player);

    /** removed: the carried stack goes back to the player */
    public void m_6877_(Player player) {
        if (!carried.m_41619_()) {
            // Minecraft puts the carried stack back into the inventory while the player is alive
            // and connected, dropping it only otherwise; this stub always drops it.
            player.m_36176_(carried, false);
            carried = ItemStack.f_41583_;
        }
    }

    /** slotsChanged */
    public void m_6199_(Container container) {
    }

    /** incrementStateId: the menu's content version, bumped on each change (wraps at 32767) */
    public int m_182423_() {
        stateId = stateId + 1 & 32767;
        return stateId;
    }

    /** getCarried */
    public ItemStack m_142621_() {
        return carried;
    }

    /**
     * clicked: a plain left click swaps or merges the carried stack with the slot, a quick move moves the slot's
     * stack, a swap exchanges it with a hotbar slot.
     */
    public void m_150430_(int slotId, int button, ClickType clickType, Player player) {
        // Clicks outside the slots are ignored, so the carried stack is never thrown as in
        // Minecraft; CLONE, THROW, QUICK_CRAFT and PICKUP_ALL also do nothing here.
        if (slotId < 0 || slotId >= f_38839_.size()) return;
        Slot slot = f_38839_.get(slotId);
        if (clickType == ClickType.QUICK_MOVE) {
            // Minecraft repeats the quick move while it returns a stack matching what is left in
            // the slot; this stub moves once.
            m_7648_(player, slotId);
        } else if (clickType == ClickType.SWAP) {
            ItemStack hotbar = player.m_150109_().m_8020_(button);
            ItemStack here = slot.m_7993_();
            if (slot.m_8010_(player) && (hotbar.m_41619_() || slot.m_5857_(hotbar))) {
                player.m_150109_().m_6836_(button, here);
                slot.m_5852_(hotbar);
            }
        } else if (clickType == ClickType.PICKUP) {
            ItemStack here = slot.m_7993_();
            if (carried.m_41619_()) {
                if (!here.m_41619_() && slot.m_8010_(player)) {
                    carried = slot.m_6201_(button == 0 ? here.m_41613_() : (here.m_41613_() + 1) / 2);
                    slot.m_142406_(player, carried);
                }
            } else if (slot.m_5857_(carried)) {
                if (here.m_41619_()) {
                    int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried));
                    slot.m_5852_(carried.m_41620_(n));
                } else if (ItemStack.m_150942_(here, carried)) {
                    int n = Math.min(button == 0 ? carried.m_41613_() : 1, slot.m_5866_(carried) - here.m_41613_());
                    if (n > 0) {
                        here.m_41769_(n);
                        carried.m_41774_(n);
                        slot.m_6654_();
                    }
                } else if (slot.m_8010_(player) && carried.m_41613_() <= slot.m_5866_(carried)) {
                    slot.m_5852_(carried);
                    carried = here;
                }
            }
        }
    }

    /**
     * moveItemStackTo: merges the stack into matching stacks of the slots in [start, end), then puts the rest in
     * the first empty slot that takes it.
     */
    protected boolean m_38903_(ItemStack stack, int start, int end, boolean reverse) {
        boolean moved = false;
        if (stack.m_41753_()) {
            for (int i = reverse ? end - 1 : start; !stack.m_41619_() && (reverse ? i >= start : i < end); i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                ItemStack here = slot.m_7993_();
                if (!here.m_41619_() && ItemStack.m_150942_(stack, here)) {
                    int total = here.m_41613_() + stack.m_41613_();
                    int max = slot.m_5866_(stack);
                    if (total <= max) {
                        stack.m_41764_(0);
                        here.m_41764_(total);
                        slot.m_6654_();
                        moved = true;
                    } else if (here.m_41613_() < max) {
                        stack.m_41774_(max - here.m_41613_());
                        here.m_41764_(max);
                        slot.m_6654_();
                        moved = true;
                    }
                }
            }
        }
        if (!stack.m_41619_()) {
            for (int i = reverse ? end - 1 : start; reverse ? i >= start : i < end; i += reverse ? -1 : 1) {
                Slot slot = f_38839_.get(i);
                if (slot.m_7993_().m_41619_() && slot.m_5857_(stack)) {
                    slot.m_5852_(stack.m_41620_(Math.min(stack.m_41613_(), slot.m_5866_(stack))));
                    moved = true;
                    break;
                }
            }
        }
        return moved;
    }

    /** getRedstoneSignalFromContainer: 0 when empty, else 1 + 14 x fullness */
    public static int m_38938_(Container container) {
        if (container == null) return 0;
        float fullness = 0.0F;
        boolean any = false;
        for (int i = 0; i < container.m_6643_(); i++) {
            ItemStack stack = container.m_8020_(i);
            if (!stack.m_41619_()) {
                fullness += (float) stack.m_41613_() / Math.min(container.m_6893_(), stack.m_41741_());
                any = true;
            }
        }
        return container.m_6643_() == 0 ? 0 : (int) Math.floor(fullness / container.m_6643_() * 14.0F) + (any ? 1 : 0);
    }
}

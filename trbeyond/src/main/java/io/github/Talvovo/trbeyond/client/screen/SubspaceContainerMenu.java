/*
 * Builds the menu for a subspace pocket item. The pocket's stored items are loaded from the item's
 * "SpatialStorage" tag into a SubspacePocketContainer, and each change to that container is
 * written back to the same tag. The menu adds 36 player slots first, then the subordinate row,
 * then the storage grid. The quick-move and merge logic treat index 36 as the fixed boundary
 * between player slots and pocket slots. Transfer limits come from each slot's maximum rather than
 * the item's usual stack size, so shift-clicks, number-key swaps and closing the menu split stacks
 * to fit the receiving side.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.item.food.HealingPotionItem;

import io.github.Talvovo.trbeyond.client.screen.slot.SubordinateSlot;
import io.github.Talvovo.trbeyond.client.screen.slot.SubspaceSlot;
import io.github.Talvovo.trbeyond.container.SubspacePocketContainer;
import io.github.Talvovo.trbeyond.items.custom.SubspacePocketItem;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ClickType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec2;

import org.jetbrains.annotations.NotNull;

public class SubspaceContainerMenu extends AbstractContainerMenu
{
    /**
     * Shared by both pocket slot groups; its size also decides the layout offsets here and the
     * background chosen by the screen.
     */
    private final SubspacePocketContainer container;
    /**
     * Kept by reference so closing can write its tag and isThisContainerItem can match this exact
     * stack.
     */
    private final ItemStack storageItem;

    /**
     * Client-side factory: the opening stack is read from the packet's extra data and the player
     * is taken from the inventory.
     */
    public static SubspaceContainerMenu fromNetwork(int id, Inventory inv, FriendlyByteBuf extraData) {
        return new SubspaceContainerMenu(id, inv, inv.f_35978_, extraData.m_130267_());
    }

    public SubspaceContainerMenu(int pContainerId, Inventory inv, Player player, ItemStack itemStack)
    {
        super(BeyondMenus.SUBSPACE_CONTAINER_MENU.get(), pContainerId);
        if (itemStack.m_41720_() instanceof SubspacePocketItem subspacePocketItem) {
            // Capacities come from the pocket item. The anonymous override re-serialises the whole
            // container into the item tag on every change, so the stored contents follow the menu
            // as it is edited.
            this.container = new SubspacePocketContainer(subspacePocketItem.storageCapacity, subspacePocketItem.maxStackSize, subspacePocketItem.subordinateCapacity)
            {
                @Override
                public void m_6596_()
                {
                    itemStack.m_41784_().m_128365_("SpatialStorage", m_7927_());
                }
            };
            // Restores earlier contents from the compound list (tag type 10) under the same key
            // the override writes.
            this.container.m_7797_(itemStack.m_41784_().m_128437_("SpatialStorage", 10));
        }
        else {
            // Any other stack gets a default 9/64/9 container without the override, so its
            // contents reach the stack's tag only when the menu closes.
            this.container = new SubspacePocketContainer(9, 64, 9);
        }
        this.storageItem = itemStack;
        this.m_38869_(container, container.m_6643_());
        this.container.m_5856_(player);

        // Player slots are added first so they take menu indexes 0-35, which m_7648_ and m_38903_
        // rely on.
        this.addPlayerInventory(inv);
        this.addPlayerHotbar(inv);
        this.addSubordinateSlots();
        this.addSpatialSlots();
    }

    private void addPlayerInventory(Inventory inventory)
    {
        Vec2 offset = getInventoryOffset();
        // Three rows of nine cover inventory indexes 9-35; for an 18-slot pocket the first slot
        // sits at (20, 166) and each step adds 18 pixels.
        for (int i = 0; i < 3; ++i)
            for (int j = 0; j < 9; ++j)
                this.m_38897_(new Slot(inventory, j + i * 9 + 9, j * 18 + (int) offset.f_82470_, i * 18 + (int) offset.f_82471_));
    }

    private void addPlayerHotbar(Inventory inventory)
    {
        Vec2 offset = getInventoryOffset();
        // Hotbar indexes 0-8 become menu slots 27-35, placed 59 pixels below the top inventory
        // row.
        for (int i = 0; i < 9; i++)
            // The held pocket itself is locked in place while its menu is open
            if (i == inventory.f_35977_ && inventory.m_8020_(i).m_41720_() instanceof SubspacePocketItem)
                this.m_38897_(new Slot(inventory, i, i * 18 + (int) offset.f_82470_, 59 + (int) offset.f_82471_)
                {
                    @Override
                    public boolean m_150651_(Player pPlayer) {
                        return false;
                    }

                    @Override
                    public boolean m_5857_(ItemStack pStack) {
                        return false;
                    }

                    @Override
                    public boolean m_8010_(Player pPlayer)
                    {
                        return false;
                    }
                });
            else
                this.m_38897_(new Slot(inventory, i, i * 18 + (int) offset.f_82470_, 59 + (int) offset.f_82471_));
    }

    private void addSubordinateSlots() {
        Vec2 offset = getSpatialSlotsOffset();
        // One row starting at x = 92; for 18- and 27-slot pockets the 9-pixel offset moves it down
        // to y = 47.
        for(int i = 0; i < this.container.getSubordinateCapacity(); ++i)
            this.m_38897_(new SubordinateSlot(this.container, i, 92 + i * 18 + (int) offset.f_82470_, 38 + (int) offset.f_82471_));
    }

    private void addSpatialSlots() {
        Vec2 offset = getSpatialSlotsOffset();
        // Row count is container size divided by nine, so 27 slots give three rows of nine
        // starting at (20, 83).
        for(int j = 0; j < this.getContainerSize() / 9; ++j)
            for(int k = 0; k < 9; ++k)
                this.m_38897_(new SubspaceSlot(this.container, k + j * 9, 20 + k * 18 + (int) offset.f_82470_, 74 + j * 18 + (int) offset.f_82471_));
    }

    public int getContainerSize()
    {
        return container.m_6643_();
    }

    private Vec2 getInventoryOffset()
    {
        // Only the sizes 9, 18 and 27 have tuned positions; any other size falls back to the
        // origin.
        return switch (getContainerSize()) {
            case 9 -> new Vec2(20.0F, 158.0F);
            case 18 -> new Vec2(20.0F, 166.0F);
            case 27 -> new Vec2(20.0F, 170.0F);
            default -> new Vec2(0.0F, 0.0F);
        };
    }

    private Vec2 getSpatialSlotsOffset()
    {
        return switch (getContainerSize()) {
            case 9 -> new Vec2(0.0F, 0.0F);
            case 18 -> new Vec2(0.0F, 9.0F);
            case 27 -> new Vec2(0.0F, 9.0F);
            default -> new Vec2(0.0F, 0.0F);
        };
    }

    /**
     * Shift-click handling returns a copy of the original stack when something moved, and EMPTY
     * when nothing could merge.
     */
    public ItemStack m_7648_(Player pPlayer, int pIndex) {
        ItemStack resultStack = ItemStack.f_41583_;
        Slot slot = this.f_38839_.get(pIndex);
        if (slot != null && slot.m_6657_()) {
            ItemStack sourceStack = slot.m_7993_();
            resultStack = sourceStack.m_41777_();
            // Player slots send items into the pocket slots, tried from the last index backwards;
            // pocket slots send items to the 36 player slots in order.
            if (pIndex < 36) {
                if (!this.m_38903_(sourceStack, 36, this.f_38839_.size(), true)) {
                    return ItemStack.f_41583_;
                }
            } else if (!this.m_38903_(sourceStack, 0, 36, false)) {
                return ItemStack.f_41583_;
            }

            // An emptied source slot is cleared; a partly moved one is only marked changed.
            if (sourceStack.m_41619_()) {
                slot.m_5852_(ItemStack.f_41583_);
            } else {
                slot.m_6654_();
            }
        }
        return resultStack;
    }

    /**
     * Works in two passes: first it tops up matching stacks, then it places what remains into an
     * empty slot that accepts it. Limits come from each slot's maximum for the stack, so pocket
     * slots can hold more than the item normally stacks to.
     */
    @Override
    protected boolean m_38903_(ItemStack pStack, int pStartIndex, int pEndIndex, boolean pReverseDirection)
    {
        boolean flag = false;
        int i = pStartIndex;
        if (pReverseDirection) i = pEndIndex - 1;

        // Healing potions may also merge into existing stacks when moved into the pocket
        if (pStack.m_41753_() || pStartIndex == 36 && pStack.m_41720_() instanceof HealingPotionItem) {
            while(!pStack.m_41619_() && (pReverseDirection ? i >= pStartIndex : i < pEndIndex)) {
                Slot slot = this.f_38839_.get(i);
                ItemStack targetStack = slot.m_7993_();
                if (!targetStack.m_41619_() && ItemStack.m_150942_(pStack, targetStack)) {
                    // Example: a target holding 60 with a slot limit of 64 and 10 incoming gives j
                    // = 70. That exceeds 64, so 4 move over, the target becomes 64 and 6 stay in
                    // the incoming stack.
                    int j = targetStack.m_41613_() + pStack.m_41613_();
                    int maxSize = slot.m_5866_(pStack);
                    if (j <= maxSize) {
                        pStack.m_41764_(0);
                        targetStack.m_41764_(j);
                        slot.m_6654_();
                        flag = true;
                    } else if (targetStack.m_41613_() < maxSize) {
                        pStack.m_41774_(maxSize - targetStack.m_41613_());
                        targetStack.m_41764_(maxSize);
                        slot.m_6654_();
                        flag = true;
                    }
                }

                if (pReverseDirection) {
                    --i;
                } else {
                    ++i;
                }
            }
        }

        if (!pStack.m_41619_()) {
            if (pReverseDirection) {
                i = pEndIndex - 1;
            } else {
                i = pStartIndex;
            }

            // Fills one empty slot, capped at that slot's limit, and the loop stops after that
            // placement.
            while(pReverseDirection ? i >= pStartIndex : i < pEndIndex) {
                Slot slot1 = this.f_38839_.get(i);
                ItemStack targetStack1 = slot1.m_7993_();
                if (targetStack1.m_41619_() && slot1.m_5857_(pStack)) {
                    if (pStack.m_41613_() > slot1.m_5866_(pStack)) {
                        slot1.m_5852_(pStack.m_41620_(slot1.m_5866_(pStack)));
                    } else {
                        slot1.m_5852_(pStack.m_41620_(pStack.m_41613_()));
                    }
                    slot1.m_6654_();
                    flag = true;
                    break;
                }
                if (pReverseDirection) {
                    --i;
                } else {
                    ++i;
                }
            }
        }
        return flag;
    }

    /**
     * Number-key and offhand swaps are handled here so stacks above an item's normal limit are
     * split rather than swapped whole; every other click type uses the default handling.
     */
    @Override
    public void m_150430_(int pSlotId, int pButton, ClickType pClickType, Player pPlayer) {
        if (pClickType == ClickType.SWAP) {
            // Buttons 0-8 are hotbar keys and 40 is the offhand; any other button or an
            // out-of-range slot id is ignored.
            if (pSlotId < 0 || pSlotId >= this.f_38839_.size() || !(pButton >= 0 && pButton < 9 || pButton == 40)) {
                return;
            }
            Inventory inventory = pPlayer.m_150109_();
            Slot hoveredSlot = this.f_38839_.get(pSlotId);
            ItemStack hotbarStack = inventory.m_8020_(pButton);
            // The held pocket itself is locked in place while its menu is open
            if (pButton == inventory.f_35977_ && hotbarStack.m_41720_() instanceof SubspacePocketItem) {
                return;
            }
            ItemStack hoveredStack = hoveredSlot.m_7993_();
            if (!hotbarStack.m_41619_() || !hoveredStack.m_41619_()) {
                if (hotbarStack.m_41619_()) {
                    if (hoveredSlot.m_8010_(pPlayer)) {
                        // Taking into an empty hotbar slot: a hovered stack of 100 with a normal
                        // limit of 64 sends 64 to the hotbar and leaves 36 in the pocket.
                        if (hoveredStack.m_41613_() > hoveredStack.m_41741_()) {
                            inventory.m_6836_(pButton, hoveredStack.m_41620_(hoveredStack.m_41741_()));
                        } else {
                            inventory.m_6836_(pButton, hoveredStack);
                            hoveredSlot.m_5852_(ItemStack.f_41583_);
                        }
                        hoveredSlot.m_142406_(pPlayer, hoveredStack);
                    }
                } else if (hoveredStack.m_41619_()) {
                    if (hoveredSlot.m_5857_(hotbarStack)) {
                        int maxStackSize = hoveredSlot.m_5866_(hotbarStack);
                        // Placing into an empty hovered slot is capped by the slot's limit, and
                        // the excess stays on the hotbar.
                        if (hotbarStack.m_41613_() > maxStackSize) {
                            hoveredSlot.m_5852_(hotbarStack.m_41620_(maxStackSize));
                        } else {
                            inventory.m_6836_(pButton, ItemStack.f_41583_);
                            hoveredSlot.m_5852_(hotbarStack);
                        }
                    }
                } else if (hoveredSlot.m_8010_(pPlayer) && hoveredSlot.m_5857_(hotbarStack)) {
                    int hoveredMaxStackSize = hoveredSlot.m_5866_(hotbarStack);
                    // When the hotbar stack is too big for the slot, a slot-sized part goes in and
                    // the displaced stack goes to the inventory, or is dropped if it does not fit.
                    if (hotbarStack.m_41613_() > hoveredMaxStackSize) {
                        hoveredSlot.m_5852_(hotbarStack.m_41620_(hoveredMaxStackSize));
                        hoveredSlot.m_142406_(pPlayer, hoveredStack);
                        if (!inventory.m_36054_(hoveredStack)) {
                            pPlayer.m_36176_(hoveredStack, true);
                        }
                    } else {
                        int hoveredStackCount = hoveredStack.m_41613_();
                        int hoveredBaseMaxStackSize = hoveredStack.m_41741_();
                        // Before a full swap, anything in the hovered stack beyond the item's
                        // normal limit goes to the inventory or is dropped, so the hotbar never
                        // receives an oversized stack.
                        if (hoveredStackCount > hoveredBaseMaxStackSize) {
                            ItemStack extraStack = hoveredStack.m_41620_(hoveredStackCount - hoveredBaseMaxStackSize);
                            if (!inventory.m_36054_(extraStack)) {
                                pPlayer.m_36176_(extraStack, true);
                            }
                        }
                        inventory.m_6836_(pButton, hoveredStack);
                        hoveredSlot.m_5852_(hotbarStack);
                        hoveredSlot.m_142406_(pPlayer, hoveredStack);
                    }
                }
            }
        } else {
            super.m_150430_(pSlotId, pButton, pClickType, pPlayer);
        }
    }

    @Override
    public boolean m_6875_(@NotNull Player pPlayer) {
        // Returns true with no distance or item-presence check.
        return true;
    }

    @Override
    public void m_6877_(@NotNull Player player)
    {
        // Saves the contents again on close; for the default container this is its only save.
        this.storageItem.m_41784_().m_128365_("SpatialStorage", this.container.m_7927_());
        // The stack still on the cursor goes back into the 36 player slots first, and any
        // remainder is dropped near the player.
        ItemStack stack = player.f_36096_.m_142621_();
        if (!stack.m_41619_()) {
            m_38903_(stack, 0, 36, false);
            if (stack.m_41613_() > 0) {
                SkillHelper.dropItem(player, player.m_217043_(), stack, 10, 0.5F);
            }
        }
    }

    public boolean isThisContainerItem(@NotNull ItemStack item)
    {
        // Compares identity rather than contents, so only the exact stack the menu was opened with
        // matches.
        return this.storageItem == item;
    }
}

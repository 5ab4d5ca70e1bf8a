/*
 * A slot over a SubspacePocketContainer that reads and writes its stack through the container's
 * subordinate items at the slot's index, while the three overridden checks that take a player or a
 * stack all answer false.
 */
package io.github.Talvovo.trbeyond.client.screen.slot;

import io.github.Talvovo.trbeyond.container.SubspacePocketContainer;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SubordinateSlot extends Slot {
    public final SubspacePocketContainer container;

    /**
     * Index used for the subordinate lookups; the base slot receives the same value.
     */
    private final int slot;

    public SubordinateSlot(SubspacePocketContainer pContainer, int pSlot, int pX, int pY) {
        super(pContainer, pSlot, pX, pY);
        container = pContainer;
        slot = pSlot;
    }
    
    @Override
    public ItemStack m_7993_() {
        return container.getSubordinateItem(slot);
    }

    public boolean m_150651_(Player pPlayer) {
       return false;
    }

    @Override
    public boolean m_5857_(ItemStack pStack) {
        return false;
    }

    @Override
    public boolean m_8010_(Player pPlayer) {
        return false;
    }

    public void m_219996_(ItemStack itemStack) {
        // Stores through the subordinate setter at the kept index, then calls m_6654_ on this
        // slot.
        container.setSubordinateItem(slot, itemStack);
        this.m_6654_();
    }
}

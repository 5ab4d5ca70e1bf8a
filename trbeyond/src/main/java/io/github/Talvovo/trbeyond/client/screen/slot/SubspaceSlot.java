/*
 * A slot that admits a stack only when its item's m_142095_ answers true, and scales the per-slot
 * limit by the container's m_6893_ value.
 */
package io.github.Talvovo.trbeyond.client.screen.slot;

import com.github.manasmods.tensura.item.food.HealingPotionItem;

import net.minecraft.world.Container;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

public class SubspaceSlot extends Slot {
    public SubspaceSlot(Container pContainer, int pSlot, int pX, int pY) {
        super(pContainer, pSlot, pX, pY);
    }

    @Override
    public int m_5866_(ItemStack pStack) {
        // Stacks failing m_41753_ that are not healing potions are capped at one.
        if (!pStack.m_41753_() && !(pStack.m_41720_() instanceof HealingPotionItem)) {
            return 1;
        }
        // Divides before multiplying: a container value of 128 gives 128 / 64 = 2, doubling the
        // base limit, and any value under 64 gives zero.
        return this.f_40218_.m_6893_() / 64 * super.m_5866_(pStack);
    }

    @Override
    public boolean m_5857_(ItemStack pStack) {
        return pStack.m_41720_().m_142095_();
    }
}

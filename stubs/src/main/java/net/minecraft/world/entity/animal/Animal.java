// Stand-in for Minecraft's Animal: an ageable mob that can be fed and fall in love.
package net.minecraft.world.entity.animal;

import net.minecraft.world.entity.AgeableMob;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Animal extends AgeableMob {
    private int inLove;

    protected Animal(EntityType<? extends Animal> type, Level level) {
        super(type, level);
    }

    /** isFood: whether the stack breeds this animal */
    public boolean m_6898_(ItemStack stack) {
        // Always false here; Minecraft's Animal accepts wheat.
        return false;
    }

    /** usePlayerItem: the player's stack is used up by one, unless in creative */
    protected void m_142075_(net.minecraft.world.entity.player.Player player, net.minecraft.world.InteractionHand hand, ItemStack stack) {
        if (!player.m_150110_().f_35937_) stack.m_41774_(1);
    }

    /** canFallInLove */
    public boolean m_5957_() {
        return inLove <= 0;
    }

    /** setInLove: ready to breed for 600 ticks */
    public void m_27595_(net.minecraft.world.entity.player.Player player) {
        // The player is ignored, unlike Minecraft.
        this.inLove = 600;
    }

    /** canMate */
    public boolean m_7848_(Animal other) {
        return other != this && other.getClass() == getClass() && m_27593_() && other.m_27593_();
    }

    /** isInLove */
    public boolean m_27593_() {
        return inLove > 0;
    }

    /** setInLoveTime */
    public void m_27601_(int ticks) {
        this.inLove = ticks;
    }
}

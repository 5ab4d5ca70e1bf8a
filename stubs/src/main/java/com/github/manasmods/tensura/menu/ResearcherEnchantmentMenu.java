// Stand-in for tensura's ResearcherEnchantmentMenu: the Researcher skill's enchanting menu. Enchanted books put in
// the book slot are researched into the skill; the selected researched enchantments are applied to the item input
// for an experience cost (counted in levels, which is how this stand-in's players hold experience).
package com.github.manasmods.tensura.menu;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.tensura.ability.skill.unique.ResearcherSkill;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import javax.annotation.Nullable;
import java.util.Map;

public class ResearcherEnchantmentMenu extends AbstractContainerMenu {
    private final Container bookInput = new SimpleContainer(1);
    private final Container itemInput = new SimpleContainer(1);
    private final Container itemOutput = new SimpleContainer(1);
    private final Player player;
    private final ContainerLevelAccess access;
    @Nullable
    private final ManasSkill skill;
    /** Whether the output may be taken: set once the enchantment was paid for. */
    protected boolean mayPickup;

    public ResearcherEnchantmentMenu(int containerId, Inventory inventory, ContainerLevelAccess access, @Nullable ManasSkill skill) {
        super(null, containerId);
        this.player = inventory.f_35978_;
        this.access = access;
        this.skill = skill;
        m_38897_(new Slot(bookInput, 0, 64, 44) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return stack.m_150930_(Items.f_42690_);
            }

            @Override
            public void m_5852_(ItemStack stack) {
                super.m_5852_(stack);
                if (stack.m_150930_(Items.f_42690_) && !player.f_19853_.m_5776_()
                        && ResearcherSkill.addEnchantments(player, EnchantmentHelper.m_44831_(stack), skill)) {
                    bookInput.m_6211_();
                    player.m_6330_(SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.0F);
                }
            }
        });
        m_38897_(new Slot(itemInput, 0, 15, 44));
        m_38897_(new Slot(itemOutput, 0, 145, 69) {
            @Override
            public boolean m_5857_(ItemStack stack) {
                return false;
            }

            @Override
            public boolean m_8010_(Player player) {
                return mayPickup;
            }

            @Override
            public void m_142406_(Player player, ItemStack stack) {
                mayPickup = false;
                super.m_142406_(player, stack);
            }
        });
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col + row * 9 + 9, 8 + col * 18, 145 + row * 18));
        }
        for (int col = 0; col < 9; col++) m_38897_(new Slot(inventory, col, 8 + col * 18, 203));
    }

    public Container getBookInput() {
        return bookInput;
    }

    public Container getItemInput() {
        return itemInput;
    }

    public Container getItemOutput() {
        return itemOutput;
    }

    public Player getPlayer() {
        return player;
    }

    @Nullable
    public ManasSkill getSkill() {
        return skill;
    }

    /** The player's experience, in levels. */
    public static int getTotalXp(Player player) {
        return player.f_36078_;
    }

    /** One level per selected enchantment level above what the input item already has; 0 without an input. */
    public int getExperienceCost() {
        ItemStack stack = itemInput.m_8020_(0);
        if (stack.m_41619_()) return 0;
        Map<Enchantment, Integer> existing = EnchantmentHelper.m_44831_(stack);
        int cost = 0;
        for (Map.Entry<Enchantment, Integer> e : ResearcherSkill.getSelectedEnchantments(player, skill).entrySet()) {
            cost += Math.max(0, e.getValue() - existing.getOrDefault(e.getKey(), 0));
        }
        return cost;
    }

    /** The highest researched level of the enchantment, 0 when not researched. */
    public int getMaxStoredLevel(Enchantment enchantment) {
        return ResearcherSkill.getAllEnchantments(player, skill).getOrDefault(enchantment, 0);
    }

    /** Whether the enchant button works: an input item, a selection, and enough experience. */
    public boolean check(Player player) {
        return !itemInput.m_7983_() && !ResearcherSkill.getSelectedEnchantments(player, skill).isEmpty()
                && (player.m_150110_().f_35937_ || getTotalXp(player) >= getExperienceCost());
    }

    /**
     * Enchant button (after payment): charges the cost, applies the selection to a copy of the input and puts it in
     * the output, then clears the selection; too little experience changes nothing, an empty input only clears the
     * selection.
     */
    public void handleFinalizeEnchantment() {
        ItemStack stack = itemInput.m_8020_(0).m_41777_();
        if (!stack.m_41619_()) {
            int cost = getExperienceCost();
            if (getTotalXp(player) < cost) return;
            if (cost > 0) player.m_6756_(-cost);
            mayPickup = true;
            EnchantmentHelper.m_44865_(ResearcherSkill.getSelectedEnchantments(player, skill), stack);
            itemInput.m_6211_();
            itemOutput.m_6836_(0, stack);
        }
        ResearcherSkill.addSelectedEnchantments(player, Map.of(), true, skill);
    }

    @Override
    public ItemStack m_7648_(Player player, int index) {
        Slot slot = f_38839_.get(index);
        if (!slot.m_6657_()) return ItemStack.f_41583_;
        ItemStack stack = slot.m_7993_();
        ItemStack original = stack.m_41777_();
        if (index < 3) {
            if (!m_38903_(stack, 3, f_38839_.size(), true)) return ItemStack.f_41583_;
        } else if (!m_38903_(stack, 0, 2, false)) {
            return ItemStack.f_41583_;
        }
        if (stack.m_41619_()) slot.m_5852_(ItemStack.f_41583_);
        else slot.m_6654_();
        return original;
    }

    @Override
    public boolean m_6875_(Player player) {
        return access.m_6721_((level, pos) -> player.m_20275_(pos.m_123341_() + 0.5D, pos.m_123342_() + 0.5D, pos.m_123343_() + 0.5D) <= 64.0D).orElse(true);
    }

    /** Closing gives the inputs and any paid-for output back to the player. */
    @Override
    public void m_6877_(Player player) {
        super.m_6877_(player);
        for (Container container : new Container[]{bookInput, itemInput, itemOutput}) {
            ItemStack stack = container.m_8016_(0);
            if (!stack.m_41619_()) player.m_150109_().m_150079_(stack);
        }
    }
}

/*
 * Extends the researcher enchantment menu so that its book slot also takes non-book items when the
 * menu's skill is TRBeyondSkills.KROUBE_ENChANT_SHOP. It also adds a finalize step that charges
 * the player experience. The constructor swaps the inherited book slot for a custom slot. On the
 * server, that slot passes a placed item's enchantments to ResearcherSkill.addEnchantments.
 * handleFinalizeEnchantment later reads the player's selected enchantments, writes them onto a
 * copy of the item input and moves that copy to the output.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.tensura.ability.skill.unique.ResearcherSkill;
import com.github.manasmods.tensura.menu.ResearcherEnchantmentMenu;

import io.github.Talvovo.trbeyond.ability.battlewill.utility.TRBeyondSkills;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;

import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class ResearcherEnchantmentShopMenu extends ResearcherEnchantmentMenu{

    @Override
    public MenuType<?> m_6772_() {
        return BeyondMenus.RESEARCHER_SHOP_MENU.get();
    }

    public ResearcherEnchantmentShopMenu(int pContainerId, Inventory inventory, FriendlyByteBuf buf) {
        // Network constructor: the skill id is read from the buffer as a resource location and
        // looked up in the skill registry, and the menu gets the empty level access instead of a
        // real one.
        this(pContainerId, inventory, ContainerLevelAccess.f_39287_, SkillAPI.getSkillRegistry().getValue(buf.m_130281_()));
    }

    public ResearcherEnchantmentShopMenu(int pContainerId, Inventory inventory, ContainerLevelAccess access, @Nullable ManasSkill skill) {
        super(pContainerId, inventory,access, skill);
        // Finds the first inherited slot backed by the book-input container; bookSlotIndex stays
        // -1 when no slot matches.
        int bookSlotIndex = -1;
        for (int i = 0; i < this.f_38839_.size(); i++) {
            Slot slot = this.f_38839_.get(i);
            if (slot.f_40218_ == this.getBookInput()) {
                bookSlotIndex = i;
                break;
            }
        }

        // If we didn't find a valid slot is a good idea to return early so we don't change anything unintentionally.
        if (bookSlotIndex == -1) {
            return;
        }

        // Gets the old slot
        Slot oldSlot = this.f_38839_.get(bookSlotIndex);
        // Creates the new custom slot on the same book container, keeping the old slot's menu index
        Slot customBookSlot = new Slot(this.getBookInput(), 0, 64, 44) {
            // Caps the slot at one item, so each placement hands exactly one book or item to the
            // skill.
            public int m_6641_() {
                return 1;
            }

            // Runs after the stack is stored. Only on the server, and only for an enchanted book
            // (or any item under the shop skill), the item's enchantments go to
            // ResearcherSkill.addEnchantments. On success a book is consumed, while any other item
            // is put back as a copy. The menu is told its container changed whenever this server
            // branch runs, even if addEnchantments refused.
            public void m_5852_(ItemStack pStack) {
                super.m_5852_(pStack);
                boolean book = pStack.m_150930_(Items.f_42690_) || (skill!=null && skill.equals(TRBeyondSkills.KROUBE_ENChANT_SHOP.get()));
                if (book && !ResearcherEnchantmentShopMenu.this.getPlayer().f_19853_.m_5776_()) {
                    Map<Enchantment, Integer> enchants = EnchantmentHelper.m_44831_(pStack);
                    if (ResearcherSkill.addEnchantments(ResearcherEnchantmentShopMenu.this.getPlayer(), enchants, skill)) {
                        if (pStack.m_150930_(Items.f_42690_)) {
                            ResearcherEnchantmentShopMenu.this.getBookInput().m_6211_();
                            ResearcherEnchantmentShopMenu.this.getPlayer().m_6330_(SoundEvents.f_11713_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        } else {
                            // The returned copy keeps the item but gets an empty enchantment map,
                            // so the player gets the item back without its enchantments.
                            ItemStack copy = pStack.m_41777_();
                            EnchantmentHelper.m_44865_(Map.of(), copy);
                            ResearcherEnchantmentShopMenu.this.getBookInput().m_6836_(0, copy);
                            ResearcherEnchantmentShopMenu.this.getPlayer().m_6330_(SoundEvents.f_11998_, SoundSource.PLAYERS, 1.0F, 1.0F);
                        }
                    }

                    ResearcherEnchantmentShopMenu.this.m_6199_(this.f_40218_);
                }

            }

            // Placement needs the parent's rule plus the same book-or-shop-skill test as the
            // setter, so under any other skill only enchanted books go in.
            public boolean m_5857_(ItemStack pStack) {
                return super.m_5857_(pStack) && (pStack.m_150930_(Items.f_42690_) || (skill!=null && skill.equals(TRBeyondSkills.KROUBE_ENChANT_SHOP.get())));
            }
        };
        // Copying the old slot's index keeps the menu's slot numbering unchanged, so the
        // replacement answers to the number the old slot had.
        customBookSlot.f_40219_ = oldSlot.f_40219_ ;
        f_38839_.set(bookSlotIndex, customBookSlot);

    }

    /**
     * An empty item input only clears the player's selected enchantments. Otherwise the player's
     * total experience must reach getExperienceCost(): with cost 5 and 3 experience nothing
     * happens, while cost 0 always passes. On success the selection is written onto a copy of the
     * input, the input is cleared, the copy goes to the output, and the selection is reset.
     */
    public void handleFinalizeEnchantment() {
        ItemStack stack = ((ItemStack)this.getItemInput().m_8020_(0)).m_41777_();
        if (stack.m_41619_()) {
            ResearcherSkill.addSelectedEnchantments(this.getPlayer(), Map.of(),true, this.getSkill());
        } else {
            int cost = this.getExperienceCost();
            if (this.getTotalXp(this.getPlayer()) >= cost) {
                // A zero cost skips the experience change entirely, so free enchanting never
                // touches the player's experience.
                if (cost > 0) {
                    this.getPlayer().m_6756_(-cost);
                }

                this.mayPickup = true;
                Map<Enchantment, Integer> selected = ResearcherSkill.getSelectedEnchantments(this.getPlayer(), this.getSkill());
                // The enchantments go onto the copy made above, not onto the stack still in the
                // input container, which is cleared next.
                EnchantmentHelper.m_44865_(selected, stack);
                this.getItemInput().m_6211_();
                this.getItemOutput().m_6836_(0, stack);
                this.m_182423_();
                ResearcherSkill.addSelectedEnchantments(this.getPlayer(), Map.of(), true, this.getSkill());
            }
        }
    }
}

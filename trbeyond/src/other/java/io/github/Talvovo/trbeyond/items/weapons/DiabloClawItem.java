/*
 * A short sword in two grades that acts like a shield: m_7203_ calls player.m_6672_(hand) with no
 * conditions, m_8105_ gives 72000, and canPerformAction answers Forge's default shield actions.
 * applyEnchants engraves TSUKUMOGAMI on a DiabloClawItem stack placed in a hand slot, plus
 * DARKNESS_INFUSION when the source stack's rarity equals the GOD grade's. impactOffset and
 * hasReflected live on the item object, not on any stack, so every stack of one item instance sees
 * the same values; m_5551_ clears hasReflected.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.SimpleShortSwordItem;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ToolAction;
import net.minecraftforge.common.ToolActions;

public class DiabloClawItem extends SimpleShortSwordItem {
    public static final int COOLDOWN = 40;
    public static final int MAX_USE_TIME = 40;

    public int impactOffset = 0;
    /**
     * Item-level state shared by every stack of this item; only m_5551_ here writes it, back to
     * false.
     */
    public boolean hasReflected = false;

    /**
     * Both grades share the item group and 150; tier, damage and rarity come from the grade.
     */
    public DiabloClawItem(Grade grade) {
        super(grade.getMaterial(), grade.getDamage(), -2.0F, 0, 20, 0.75, new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
    }

    public enum Grade {
        LEGEND(TensuraToolTiers.ADAMANTITE, 12,BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.HIHIIROKANE, 13,BeyondRarity.GOD);

        private final Tier material;
        private final int damage;
        private final Rarity rarity;

        public Tier getMaterial() {
            return this.material;
        }

        public int getDamage() {
            return this.damage;
        }

        public Rarity getRarity() {
            return this.rarity;
        }

        Grade(Tier material, int damage, Rarity rarity) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
        }
    }

    /**
     * Acts only when toSlot is a HAND slot and toStack holds a DiabloClawItem; each engraving runs
     * only at level below 1, so repeated calls add nothing.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment Tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment darkAttack = BeyondEnchantments.DARKNESS_INFUSION.get();

        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND)) {
            if (toStack.m_41720_() instanceof DiabloClawItem diabloClawItem) {
                if (toStack.getEnchantmentLevel(Tsukumogami) < 1) {
                    EngravingEnchantment.engrave(toStack, Tsukumogami, 1);
                }
                // The rarity tested is fromStack's, not toStack's; a LEGEND-rarity source never
                // yields DARKNESS_INFUSION.
                if (diabloClawItem.m_41460_(fromStack).equals(Grade.GOD.getRarity())) {
                    if (toStack.getEnchantmentLevel(darkAttack) < 1) {
                        EngravingEnchantment.engrave(toStack, darkAttack, 1);
                    }
                }
            }
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack itemstack = player.m_21120_(hand);
        player.m_6672_(hand);
        return InteractionResultHolder.m_19096_(itemstack);
    }

    @Override
    public void m_5551_(ItemStack pStack, Level pLevel, LivingEntity pEntityLiving, int pTimeCharged) {
        // Runs on every m_5551_ call, so the next use starts with the flag false.
        hasReflected = false;
    }

    @Override
    public int m_8105_(ItemStack pStack) {
        return 72000;
    }

    public boolean canPerformAction(ItemStack stack, ToolAction toolAction) {
        // Ignores super: any action outside DEFAULT_SHIELD_ACTIONS returns false.
        return ToolActions.DEFAULT_SHIELD_ACTIONS.contains(toolAction);
    }
}

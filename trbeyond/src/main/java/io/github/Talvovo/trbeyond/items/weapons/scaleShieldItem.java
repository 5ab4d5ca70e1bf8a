/*
 * Defines a shield item whose right-click always starts using it. It is built with a max damage of
 * 1500 and a rarity picked by Grade. applyEnchants engraves Tsukumogami and Magic Interference on
 * a shield placed in a hand slot.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.templates.SimpleShieldItem;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

public class scaleShieldItem extends SimpleShieldItem {


    public scaleShieldItem(Properties pProperties) {
        super(pProperties);
    }

    /**
     * Every grade yields the same properties apart from rarity: the mod's item group and a max
     * damage of 1500.
     */
    public scaleShieldItem(Grade grade) {
        this(new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(1500).m_41497_(grade.getRarity()));
    }

    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment magicInterference = TensuraEnchantments.MAGIC_INTERFERENCE.get();
        // Both enchantments are engraved together whenever Magic Interference is below level 1, so
        // Tsukumogami is written on each such call without a level check of its own.
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof scaleShieldItem && toStack.getEnchantmentLevel(magicInterference) < 1) {
            EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            EngravingEnchantment.engrave(toStack, magicInterference, 1);
        }

    }

    /**
     * Starts using the item in the given hand and returns the held stack, with no cooldown or
     * resource cost.
     */
    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level pLevel, Player pPlayer, InteractionHand pHand) {
        ItemStack stack = pPlayer.m_21120_(pHand);
        pPlayer.m_6672_(pHand);
        return InteractionResultHolder.m_19096_(stack);

    }


    /**
     * Grades differ only by rarity, which the grade constructor passes into the item properties.
     */
    public enum Grade {

        UNIQUE(BeyondRarity.UNIQUE),

        LEGENDARY(BeyondRarity.LEGEND),

        GOD(BeyondRarity.GOD);

        private final Rarity rarity;

        public Rarity getRarity() {
            return this.rarity;
        }

        Grade(Rarity rarity) {
            this.rarity = rarity;
        }

    }

}

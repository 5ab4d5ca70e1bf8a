/*
 * Defines a long sword item, built from a Grade, that grants extra attack speed and crit chance
 * while its registered user holds one in each hand. setUser stores that user on the item object,
 * getAttributeModifiers reads it, and isDualWieldingNinjatos does the hand check. A static helper
 * engraves Tsukumogami onto stacks going into a hand slot.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TensuraLongSword;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class NinjatoItem extends TensuraLongSword {

    /**
     * Held on the item rather than on the stack, so every stack of this item sees the same entity.
     * It stays null until setUser is called, and while it is null no dual-wield bonus applies.
     */
    private LivingEntity user;

    public NinjatoItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, attackRangeModifier, critChance, critDamageMultiplier, pProperties);
    }

    public NinjatoItem(Grade grade){
        // Every grade gets attack speed -2.5, range 0, crit chance 20 and crit multiplier 0.50.
        // Only tier, damage and rarity come from the grade.
        this(grade.material, grade.getDamage(), -2.5f, 0d, 20d, 0.50d, new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41499_(150).m_41497_(grade.getRarity()));
    }

    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = (Enchantment) TensuraEnchantments.TSUKUMOGAMI.get();

        // Acts only when the target slot is a hand-type slot and the stack is a ninjato of any
        // grade. Armor slots and other items are left untouched.
        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof NinjatoItem ninjatoItem) {
            // Engraving only below level 1 keeps repeated calls from engraving again on a stack
            // that already has the enchantment.
            if (toStack.getEnchantmentLevel(tsukumogami) < 1) {
                EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            }
        }
    }

    public static boolean isDualWieldingNinjatos(LivingEntity player) {
        ItemStack mainHand = player.m_21205_(); // Main hand
        ItemStack offHand = player.m_21206_(); // Off hand

        // Grade does not matter, but a ninjato in one hand with anything else in the other gives
        // false.
        return (mainHand.m_41720_() instanceof NinjatoItem && offHand.m_41720_() instanceof NinjatoItem);
    }


    @Override
    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, @NotNull List<Component> pTooltipComponents, @NotNull TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237113_("§9Buffed stats when used in both hands."));
        super.m_7373_(pStack, pLevel, pTooltipComponents, pIsAdvanced);
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Starts from the parent's main-hand modifiers whatever slot is asked for; the slot check
        // comes at the end.
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create(super.getAttributeModifiers(EquipmentSlot.MAINHAND, stack));
        double attackSpeed = 0;
        double critChance = 0;
        // Example: with the user holding a ninjato in each hand, attack speed gets +2 and crit
        // chance +40. Otherwise both modifiers are still added, with value 0.
        if (user != null && isDualWieldingNinjatos(user)) {
            attackSpeed+=2;
            critChance+=40;
        }

        modifiers.put(Attributes.f_22283_, new AttributeModifier(UUID.fromString("abed3f8e-3189-4fc6-b696-c41038247343"), "Weapon modifier", attackSpeed, AttributeModifier.Operation.ADDITION));
        modifiers.put(ManasCoreAttributes.CRIT_CHANCE.get(), new AttributeModifier(UUID.fromString("abed3f8e-3189-4fc6-b696-c41038247343"), "Weapon modifier", critChance, AttributeModifier.Operation.ADDITION));

        // The slot check runs after the map is built, so off-hand and armor slots get no modifiers
        // from this item at all.
        if (slot != EquipmentSlot.MAINHAND) return ImmutableMultimap.of();
        return modifiers;
    }

    /**
     * Call this with the wielder before modifiers are read, or the bonus reflects an earlier
     * entity. The last call counts for all stacks.
     */
    public void setUser(LivingEntity livingEntity) {
        this.user = livingEntity;
    }

    public enum Grade {
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 8, BeyondRarity.UNIQUE),
        LEGEND(TensuraToolTiers.ADAMANTITE,8, BeyondRarity.LEGEND);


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
            return rarity;
        }

        Grade(Tier material, int damage, Rarity rarity) {
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
        }
    }
}

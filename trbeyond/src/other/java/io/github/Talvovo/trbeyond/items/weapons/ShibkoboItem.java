/*
 * A long sword whose reach the holder changes by using it, trading damage for range. Each Grade
 * supplies a tier, a damage bonus and a rarity to the first constructor, which fixes the other
 * stats. Using the item counts up a delay tag, and every third use moves the attack_range tag by
 * one within 0 to 5, down or up depending on player.m_6144_(). getAttributeModifiers reads
 * attack_range to add reach and subtract damage. applyEnchants engraves fixed enchantments onto a
 * stack of this item held in a hand slot.
 */
package io.github.Talvovo.trbeyond.items.weapons;

import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.item.TensuraToolTiers;
import com.github.manasmods.tensura.item.templates.custom.TensuraLongSword;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.google.common.collect.HashMultimap;
import com.google.common.collect.ImmutableMultimap;
import com.google.common.collect.Multimap;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.util.BeyondRarity;

import java.util.UUID;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.ForgeMod;

public class ShibkoboItem extends TensuraLongSword {
    public ShibkoboItem(Grade grade) {
        // Every grade shares attack speed -3, reach 2, crit chance 0, crit damage 0 and sweep
        // chance 100; only the tier, damage bonus and rarity vary.
        this(grade.getMaterial(), grade.getDamage(), -3,2, 0,0,100,new Item.Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(grade.getRarity()));
    }

    public ShibkoboItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier,double attackRangeModifier, double critChance, double critDMG, double sweepChance, Item.Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, attackRangeModifier, critChance, critDMG,sweepChance, pProperties);
    }

    /**
     * Each grade pairs a tool tier with an attack damage bonus and a rarity, which the first
     * constructor passes on: UNIQUE 4, LEGENDARY 3, GOD 1.
     */
    public enum Grade{
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 4, BeyondRarity.UNIQUE),
        LEGENDARY(TensuraToolTiers.ADAMANTITE, 3, BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.HIHIIROKANE,1,BeyondRarity.GOD);

        private final Tier material;
        private final int damage;
        private final Rarity rarity;

        public Tier getMaterial(){
            return material;
        }

        public int getDamage(){return damage;}

        public Rarity getRarity(){return rarity;}

        Grade(Tier material, int damage, Rarity rarity){
            this.material = material;
            this.damage = damage;
            this.rarity = rarity;
        }
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        stack.m_41784_();
        // The delay tag counts uses. At values 0 and 1 a use only increments it, so the range
        // changes on the third use and the count restarts at 0.
        if(stack.m_41720_().getShareTag(stack).m_128457_("delay")>=2){
            if(player.m_6144_()){
                // Lowering stops at 0: range 3 becomes 2, and range 0 stays 0.
                stack.m_41720_().getShareTag(stack).m_128350_("attack_range", stack.m_41783_().m_128457_("attack_range")<= 0 ? 0 : stack.m_41783_().m_128457_("attack_range")-1);
            }else{
                // Raising stops at 5: range 4 becomes 5, and 5 stays 5.
                stack.m_41720_().getShareTag(stack).m_128350_("attack_range", stack.m_41783_().m_128457_("attack_range")>= 5 ? 5 : stack.m_41783_().m_128457_("attack_range")+1);
            }
            stack.m_41720_().getShareTag(stack).m_128350_("delay", 0);
            return InteractionResultHolder.m_19096_(stack);
        } else {
            stack.m_41720_().getShareTag(stack).m_128350_("delay",stack.m_41720_().getShareTag(stack).m_128457_("delay")+ 1);
            return InteractionResultHolder.m_19098_(stack); }

    }

    /**
     * For a hand slot holding this item, engraves Tsukumogami at level 1 if it is absent. It also
     * engraves Wind Infusion when item.m_41460_(fromStack) equals the rarity of MeatCleaverItem's
     * GOD grade.
     */
    public static void applyEnchants(ItemStack toStack, ItemStack fromStack, EquipmentSlot toSlot) {
        Enchantment tsukumogami = TensuraEnchantments.TSUKUMOGAMI.get();
        Enchantment windInfusion = (Enchantment) BeyondEnchantments.WIND_INFUSION.get();

        if (toSlot.m_20743_().equals(EquipmentSlot.Type.HAND) && toStack.m_41720_() instanceof ShibkoboItem item) {
            // The level checks keep an enchantment that is already present from being engraved
            // again.
            if (toStack.getEnchantmentLevel(tsukumogami) < 1) {
                EngravingEnchantment.engrave(toStack, tsukumogami, 1);
            }
            //This is the code to unlock the enchant
            if (item.m_41460_(fromStack).equals(MeatCleaverItem.Grade.GOD.getRarity())) {
                if (toStack.getEnchantmentLevel(windInfusion) < 1) {
                    EngravingEnchantment.engrave(toStack, windInfusion, 1);
                }
            }
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {
        // Builds from the MAINHAND modifiers whatever slot is asked, copied into a mutable
        // HashMultimap so that entries can be added.
        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create(super.getAttributeModifiers(EquipmentSlot.MAINHAND, stack));
        double attackRange = 0;
        double damage = 0;
        // Takes the first modifier under Attributes.f_22281_ from the base set. Its value drives
        // the damage penalty, which is then added under the same attribute.
        AttributeModifier old_damage = modifiers.get(Attributes.f_22281_).toArray(new AttributeModifier[0])[0];
        attackRange = stack.m_41783_() == null ? 0 : stack.m_41783_().m_128457_("attack_range");
        // -0.01*(range*10) is -0.1 per range point. For example, a base value of 10 at range 3
        // gives floor(10 * -0.3) = -3.
        damage = Math.floor(old_damage.m_22218_() * (-0.01*(attackRange*10)));
        // The reach added equals attack_range directly, so range 5 adds 5; both new modifiers
        // share one UUID.
        modifiers.put(ForgeMod.ATTACK_RANGE.get(), new AttributeModifier(UUID.fromString("f33c609e-1fcc-45f2-b4a8-1f787f2774ce"), "Weapon modifier", attackRange, AttributeModifier.Operation.ADDITION));
        modifiers.put(Attributes.f_22281_, new AttributeModifier(UUID.fromString("f33c609e-1fcc-45f2-b4a8-1f787f2774ce"), "Weapon modifier", damage, AttributeModifier.Operation.ADDITION));
        // The modifiers are built for every slot but returned only for MAINHAND; any other slot
        // gets an empty map.
        if (slot != EquipmentSlot.MAINHAND) {
            return ImmutableMultimap.of();
        }
        return modifiers;
    }
}

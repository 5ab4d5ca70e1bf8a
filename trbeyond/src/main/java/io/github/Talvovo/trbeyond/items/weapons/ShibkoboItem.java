/*
 * Defines a long sword whose attack range the player steps up or down by right-clicking, trading
 * damage for reach. The use handler counts clicks in the stack's "delay" tag and changes
 * "attack_range" within 0 to 5. getAttributeModifiers reads that tag to add range and take away a
 * share of the base damage. A static helper engraves Tsukumogami, and Wind Infusion for the god
 * grade, when the entity's main hand holds this sword.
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
import net.minecraft.world.entity.LivingEntity;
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
    public ShibkoboItem(Grade grade){
        // Every grade uses attack speed -3, range modifier 2, crit chance 0, crit multiplier 0 and
        // sweep chance 100.
        this(grade.getMaterial(), grade.getDamage(), -3f, 2d, 0d, 0.00d, 100d,
                new Properties().m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(grade.getRarity()));
    }
    public ShibkoboItem(Tier pTier, int pAttackDamageModifier, float pAttackSpeedModifier, double attackRangeModifier, double critChance, double critDamageMultiplier, double sweepChance, Properties pProperties) {
        super(pTier, pAttackDamageModifier, pAttackSpeedModifier, attackRangeModifier, critChance, critDamageMultiplier, sweepChance, pProperties);
    }



    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level world, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        // Makes sure the stack has a tag before the reads below. Absent keys read as 0, so both
        // counters start at zero.
        stack.m_41784_();

        // Every third use changes the stored attack range (0 to 5); sneaking shortens it
        if(stack.m_41720_().getShareTag(stack).m_128457_("delay")>=2){
            if(player.m_6144_()){
                // Sneaking lowers the range by 1 but not below 0; otherwise it rises by 1 up to 5.
                // Example: at range 5 without sneaking it stays 5.
                stack.m_41720_().getShareTag(stack).m_128350_("attack_range",stack.m_41783_().m_128457_("attack_range")<=0? 0: stack.m_41783_().m_128457_("attack_range")-1);
            } else{
                stack.m_41720_().getShareTag(stack).m_128350_("attack_range",stack.m_41783_().m_128457_("attack_range")>=5? 5: stack.m_41783_().m_128457_("attack_range")+1);
            }
            // Resetting the counter means two more plain uses are needed before the next change.
            stack.m_41720_().getShareTag(stack).m_128350_("delay",0);
            return InteractionResultHolder.m_19096_(stack);
        }

        // Uses that do not change the range only count up. Example: delay 0 becomes 1, then 2, and
        // the next use changes the range.
        stack.m_41720_().getShareTag(stack).m_128350_("delay",stack.m_41720_().getShareTag(stack).m_128457_("delay")+1);
        return InteractionResultHolder.m_19098_(stack);
    }

    /**
     * Decides by the entity's main-hand item rather than by toSlot. Enchantments go on toStack,
     * which need not be that main-hand stack.
     */
    public static void applyEnchants(ItemStack toStack, LivingEntity entity, EquipmentSlot toSlot) {
        ItemStack hand = entity.m_6844_(EquipmentSlot.MAINHAND);
        if(hand.m_41720_() instanceof ShibkoboItem shibkoboItem)
            {
                Enchantment windInfusion = (Enchantment) BeyondEnchantments.WIND_INFUSION.get();
                Enchantment tsukogami = (Enchantment) TensuraEnchantments.TSUKUMOGAMI.get();

                // Wind Infusion goes on only when the main-hand sword's rarity equals the god
                // grade's rarity.
                if (shibkoboItem.m_41460_(hand).equals(Grade.GOD.getRarity())) {
                    if (toStack.getEnchantmentLevel(windInfusion) < 1) {
                        EngravingEnchantment.engrave(toStack, windInfusion, 1);
                    }
                }

                // Tsukumogami is engraved for any grade, and only if the stack does not already
                // have it.
                if (toStack.getEnchantmentLevel(tsukogami) < 1) {
                    EngravingEnchantment.engrave(toStack, tsukogami, 1);
                }
        }
    }

    @Override
    public Multimap<Attribute, AttributeModifier> getAttributeModifiers(EquipmentSlot slot, ItemStack stack) {

        Multimap<Attribute, AttributeModifier> modifiers = HashMultimap.create(super.getAttributeModifiers(EquipmentSlot.MAINHAND, stack));
        double attackRange = 0;
        double damage = 0;

        // Takes the first attack damage modifier from the parent. The parent must supply at least
        // one, or the array index throws.
        AttributeModifier old_damage = (AttributeModifier) modifiers.get(Attributes.f_22281_).toArray()[0];

        // A stack with no tag counts as range 0, which means no extra reach and no damage change.
        attackRange = stack.m_41783_() == null ? 0 : stack.m_41783_().m_128457_("attack_range");
        // Each range step costs 10% of the base damage modifier, rounded down. Example: base 7 and
        // range 3 give floor(7 × -0.3) = floor(-2.1) = -3, so the sword loses 3 damage for +3
        // reach.
        damage = Math.floor(old_damage.m_22218_()*(-0.01*(attackRange*10)));

        modifiers.put(ForgeMod.ATTACK_RANGE.get(), new AttributeModifier(UUID.fromString("f33c609e-1fcc-45f2-b4a8-1f787f2774ce"), "Weapon modifier", attackRange, AttributeModifier.Operation.ADDITION));
        modifiers.put(Attributes.f_22281_, new AttributeModifier(UUID.fromString("f33c609e-1fcc-45f2-b4a8-1f787f2774ce"), "Weapon modifier", damage, AttributeModifier.Operation.ADDITION));


        // Only the main hand gets these modifiers; every other slot gets an empty map.
        if (slot != EquipmentSlot.MAINHAND) return ImmutableMultimap.of();
        return modifiers;
    }

    /**
     * Grade supplies tier, base damage and rarity. The GOD rarity also decides which sword earns
     * Wind Infusion.
     */
    public enum Grade {
        UNIQUE(TensuraToolTiers.PURE_MAGISTEEL, 4, BeyondRarity.UNIQUE),
        LEGENDARY(TensuraToolTiers.ADAMANTITE,3, BeyondRarity.LEGEND),
        GOD(TensuraToolTiers.HIHIIROKANE, 1, BeyondRarity.GOD);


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

/*
 * Base for the element infusions: it fixes rarity, allowed slots and the EP gate, and offers
 * static helpers that count an enchantment across non-hand equipment. Subclasses call canActivate
 * before any protection or bonus and use hasFullSetEffect for set bonuses, while
 * addInfusionAttribute keeps one attribute modifier per UUID in step with equipment changes, using
 * getEnchantmentLevel for the total.
 */
package io.github.Talvovo.trbeyond.enchantment;

import com.github.manasmods.manascore.api.attribute.AttributeModifierHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.enchantment.IInherentEngrave;

import java.util.UUID;

import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentCategory;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;

public class InfusionEnchantment extends EngravingEnchantment implements IInherentEngrave {

    public InfusionEnchantment(EnchantmentCategory pCategory) {
        // All EquipmentSlot values are passed, so any slot may hold it.
        super(Rarity.VERY_RARE, pCategory, EquipmentSlot.values());
    }


    public int m_6586_() {
        return 1;
    }

    // An item needs at least one million EP stored in its tag to gain an infusion
    public static boolean canGainInfusion(ItemStack stack){
        // A stack without a tag can never gain an infusion.
        if(stack.m_41783_() == null) return false;
        return stack.m_41783_().m_128459_("EP") >= 1000000f;
    }

    public boolean canActivate(ItemStack stack) {
        return canGainInfusion(stack);
    }

    public static boolean hasFullSetEffect(LivingEntity entity, Enchantment enchantment){
        return hasFullSetEffect(entity, enchantment, 2);
    }

    /**
     * Counts non-hand slots whose stack has the enchantment at level 1 or more and returns as soon
     * as the count reaches number; with the default of two, a helmet and boots suffice.
     */
    public static boolean hasFullSetEffect(LivingEntity entity, Enchantment enchantment, int number){
        int count = 0;
        for(EquipmentSlot slot : EquipmentSlot.values()){
            if(slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;
            if(entity.m_6844_(slot).getEnchantmentLevel(enchantment) >= 1) count++;
            if(count >= number) return true;
        }
        return false;
    }

    public boolean shouldHasFoil(ItemStack pStack) {
        return false;
    }

    public boolean canDuplicate() {
        return false;
    }

    public static void addInfusionAttribute(LivingEquipmentChangeEvent event, Enchantment enchantment, Attribute attribute, UUID uuid, float amount) {

        LivingEntity entity = event.getEntity();
        int oldLevel = event.getTo().getEnchantmentLevel(enchantment);
        int newLevel = event.getFrom().getEnchantmentLevel(enchantment);
        // Acts only when the from and to stacks differ in level. The old modifier is removed
        // before a new one is set, so re-equipping replaces it instead of stacking; the amount is
        // amount times the summed level, e.g. 2 with two level-1 pieces gives +4, and none is set
        // at 0.
        if(newLevel != oldLevel){
            int level = getEnchantmentLevel(enchantment, entity);
            AttributeModifierHelper.removeModifier(entity, attribute, uuid);
	        if(level > 0) AttributeModifierHelper.setModifier(entity, attribute, new AttributeModifier(uuid, "Infusion Attributes", amount * level, AttributeModifier.Operation.ADDITION));
        }

    }

    public static int getEnchantmentLevel(Enchantment enchantment, LivingEntity entity) {
        int total = 0;
        for(EquipmentSlot slot : EquipmentSlot.values()){
            if(slot.m_20743_().equals(EquipmentSlot.Type.HAND)) continue;
            total += entity.m_6844_(slot).getEnchantmentLevel(enchantment);
        }
        return total;
    }

}

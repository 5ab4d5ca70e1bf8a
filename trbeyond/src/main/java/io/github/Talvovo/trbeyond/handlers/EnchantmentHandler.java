/*
 * Ties the mod's armour, weapons and infusion enchantments into Forge and Tensura events.
 * Equipment changes drive most of it: updateEnchantments passes the new and old stacks to each
 * item class's apply method, then adds or removes the infusion attribute modifiers under the fixed
 * UUIDs declared at the top. Other listeners limit engraving on two armour types, stop Serpent
 * armour wear under corrosion, and speed up mining while m_204029_ holds for FluidTags.f_13131_.
 * They also scale skill damage, turn hurt damage into a re-dealt physical hit and deny the
 * severance-blade effect.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.attribute.AttributeModifierHelper;
import com.github.manasmods.manascore.api.skills.event.SkillDamageEvent;
import com.github.manasmods.manascore.attribute.ManasCoreAttributes;
import com.github.manasmods.tensura.event.EngravingEvent;
import com.github.manasmods.tensura.event.ItemDamageEvent;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;

import io.github.Talvovo.trbeyond.enchantment.InfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.SpatialInfusionEnchantment;
import io.github.Talvovo.trbeyond.items.armor.BenimaruArmorItem;
import io.github.Talvovo.trbeyond.items.armor.DiabloArmorItem;
import io.github.Talvovo.trbeyond.items.armor.GabiruArmorItem;
import io.github.Talvovo.trbeyond.items.armor.GeldArmorItem;
import io.github.Talvovo.trbeyond.items.armor.MinosArmorItem;
import io.github.Talvovo.trbeyond.items.armor.OgreArmorItem;
import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;
import io.github.Talvovo.trbeyond.items.armor.ShionArmorItem;
import io.github.Talvovo.trbeyond.items.armor.SoueiArmorItem;
import io.github.Talvovo.trbeyond.items.weapons.DiabloClawItem;
import io.github.Talvovo.trbeyond.items.weapons.GorikimaruItem;
import io.github.Talvovo.trbeyond.items.weapons.GurenItem;
import io.github.Talvovo.trbeyond.items.weapons.MeatCleaverItem;
import io.github.Talvovo.trbeyond.items.weapons.MinosBardicheItem;
import io.github.Talvovo.trbeyond.items.weapons.MinosTridentItem;
import io.github.Talvovo.trbeyond.items.weapons.OgreAxeItem;
import io.github.Talvovo.trbeyond.items.weapons.ShibkoboItem;
import io.github.Talvovo.trbeyond.items.weapons.VortexSpearItem;
import io.github.Talvovo.trbeyond.items.weapons.scaleShieldItem;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;

import java.util.Map;
import java.util.UUID;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EnchantmentHandler {

    // --- Infusion Enchantment UUIDs ---
    public static final UUID EARTH_KNOCKBACK_RESISTANCE_UUID = UUID.fromString("48577585-c015-4b88-8e29-2d136c10666e");
    /**
     * Fixed UUIDs let a later equipment change find, replace or remove the same modifier.
     */
    public static final UUID LAND_KNOCKBACK_RESISTANCE_UUID = UUID.fromString("73456a7f-dc01-4953-87d6-735a2221b9d3");
    /**
     * Shared by both wind-infusion calls in updateEnchantments, one for the flying-speed
     * multiplier and one for Attributes.f_22283_.
     */
    public static final UUID WIND_FLYING_SPEED_UUID = UUID.fromString("6324ba8c-f62d-4b18-ada3-4db34fd9eb9b");
    public static final UUID SWIM_SPEED_UUID = UUID.fromString("7d66ee5f-a616-4eff-9768-ce26f673f43c");

    /**
     * Serpent armour accepts engraving only with Sturdy, and Minos armour only with Holy Coat. Any
     * other enchantment on them is cancelled, and stacks of other items are left alone.
     */
    @SubscribeEvent
    public static void onEngraving(EngravingEvent event) {
        ItemStack stack = event.getStack();
        if (stack.m_41720_() instanceof SerpentArmorItem) {
            if (!event.getEnchantment().equals(TensuraEnchantments.STURDY.get())) {
                event.setCanceled(true);
            }
        } else if (stack.m_41720_() instanceof MinosArmorItem) {
            if (!event.getEnchantment().equals(TensuraEnchantments.HOLY_COAT.get())) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void updateEnchantments(LivingEquipmentChangeEvent event) {
        ItemStack toStack = event.getTo();
        ItemStack fromStack = event.getFrom();

        // When ItemStack.m_41728_ reports the two stacks as matching, none of the apply calls
        // below run.
        if (ItemStack.m_41728_(toStack, fromStack)) {
            return;
        }

        // Every apply call gets the same to/from pair and slot, so each item class decides whether
        // the change concerns it. MinosTridentItem gets only the entity, and MinosBardicheItem and
        // ShibkoboItem get no from stack.
        LivingEntity entity = event.getEntity();
        // From OgreArmorItem
        OgreArmorItem.applyEffects(toStack, fromStack, entity, event.getSlot());

        // From SerpentArmorItem
        SerpentArmorItem.applySturdy(toStack, fromStack, entity, event.getSlot());

        // From MinosArmorItem
        MinosArmorItem.applyHolyCoat(toStack, fromStack, entity, event.getSlot());

        // Weapon enchants from individual items
        GorikimaruItem.applyEnchants(toStack, fromStack, event.getSlot());
        GurenItem.applyEnchants(toStack, fromStack, event.getSlot());
        DiabloClawItem.applyEnchants(toStack, fromStack, event.getSlot());

        // Armor and remaining weapon enchants from individual items
        GeldArmorItem.applyEnchants(toStack, fromStack, event.getSlot());
        ShionArmorItem.applyBattleInfusion(toStack, fromStack, entity, event.getSlot());
        BenimaruArmorItem.applyFlameCoat(toStack, fromStack, entity, event.getSlot());
        DiabloArmorItem.applyEnchants(toStack, fromStack, event.getSlot());
        SoueiArmorItem.applyEnchants(toStack, fromStack, event.getSlot());
        GabiruArmorItem.applyEnchants(toStack, fromStack, event.getSlot());
        MinosTridentItem.applyEnchants(entity);
        MinosBardicheItem.applyEnchants(toStack, entity, event.getSlot());
        MeatCleaverItem.applyEnchants(toStack, fromStack, event.getSlot());
        scaleShieldItem.applyEnchants(toStack, fromStack, event.getSlot());
        ShibkoboItem.applyEnchants(toStack, entity, event.getSlot());
        VortexSpearItem.applyEnchants(toStack, fromStack, event.getSlot());

        // Amounts per infusion: 0.25 and 0.5 on Attributes.f_22278_ for earth and land, then 1.0
        // and 0.2 for wind.
        InfusionEnchantment.addInfusionAttribute(event, BeyondEnchantments.EARTH_INFUSION.get(), Attributes.f_22278_, EARTH_KNOCKBACK_RESISTANCE_UUID, 0.25f);
        InfusionEnchantment.addInfusionAttribute(event, BeyondEnchantments.LAND_INFUSION.get(), Attributes.f_22278_, LAND_KNOCKBACK_RESISTANCE_UUID, 0.5f);
        InfusionEnchantment.addInfusionAttribute(event, BeyondEnchantments.WIND_INFUSION.get(), ManasCoreAttributes.FLYING_SPEED_MULTIPLIER.get(), WIND_FLYING_SPEED_UUID, 1.0f);
        InfusionEnchantment.addInfusionAttribute(event, BeyondEnchantments.WIND_INFUSION.get(), Attributes.f_22283_, WIND_FLYING_SPEED_UUID, 0.2f);

        // MULTIPLY_TOTAL with 2.0 scales swim speed by 1 + 2.0, so a base of 1.0 becomes 3.0 while
        // the full water set is worn. Otherwise the modifier is removed by its UUID on this
        // change.
        if (InfusionEnchantment.hasFullSetEffect(entity, BeyondEnchantments.WATER_INFUSION.get())) {
            AttributeModifierHelper.setModifier(
                    entity,
                    ForgeMod.SWIM_SPEED.get(),
                    new AttributeModifier(SWIM_SPEED_UUID, "Water Infusion", 2.0, AttributeModifier.Operation.MULTIPLY_TOTAL)
            );
        } else {
            AttributeModifierHelper.removeModifier(
                    entity,
                    ForgeMod.SWIM_SPEED.get(),
                    SWIM_SPEED_UUID
            );
        }
    }

    @SubscribeEvent
    public static void onGearUseEP(ItemDamageEvent e) {
        ItemStack stack = e.getStack();
        if (stack.m_41720_() instanceof SerpentArmorItem) {
            ServerPlayer player = e.getPlayer();
            if (player == null) return;
            if (player.m_21023_(TensuraMobEffects.CORROSION.get())) {
                e.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void getBreakSpeed(PlayerEvent.BreakSpeed event) {
        Player player = event.getEntity();
        if (!player.m_204029_(FluidTags.f_13131_)) return;
        if (InfusionEnchantment.hasFullSetEffect(player, BeyondEnchantments.WATER_INFUSION.get())) {
            event.setNewSpeed(event.getOriginalSpeed() * 5);
        }
    }

    /**
     * LOWEST priority multiplies the amount other listeners have already left. When
     * OgreAxeItem.canBoostDamage accepts the source, 10 damage becomes 12.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void preCalculation(SkillDamageEvent.PreCalculation e) {
        if (OgreAxeItem.canBoostDamage(e.getSource())) {
            e.setAmount(e.getAmount() * 1.2f);
        }
    }

    @SubscribeEvent
    public static void onLivingHurt(LivingHurtEvent event) {
        LivingEntity entity = event.getEntity();
        DamageSource originalSource = event.getSource();
        // Skips sources with m_19378_ true and sources already named "physical". The second check
        // keeps the re-dealt hit below from being converted again and recursing.
        if (originalSource.m_19378_()) return;
        if (originalSource.m_19385_().equals("physical")) return;

        if (entity instanceof Player) {
            // For a player with the full battle-infusion set, the hurt is cancelled and the same
            // amount is re-dealt through m_6469_ as a "physical" source naming the player itself.
            // f_19802_ is zeroed just before that call.
            if (InfusionEnchantment.hasFullSetEffect(entity, BeyondEnchantments.BATTLE_INFUSION.get())) {
                float damage = event.getAmount();
                event.setCanceled(true);
                DamageSource physical = makePhysical(entity);
                entity.f_19802_ = 0;
                entity.m_6469_(physical, damage);
            }
        }
    }

    /**
     * Uses the "physical" id that onLivingHurt tests for. The given entity becomes the source's
     * entity.
     */
    private static DamageSource makePhysical(LivingEntity attacker) {
        return new EntityDamageSource("physical", attacker);
    }

    //防镰刀跟随
    @SubscribeEvent
    public static void onEffectApplicable(MobEffectEvent.Applicable event) {
        // Only players are checked. For them, a severance-blade effect is denied when any worn
        // armour piece carries a SpatialInfusionEnchantment.
        LivingEntity entity = event.getEntity();
        if (!(entity instanceof Player)) {
            return;
        }

        MobEffectInstance effect = event.getEffectInstance();
        if (effect.m_19544_() == TensuraMobEffects.SEVERANCE_BLADE.get()) {
            if (hasSpatialInfusionInArmor(entity)) {
                event.setResult(Event.Result.DENY);
            }
        }
    }

    /**
     * Walks each EquipmentSlot of type ARMOR and skips stacks with m_41619_ true. Returns true on
     * the first piece holding any SpatialInfusionEnchantment instance at any level, subclasses
     * included, and false when none does.
     */
    private static boolean hasSpatialInfusionInArmor(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack armorItem = entity.m_6844_(slot);
                if (!armorItem.m_41619_()) {
                    Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(armorItem);
                    if (enchantments.keySet().stream().anyMatch(e -> e instanceof SpatialInfusionEnchantment)) {
                        return true;
                    }
                }
            }
        }
        return false;
    }
}

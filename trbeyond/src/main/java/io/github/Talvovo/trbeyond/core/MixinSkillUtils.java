/*
 * Adjusts three SkillUtils results through mixin hooks. Auto-smelting can also come from a full
 * flame-infusion armour set. Severance attacks are blocked for targets wearing spatial infusion
 * armour, and granted to attackers whose held item carries SPATIAL. Resistance reduction is
 * extended to six boss types when NIGHTMARE_MODE is on. Each hook passes the original result
 * through unless its own condition applies.
 */
package io.github.Talvovo.trbeyond.core;

import com.github.manasmods.tensura.ability.SkillUtils;
import com.llamalad7.mixinextras.injector.ModifyReturnValue;

import io.github.Talvovo.trbeyond.enchantment.InfusionEnchantment;
import io.github.Talvovo.trbeyond.enchantment.SpatialInfusionEnchantment;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;
import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;
import io.github.Talvovo.trbeyond.registry.enchantment.BeyondEnchantments;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import java.util.Map;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = {SkillUtils.class})
public class MixinSkillUtils {
    // Hooks only the fifth return instruction (ordinal 4) of canAutoSmelt, so the other return
    // paths are untouched.
    @Inject(method = "canAutoSmelt",at = @At(value = "RETURN",ordinal = 4),remap = false,cancellable = true)
    private static void canAutoSmelt(Entity entity, CallbackInfoReturnable<Boolean> cir){
        // A true original result is kept as is. This hook can only turn false into true.
        if (cir.getReturnValue())
            return;
        // Non-living entities cannot wear the armour set, so they keep the original false.
        if (entity instanceof LivingEntity living){
            if (InfusionEnchantment.hasFullSetEffect(living, BeyondEnchantments.FLAME_INFUSION.get()))
                cir.setReturnValue(true);
        }
    }
    // Fetched from the registry once, when the class initialises, not on each call. The weapon
    // check compares levels against this single instance.
    private static final Enchantment SPATIAL = BeyondEnchantments.SPATIAL_INFUSION.get();
    // The target-side armour check runs first, so spatial armour on the target returns false even
    // when the attacker's weapon would grant severance.
    @ModifyReturnValue(method = "haveSeveranceAttack", at = @At("RETURN"),remap = false)
    private static boolean haveSeveranceAttack(boolean original, DamageSource damageSource, LivingEntity target) {
        if (hasSpatialInfusionInArmor(target)) {
            return false;
        }

        // Sources whose m_7639_ is not a living entity skip the weapon check and return the
        // original result.
        if (damageSource.m_7639_() instanceof LivingEntity attacker) {
            ItemStack weapon = attacker.m_21205_();
            // Both conditions must hold, m_41793_ on the weapon and a SPATIAL level above zero. A
            // level-1 weapon then returns true whatever the original was.
            if (weapon.m_41793_() && weapon.getEnchantmentLevel(SPATIAL) > 0) {
                return true;
            }
        }

        return original;
    }

    // Walks every equipment slot whose m_20743_ type is ARMOR and skips stacks where m_41619_ is
    // true. It returns true at the first piece whose enchantment map holds any
    // SpatialInfusionEnchantment. Unlike the weapon check, this matches by class rather than by
    // the SPATIAL instance.
    private static boolean hasSpatialInfusionInArmor(LivingEntity entity) {
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            if (slot.m_20743_() == EquipmentSlot.Type.ARMOR) {
                ItemStack armorItem = entity.m_6844_(slot);
                if (armorItem.m_41619_()) {
                    continue;
                }
                Map<Enchantment, Integer> enchantments = EnchantmentHelper.m_44831_(armorItem);
                if (enchantments.keySet().stream().anyMatch(e -> e instanceof SpatialInfusionEnchantment)) {
                    return true;
                }
            }
        }
        return false;
    }
    @ModifyReturnValue(method = "reducingResistances", at = @At("RETURN"), remap = false)
    private static boolean reducingResistances(boolean original, LivingEntity entity) {
        // When the NIGHTMARE_MODE check on the entity's level passes, the six listed boss classes
        // also get true. Otherwise the original result passes through unchanged.
        if (entity.f_19853_.m_46469_().m_46207_(BeyondGamerules.NIGHTMARE_MODE))
            return (original || entity instanceof BossBlackSpiderEntity
                    || entity instanceof EvilCentipedeBossEntity
                    || entity instanceof TempestSerpentBossEntity
                    || entity instanceof GozulEntity
                    || entity instanceof MezulEntity
                    || entity instanceof OgreLordEntity);
        return original;
    }
}

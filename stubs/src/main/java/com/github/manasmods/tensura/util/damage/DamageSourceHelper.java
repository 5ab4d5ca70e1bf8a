// Stand-in for tensura's DamageSourceHelper: element checks on damage sources (by their id), skill costs and
// spiritual damage.
package com.github.manasmods.tensura.util.damage;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.event.SpiritualHurtEvent;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraftforge.common.MinecraftForge;

import javax.annotation.Nullable;

public class DamageSourceHelper {
    private static boolean idHas(DamageSource source, String... words) {
        String id = source.m_19385_().toLowerCase();
        for (String word : words) if (id.contains(word)) return true;
        return false;
    }

    public static boolean isFireDamage(DamageSource source) {
        return idHas(source, "fire", "flame", "burn", "lava", "heat");
    }

    public static boolean isWaterDamage(DamageSource source) {
        return idHas(source, "water", "drown");
    }

    public static boolean isEarthDamage(DamageSource source) {
        return idHas(source, "earth");
    }

    public static boolean isWindDamage(DamageSource source) {
        return idHas(source, "wind");
    }

    public static boolean isLightDamage(DamageSource source) {
        return idHas(source, "light", "holy") && !idHas(source, "lightning");
    }

    public static boolean isDarkDamage(DamageSource source) {
        return idHas(source, "dark", "black");
    }

    public static boolean isSpatialDamage(DamageSource source) {
        return idHas(source, "space", "spatial");
    }

    /** A melee hit: dealt directly by a living entity, with the vanilla player/mob ids or "Physical". */
    public static boolean isPhysicalAttack(DamageSource source) {
        return source.m_7640_() instanceof LivingEntity && source.m_7640_() == source.m_7639_()
                && (idHas(source, "player", "mob", "physical"));
    }

    /** Damage from no entity and not from tensura (fire, fall, drowning...). */
    public static boolean isNaturalEffects(DamageSource source) {
        return source.m_7639_() == null && !(source instanceof TensuraDamageSource);
    }

    /** A tensura copy of the source caused by the entity. */
    public static DamageSource turnTensura(DamageSource source, @Nullable Entity entity) {
        return new TensuraDamageSource(source.m_19385_(), source.m_7640_() == null ? entity : source.m_7640_(), entity);
    }

    public static DamageSource addSkillAndCost(DamageSource source, double cost) {
        return new TensuraDamageSource(source).setCost(cost);
    }

    public static DamageSource addSkillAndCost(DamageSource source, double cost, @Nullable ManasSkillInstance skill) {
        return new TensuraDamageSource(source).setCost(cost).setSkill(skill);
    }

    /** The entity's attack damage attribute. */
    public static float getMainWeaponDamage(LivingEntity entity, @Nullable Entity target) {
        return (float) entity.m_21133_(Attributes.f_22281_);
    }

    public static void directSpiritualHurt(LivingEntity target, @Nullable LivingEntity attacker, float amount) {
        directSpiritualHurt(target, attacker, amount, 0.0F);
    }

    /** Takes spiritual health from the target unless a SpiritualHurtEvent listener cancels or zeroes it. */
    public static void directSpiritualHurt(LivingEntity target, @Nullable LivingEntity attacker, float amount, float ignoreResistance) {
        SpiritualHurtEvent event = new SpiritualHurtEvent(target, attacker, amount);
        if (MinecraftForge.EVENT_BUS.post(event) || event.getAmount() <= 0) return;
        double left = TensuraEPCapability.getSpiritualHealth(target) - event.getAmount();
        TensuraEPCapability.setSpiritualHealth(target, Math.max(0, left));
    }
}

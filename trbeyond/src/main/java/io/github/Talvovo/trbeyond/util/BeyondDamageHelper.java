/*
 * Decides whether a damage source counts as battlewill damage by testing three cases in order and
 * returning true on the first match.
 */
package io.github.Talvovo.trbeyond.util;

import com.github.manasmods.tensura.ability.battlewill.Battewill;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.util.damage.DamageSourceHelper;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.entity.LivingEntity;

public class BeyondDamageHelper {

    public static boolean isBattleWill(DamageSource source) {
        // Matches in order: a source whose m_19385_ string contains aura; a physical attack whose
        // m_7639_ entity is living and has the AURA_SWORD or OGRE_GUILLOTINE effect; or a
        // TensuraDamageSource whose skill wraps a Battewill. A TensuraDamageSource with no skill
        // returns false.
        if (source.m_19385_().contains("aura"))
            return true;
        else if (DamageSourceHelper.isPhysicalAttack(source) && source.m_7639_() instanceof LivingEntity entity
                && (entity.m_21023_((MobEffect) TensuraMobEffects.AURA_SWORD.get()) || entity.m_21023_((MobEffect) TensuraMobEffects.OGRE_GUILLOTINE.get())))
            return true;
        else
            return source instanceof TensuraDamageSource tensuraSource && tensuraSource.getSkill() != null && tensuraSource.getSkill().getSkill() instanceof Battewill;
    }

}

/*
 * Provides the mod's custom damage sources: one shared constant and a factory for hits from the
 * thrown bardiche.
 */
package io.github.Talvovo.trbeyond.util;

import com.github.manasmods.tensura.util.damage.TensuraDamageSource;

import io.github.Talvovo.trbeyond.entity.projectile.ThrownMinosBardicheProjectile;

import javax.annotation.Nullable;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.IndirectEntityDamageSource;
import net.minecraft.world.entity.Entity;

public class BeyondDamageSources {

    /**
     * Built once and shared; each chained call returns the same source, so all the flags end up on
     * this single instance.
     */
    public static final DamageSource PARALYSIS = (new TensuraDamageSource("tensura.paralysis")).setNotTensuraMagic().m_19380_().m_238403_().m_19389_();
    /**
     * Creates a new source per hit, with the spear as the direct entity and pIndirectEntity, which
     * may be null, as the one responsible.
     */
    public static DamageSource minosBardiche(ThrownMinosBardicheProjectile spear, @Nullable Entity pIndirectEntity) {
        return new IndirectEntityDamageSource("tensura.minos_bardiche", spear, pIndirectEntity).m_19366_();
    }
}

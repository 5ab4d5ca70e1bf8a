// Stand-in for tensura's TensuraDamageSources: tensura's damage sources by their tensura ids.
package com.github.manasmods.tensura.util.damage;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;

import javax.annotation.Nullable;

public class TensuraDamageSources {
    public static final DamageSource CORROSION = new TensuraDamageSource("tensura.corrosion").m_19380_();
    public static final DamageSource FATAL_POISON = new TensuraDamageSource("tensura.fatal_poison").m_19380_();
    public static final DamageSource STEEL_THREAD = new TensuraDamageSource("tensura.steel_thread");
    public static final DamageSource SUFFOCATE = new TensuraDamageSource("tensura.suffocate").m_19380_();

    public static DamageSource blackFlame(@Nullable Entity source) {
        return new TensuraDamageSource("tensura.black_fire", source, source);
    }

    public static DamageSource burn(@Nullable Entity source) {
        return new TensuraDamageSource("tensura.burn", source, source);
    }

    public static DamageSource corrosion(@Nullable Entity source) {
        return new TensuraDamageSource("tensura.corrosion", source, source);
    }

    public static DamageSource lightning(@Nullable Entity source) {
        return new TensuraDamageSource("tensura.lightning", source, source);
    }

    /** A projectile shot by the owner. */
    public static DamageSource shot(Entity projectile, @Nullable Entity owner) {
        return new TensuraDamageSource("tensura.shot", projectile, owner).m_19366_();
    }

    /** An elemental attack by the source, under the given id. */
    public static DamageSource elementalAttack(String msgId, @Nullable Entity source, boolean notTensuraMagic) {
        TensuraDamageSource damage = new TensuraDamageSource(msgId, source, source);
        return notTensuraMagic ? damage.setNotTensuraMagic() : damage;
    }

    /** An elemental attack dealt by one entity for another. */
    public static DamageSource indirectElementalAttack(String msgId, @Nullable Entity direct, @Nullable Entity cause, boolean notTensuraMagic) {
        TensuraDamageSource damage = new TensuraDamageSource(msgId, direct, cause);
        return notTensuraMagic ? damage.setNotTensuraMagic() : damage;
    }
}

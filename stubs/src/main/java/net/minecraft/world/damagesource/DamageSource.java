// Stand-in for Minecraft's DamageSource: a damage type id with its flags and, in subclasses, the attacker.
package net.minecraft.world.damagesource;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.AbstractArrow;

public class DamageSource {
    /** IN_FIRE */
    public static final DamageSource f_19305_ = new DamageSource("inFire");
    /** ON_FIRE */
    public static final DamageSource f_19307_ = new DamageSource("onFire").m_19380_();
    /** HOT_FLOOR */
    public static final DamageSource f_19309_ = new DamageSource("hotFloor");
    /** IN_WALL */
    public static final DamageSource f_19310_ = new DamageSource("inWall").m_19380_();
    /** CACTUS */
    public static final DamageSource f_19314_ = new DamageSource("cactus");
    /** FALL */
    public static final DamageSource f_19315_ = new DamageSource("fall").m_19380_().m_238403_().m_146706_();
    /** OUT_OF_WORLD */
    public static final DamageSource f_19317_ = new DamageSource("outOfWorld").m_19380_().m_19381_();
    /** GENERIC */
    public static final DamageSource f_19318_ = new DamageSource("generic").m_19380_();
    /** MAGIC */
    public static final DamageSource f_19319_ = new DamageSource("magic").m_19380_().m_19389_();
    /** WITHER */
    public static final DamageSource f_19320_ = new DamageSource("wither").m_19380_();
    /** ANVIL */
    public static final DamageSource f_19321_ = new DamageSource("anvil").m_238403_();
    /** FALLING_BLOCK */
    public static final DamageSource f_19322_ = new DamageSource("fallingBlock").m_238403_();
    /** SWEET_BERRY_BUSH */
    public static final DamageSource f_19325_ = new DamageSource("sweetBerryBush");

    public final String f_19326_;
    /**
     * Minecraft's DamageSource also has a fire flag and difficulty scaling, and can read noAggro
     * and bypassEnchantments back; this stub has no fire flag at all and no getter for those two.
     */
    private boolean bypassArmor, bypassInvul, bypassMagic, bypassEnchantments, isProjectile, isMagic, isExplosion, isFall, noAggro;

    public DamageSource(String msgId) {
        this.f_19326_ = msgId;
    }

    /** mobAttack */
    public static DamageSource m_19370_(LivingEntity mob) {
        return new EntityDamageSource("mob", mob);
    }

    /** playerAttack */
    public static DamageSource m_19344_(Player player) {
        return new EntityDamageSource("player", player);
    }

    /** arrow */
    public static DamageSource m_19346_(AbstractArrow arrow, Entity owner) {
        return new IndirectEntityDamageSource("arrow", arrow, owner).m_19366_();
    }

    /** thrown */
    public static DamageSource m_19361_(Entity projectile, Entity owner) {
        return new IndirectEntityDamageSource("thrown", projectile, owner).m_19366_();
    }

    /** explosion: credited to the explosion's source mob, if any */
    public static DamageSource m_19358_(net.minecraft.world.level.Explosion explosion) {
        LivingEntity mob = explosion == null ? null : explosion.m_46079_();
        // Minecraft also marks both explosion sources as scaling with difficulty; this stub sets
        // only the explosion flag.
        return (mob != null ? new EntityDamageSource("explosion.player", mob) : new DamageSource("explosion")).m_19375_();
    }

    /** getMsgId */
    public String m_19385_() {
        return f_19326_;
    }

    /** getEntity: who is credited with the damage */
    public Entity m_7639_() {
        return null;
    }

    /** getDirectEntity: what hit */
    public Entity m_7640_() {
        return null;
    }


    /** isProjectile */
    public boolean m_19360_() {
        return isProjectile;
    }

    /** setProjectile */
    public DamageSource m_19366_() {
        isProjectile = true;
        return this;
    }

    /** isExplosion */
    public boolean m_19372_() {
        return isExplosion;
    }



    /** isFall */
    public boolean m_146707_() {
        return isFall;
    }

    /** setIsFall */
    public DamageSource m_146706_() {
        isFall = true;
        return this;
    }

    /** setExplosion */
    public DamageSource m_19375_() {
        isExplosion = true;
        return this;
    }

    /** isBypassArmor */
    public boolean m_19376_() {
        return bypassArmor;
    }

    /** isBypassInvul */
    public boolean m_19378_() {
        return bypassInvul;
    }

    /** isBypassMagic */
    public boolean m_19384_() {
        return bypassMagic;
    }


    /** bypassArmor */
    public DamageSource m_19380_() {
        bypassArmor = true;
        return this;
    }

    /** bypassInvul */
    public DamageSource m_19381_() {
        bypassInvul = true;
        return this;
    }

    /** bypassMagic */
    public DamageSource m_19382_() {
        bypassMagic = true;
        return this;
    }


    /** bypassEnchantments */
    public DamageSource m_238403_() {
        bypassEnchantments = true;
        return this;
    }





    /** isMagic */
    public boolean m_19387_() {
        return isMagic;
    }

    /** setMagic */
    public DamageSource m_19389_() {
        isMagic = true;
        return this;
    }

    /** setNoAggro: the hit does not make the victim angry */
    public DamageSource m_181120_() {
        noAggro = true;
        return this;
    }


    @Override
    public String toString() {
        return "DamageSource (" + f_19326_ + ")";
    }
}

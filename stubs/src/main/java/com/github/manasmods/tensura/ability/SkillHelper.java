// Stand-in for tensura's SkillHelper: effects, energy costs, subordinates, item drops and teleports used by skills.
package com.github.manasmods.tensura.ability;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import javax.annotation.Nullable;
import java.util.ArrayList;
import java.util.UUID;
import java.util.function.Predicate;

public class SkillHelper {
    /** Gives the target the effect and records the source as the one who applied it. */
    public static boolean checkThenAddEffectSource(LivingEntity target, @Nullable Entity source, MobEffect effect, int duration, int amplifier,
                                                   boolean ambient, boolean visible, boolean showIcon, boolean stackable) {
        boolean added = target.m_147207_(new MobEffectInstance(effect, duration, amplifier, ambient, visible, showIcon), source);
        if (added) TensuraEffectsCapability.setEffectSource(target, effect, source);
        return added;
    }

    /** Removes every active effect that matches. */
    public static void removePredicateEffect(LivingEntity entity, Predicate<MobEffect> predicate) {
        for (MobEffectInstance instance : new ArrayList<>(entity.m_21220_())) {
            if (predicate.test(instance.m_19544_())) entity.m_21195_(instance.m_19544_());
        }
    }

    /** Drops a copy of the stack at the entity's position. */
    public static void dropItem(LivingEntity entity, RandomSource random, ItemStack stack, int pickUpDelay, float chance) {
        if (stack.m_41619_() || random.m_188501_() > chance) return;
        entity.m_9236_().m_7967_(new ItemEntity(entity.m_9236_(), entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), stack.m_41777_()));
    }

    @Nullable
    public static Entity getEntityFromUUID(ServerLevel level, UUID id) {
        return level.m_8791_(id);
    }

    /** The owner of a tamed entity, or the entity itself. */
    public static LivingEntity getSubordinateOwner(LivingEntity entity) {
        if (entity instanceof TamableAnimal tame && tame.m_21826_() != null) return tame.m_21826_();
        return entity;
    }

    /** Whether the target is tamed by the user. */
    public static boolean isSubordinate(LivingEntity user, LivingEntity target) {
        return target instanceof TamableAnimal tame && tame.m_21826_() == user;
    }

    /** Pushes the target away from the attacker. */
    public static void knockBack(Entity attacker, Entity target, float strength) {
        Vec3 away = target.m_20182_().m_82546_(attacker.m_20182_());
        double length = Math.sqrt(away.f_82479_ * away.f_82479_ + away.f_82481_ * away.f_82481_);
        if (length < 1.0E-4) return;
        target.m_20256_(target.m_20184_().m_82520_(away.f_82479_ / length * strength, 0.1 * strength, away.f_82481_ / length * strength));
    }

    /** The attacker's attack damage attribute, without critical hits. */
    public static float noCritAttackDamage(LivingEntity attacker, Entity target) {
        return (float) attacker.m_21133_(Attributes.f_22281_);
    }

    /** Moves the entity to the position in the given level (changing level when it is another one). */
    public static void moveAcrossDimensionTo(Entity entity, double x, double y, double z, float yRot, float xRot, ServerLevel level) {
        if (entity instanceof ServerPlayer player) player.m_8999_(level, x, y, z, yRot, xRot);
        else if (entity.f_19853_ != level && entity.f_19853_ != null) {
            entity.m_142687_(Entity.RemovalReason.CHANGED_DIMENSION);
            entity.m_146912_();
            entity.f_19853_ = level;
            entity.m_7678_(x, y, z, yRot, xRot);
            level.m_7967_(entity);
        } else entity.m_7678_(x, y, z, yRot, xRot);
    }

    /** True when the entity cannot pay the aura cost; otherwise a player pays it. Creative players never run out. */
    public static boolean outOfAura(LivingEntity entity, double cost) {
        if (!(entity instanceof Player player) || player.m_7500_()) return false;
        return TensuraPlayerCapability.getFrom(player).map(cap -> {
            if (cap.getAura() < cost) return true;
            cap.setAura(cap.getAura() - cost);
            return false;
        }).orElse(false);
    }

    /** True when the entity cannot pay the magicule cost; otherwise a player pays it. Creative players never run out. */
    public static boolean outOfMagicule(LivingEntity entity, double cost) {
        if (!(entity instanceof Player player) || player.m_7500_()) return false;
        return TensuraPlayerCapability.getFrom(player).map(cap -> {
            if (cap.getMagicule() < cost) return true;
            cap.setMagicule(cap.getMagicule() - cost);
            return false;
        }).orElse(false);
    }

    /** As outOfMagicule, with the skill's own magicule cost. */
    public static boolean outOfMagicule(LivingEntity entity, ManasSkillInstance instance) {
        double cost = instance.getSkill() instanceof TensuraSkill skill ? skill.magiculeCost(entity, instance) : 0.0D;
        return outOfMagicule(entity, cost);
    }
}

/*
 * execute picks one of three melee attacks at random for a LivingArmorEntity attacking entity. An
 * attack starts only when the source's animation is "empty", a player is nearby and the "dmg" flag
 * in its persistent data is false. The attack sets "dmg" as a lock and queues one task per tick
 * that turns the source toward the target and reapplies MobEffects.f_19597_. It then plays a
 * sound, later damages the player nearest the source if one is still in range, and finally clears
 * "dmg" and resets the animation to "empty". All timing runs through TRBeyond.queueServerWork.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.Comparator;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class LivingAttackProcedure {
    public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
        if (entity == null || sourceentity == null) return;

        double rnd = 0;
        // waittick goes up by one on each loop iteration, so every queued facing task runs one
        // tick after the one before; only one branch runs per call, so it always starts from 0.
        double waittick = 0;

        // rnd is compared to 1, 2 and 3 below; any other value falls through every branch and no
        // attack starts.
        rnd = Mth.m_216271_(RandomSource.m_216327_(), 1, 3);
        // sourceentity must be a LivingArmorEntity, because this cast comes before any type check;
        // the "empty" test keeps an attack that is already running from being restarted.
        if (!"empty".equals(((LivingArmorEntity) sourceentity).animationprocedure)) return;

        if (1 == rnd) {
            // The box has size 6 on each axis around the source, and the "dmg" lock stops a second
            // attack from being scheduled on top of this one.
            if (!world.m_6443_(Player.class,
                    AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6),
                    e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                if (sourceentity instanceof LivingArmorEntity _datEntSetS)
                    _datEntSetS.setAnimation("animation.model.horizontal_slash");
                // This turn happens right away; the queued tasks repeat it at each delay, so the
                // facing follows wherever the target is at that tick.
                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES,
                        new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                sourceentity.getPersistentData().m_128379_("dmg", true);
                // 35 tasks run at delays 0 to 34, and each one reapplies a 25-tick f_19597_ effect
                // at amplifier 5, so the effect stays in place through the swing and ends about 25
                // ticks after the last task.
                for (int index0 = 0; index0 < 35; index0++) {
                    TRBeyond.queueServerWork((int) waittick, () -> {
                        var _ent = sourceentity;
                        _ent.m_7618_(EntityAnchorArgument.Anchor.EYES,
                                new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                        if (sourceentity instanceof LivingEntity _entity)
                            _entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 5, false, false));
                    });
                    waittick = waittick + 1;
                }
                // The strike sound plays at the target's position at delay 17, ten ticks before
                // the hit.
                TRBeyond.queueServerWork(17, () -> {
                    entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            (SoundEvent) BeyondSoundEvents.living_armor_strike.get(), SoundSource.HOSTILE, 1, 1);
                });
                // At delay 27 the box is searched again from the source's current position, so a
                // player who has left it takes nothing. The hit goes to whichever player is
                // nearest the source, which may not be the original target, and deals 94 from a
                // "Physical" source.
                TRBeyond.queueServerWork(27, () -> {
                    if (!world.m_6443_(Player.class,
                            AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
                                    6, 6, 6),
                            e -> true).isEmpty()) {
                        (world.m_6443_(Player.class,
                                AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
                                        6, 6, 6),
                                e -> true).stream().sorted(new Object() {
                            // This anonymous object only builds a comparator on m_20275_ to the
                            // given point, so the sorted stream returns the nearest player first.
                            Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
                                return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
                            }
                        }.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()))
                                .findFirst().orElse(null))
                                .m_6469_(new EntityDamageSource("Physical", sourceentity), 94);
                    }
                    // The inner delay counts from the hit, so "dmg" clears and the animation
                    // returns to "empty" 27 + 30 = 57 ticks after the attack begins; a new attack
                    // can only start after that.
                    TRBeyond.queueServerWork(30, () -> {
                        sourceentity.getPersistentData().m_128379_("dmg", false);
                        if (sourceentity instanceof LivingArmorEntity _datEntSetS)
                            _datEntSetS.setAnimation("empty");
                    });
                });
            }
        } else if (2 == rnd) {
            // The vertical slash uses the same 6-size box and the same lock, but has no immediate
            // turn; the queued task at delay 0 does the first turn.
            if (!world.m_6443_(Player.class,
                    AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6),
                    e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                if (sourceentity instanceof LivingArmorEntity _datEntSetS)
                    _datEntSetS.setAnimation("animation.model.vertical_slash");
                sourceentity.getPersistentData().m_128379_("dmg", true);
                // 40 tasks run at delays 0 to 39, covering the longer swing with the same 25-tick,
                // amplifier 5 effect.
                for (int index1 = 0; index1 < 40; index1++) {
                    TRBeyond.queueServerWork((int) waittick, () -> {
                        var _ent = sourceentity;
                        _ent.m_7618_(EntityAnchorArgument.Anchor.EYES,
                                new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                        if (sourceentity instanceof LivingEntity _entity)
                            _entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 25, 5, false, false));
                    });
                    waittick = waittick + 1;
                }
                // The sound plays at 27 and the hit lands at 35, dealing 188, which is twice the
                // horizontal slash.
                TRBeyond.queueServerWork(27, () -> {
                    entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            (SoundEvent) BeyondSoundEvents.living_armor_strike.get(), SoundSource.HOSTILE, 1, 1);
                });
                TRBeyond.queueServerWork(35, () -> {
                    if (!world.m_6443_(Player.class,
                            AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
                                    6, 6, 6),
                            e -> true).isEmpty()) {
                        (world.m_6443_(Player.class,
                                AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
                                        6, 6, 6),
                                e -> true).stream().sorted(new Object() {
                            Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
                                return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
                            }
                        }.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()))
                                .findFirst().orElse(null))
                                .m_6469_(new EntityDamageSource("Physical", sourceentity), 188);
                    }
                    // The lock and the animation are released 35 + 75 = 110 ticks after the start.
                    TRBeyond.queueServerWork(75, () -> {
                        sourceentity.getPersistentData().m_128379_("dmg", false);
                        if (sourceentity instanceof LivingArmorEntity _datEntSetS)
                            _datEntSetS.setAnimation("empty");
                    });
                });
            }
        } else if (3 == rnd) {
            // The spin attack checks a larger box, size 8 on each axis, before it starts.
            if (!world.m_6443_(Player.class,
                    AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 8, 8, 8),
                    e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                if (sourceentity instanceof LivingArmorEntity _datEntSetS)
                    _datEntSetS.setAnimation("animation.model.spin_attack");
                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES,
                        new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                sourceentity.getPersistentData().m_128379_("dmg", true);
                // 90 tasks run at delays 0 to 89 with a 30-tick f_19597_ effect at amplifier 1,
                // instead of the slashes' amplifier 5.
                for (int index2 = 0; index2 < 90; index2++) {
                    TRBeyond.queueServerWork((int) waittick, () -> {
                        var _ent = sourceentity;
                        _ent.m_7618_(EntityAnchorArgument.Anchor.EYES,
                                new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                        if (sourceentity instanceof LivingEntity _entity)
                            _entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 30, 1, false, false));
                    });
                    waittick = waittick + 1;
                }
                // The sound and the spin phase are both queued at delay 40, as separate tasks.
                TRBeyond.queueServerWork(40, () -> {
                    entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            (SoundEvent) BeyondSoundEvents.living_armor_spin.get(), SoundSource.HOSTILE, 1, 1);
                });
                TRBeyond.queueServerWork(40, () -> {
                    // The 60-tick, amplifier 3 f_19596_ effect is applied only when the source's
                    // level returns false from m_5776_.
                    if (sourceentity instanceof LivingEntity _entity && !_entity.f_19853_.m_5776_())
                        _entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 60, 3, false, false));
                    TRBeyond.queueServerWork(50, () -> {
                        TRBeyond.queueServerWork(50, () -> {
                            sourceentity.getPersistentData().m_128379_("dmg", false);
                            if (sourceentity instanceof LivingArmorEntity _datEntSetGeoS)
                                _datEntSetGeoS.setAnimation("empty");
                        });
                        // "spin" clears at tick 90, while "dmg" and the animation stay set for 50
                        // more ticks, until 140.
                        sourceentity.getPersistentData().m_128379_("spin", false);
                    });
                    // "spin" is set when this task runs at tick 40, just after the nested task is
                    // queued, so it stays true from 40 to 90.
                    sourceentity.getPersistentData().m_128379_("spin", true);
                });
            }
        }
    }
}

/*
 * Runs one randomly chosen attack by the boss (sourceentity) against entity, but only while the
 * boss is idle and not charging its axe. Each attack sets an animation and a sound and sets the
 * "dmg" persistent flag, which blocks new attacks. A chain of queued server work keeps the boss
 * facing entity during the windup. Some attacks then hit the nearest player in a box around the
 * boss. A final queued task clears "dmg" and restores the "empty" animation, so the next call can
 * start a new attack.
 */
package io.github.Talvovo.trbeyond.procedures;

import com.github.manasmods.tensura.util.damage.TensuraDamageSources;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.Comparator;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TargetProcedure {
    public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
        // Both are needed: entity gives the facing point and the sound position, and sourceentity
        // is the attacker.
        if (entity == null || sourceentity == null)
            return;
        double rnd = 0;
        // Only one branch runs per call, so waittick starts at 0 in each branch's loop and gives
        // delays 0, 1, 2 and so on.
        double waittick = 0;
        // Picks one of five attacks at random
        rnd = Mth.m_216271_(RandomSource.m_216327_(), (int) 1, (int) 5);
        // sourceentity is cast to GozulEntity before any instanceof test, so callers must pass a
        // GozulEntity. The "empty" animation plus a false "axe_charging" flag is the idle state in
        // which an attack may start; otherwise the roll is discarded.
        if (("empty").equals(((GozulEntity) sourceentity).animationprocedure) && !sourceentity.getPersistentData().m_128471_("axe_charging")) {
            if (1 == rnd) {
                // The box is 6 wide on each axis and centred on the boss, so a player must be
                // within 3 blocks along x, y and z. If "dmg" is still true, an earlier attack is
                // running and this roll does nothing.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                    if (sourceentity instanceof GozulEntity) {
                        ((GozulEntity) sourceentity).setAnimation("jumping_axe_kick_animation");
                        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.gozul_jump_attack.get(), SoundSource.HOSTILE, 1, 1);
                    }
                    // Turns the boss toward the target at once, before the first queued facing
                    // task runs.
                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                    // Set before any work is queued. Only the cleanup task at delay 25 + 40 = 65
                    // clears it again.
                    sourceentity.getPersistentData().m_128379_("dmg", true);
                    // Queues 25 facing tasks at delays 0 to 24, so the boss tracks the target up
                    // to the strike at 25. Each lambda reads entity's position when it runs, so
                    // the boss follows a moving target.
                    for (int index0 = 0; index0 < (int) (25); index0++) {
                        TRBeyond.queueServerWork((int) waittick, () ->
                                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())));
                        waittick = waittick + 1;
                    }
                    TRBeyond.queueServerWork(25, () -> {
                        // The area is checked again at strike time because the player may have
                        // left during the windup. If no player is left, no damage is dealt, but
                        // the cleanup below still runs.
                        if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).isEmpty()) {
                            // Picks the player nearest the boss's position at strike time,
                            // querying the list a second time.
                            LivingEntity target = (LivingEntity) world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).stream()
                                    .sorted(new Object() {
                                        // Builds a comparator on squared distance to the given
                                        // point. The sort is ascending, so findFirst returns the
                                        // closest player.
                                        Comparator<Entity> compareDistOf(double x, double y, double z) {
                                            return Comparator.comparingDouble(e -> e.m_20275_(x, y, z));
                                        }
                                    }.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())).findFirst().orElse(null);
                            // The charge flag is read from entity, not from sourceentity. When it
                            // is set, the hit doubles from 500 to 1000.
                            if ((entity.getPersistentData().m_128471_("axe_charged"))) {
                                target.m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 1000);
                            } else {
                                target.m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 500);
                            }
                        }
                        // Clearing "dmg" and restoring "empty" together reopen both gates checked
                        // at the top.
                        TRBeyond.queueServerWork(40, () -> {
                            sourceentity.getPersistentData().m_128379_("dmg", false);
                            if (sourceentity instanceof GozulEntity)
                                ((GozulEntity) sourceentity).setAnimation("empty");
                        });
                    });
                }
            } else if (2 == rnd) {
                // Same 3-block reach as the kick, but a shorter windup.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                    if (sourceentity instanceof GozulEntity) {
                        ((GozulEntity) sourceentity).setAnimation("axe_attack _animation");
                        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.gozul_regular_swing.get(), SoundSource.HOSTILE, 1, 1);
                    }
                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                    sourceentity.getPersistentData().m_128379_("dmg", true);
                    // 17 facing steps at delays 0 to 16 lead into the strike at delay 17.
                    for (int index1 = 0; index1 < (int) (17); index1++) {
                        TRBeyond.queueServerWork((int) waittick, () ->
                                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())));
                        waittick = waittick + 1;
                    }
                    TRBeyond.queueServerWork(17, () -> {
                        if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).isEmpty()) {
                            LivingEntity target = (LivingEntity) world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).stream()
                                    .sorted(new Object() {
                                        Comparator<Entity> compareDistOf(double x, double y, double z) {
                                            return Comparator.comparingDouble(e -> e.m_20275_(x, y, z));
                                        }
                                    }.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())).findFirst().orElse(null);
                            // Half the kick's damage: 250 normally, or 500 when entity carries
                            // "axe_charged".
                            if ((entity.getPersistentData().m_128471_("axe_charged"))) {
                                target.m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 500);
                            } else {
                                target.m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 250);
                            }
                        }
                        // The attack lock is released at 17 + 40 = 57.
                        TRBeyond.queueServerWork(40, () -> {
                            sourceentity.getPersistentData().m_128379_("dmg", false);
                            if (sourceentity instanceof GozulEntity)
                                ((GozulEntity) sourceentity).setAnimation("empty");
                        });
                    });
                }
            } else if (3 == rnd) {
                // Horn attacks use an 11-wide box, so a player within 5.5 blocks along each axis
                // can trigger them.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 11, 11, 11), e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                    if (sourceentity instanceof GozulEntity) {
                        ((GozulEntity) sourceentity).setAnimation("electric_horns_animation");
                        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.gozul_electric_horn.get(), SoundSource.HOSTILE, 1, 1);
                    }
                    // Gives the boss a 20-tick effect at amplifier 99, with the ambient and
                    // visible flags off, and only on the server side.
                    if (sourceentity instanceof LivingEntity _entity && !_entity.f_19853_.m_5776_())
                        _entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 99, false, false));
                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                    sourceentity.getPersistentData().m_128379_("dmg", true);
                    // Facing lasts 45 steps, which covers the whole horn window.
                    for (int index2 = 0; index2 < (int) (45); index2++) {
                        TRBeyond.queueServerWork((int) waittick, () ->
                                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())));
                        waittick = waittick + 1;
                    }
                    // Nested delays: "horn" becomes true at 35 and false at 55, and "dmg" clears
                    // at 55 + 35 = 90. This branch deals no damage itself.
                    TRBeyond.queueServerWork(35, () -> {
                        TRBeyond.queueServerWork(20, () -> {
                            // Queued before "horn" is reset on the same step, so the unlock comes
                            // 35 after that reset.
                            TRBeyond.queueServerWork(35, () -> {
                                sourceentity.getPersistentData().m_128379_("dmg", false);
                                if (sourceentity instanceof GozulEntity)
                                    ((GozulEntity) sourceentity).setAnimation("empty");
                            });
                            sourceentity.getPersistentData().m_128379_("horn", false);
                        });
                        sourceentity.getPersistentData().m_128379_("horn", true);
                    });
                }
            } else if (4 == rnd) {
                // Same reach and first effect as the electric horns, but with its own animation
                // and a "blow" flag window.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 11, 11, 11), e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                    if (sourceentity instanceof GozulEntity) {
                        ((GozulEntity) sourceentity).setAnimation("horn_blow_animation");
                        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.gozul_electric_horn.get(), SoundSource.HOSTILE, 1, 1);
                    }
                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                    if (sourceentity instanceof LivingEntity _entity && !_entity.f_19853_.m_5776_())
                        _entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 20, 99, false, false));
                    sourceentity.getPersistentData().m_128379_("dmg", true);
                    for (int index3 = 0; index3 < (int) (45); index3++) {
                        TRBeyond.queueServerWork((int) waittick, () ->
                                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())));
                        waittick = waittick + 1;
                    }
                    // At 35 the boss gets a second effect for 40 ticks at amplifier 3, and "blow"
                    // turns true. "blow" turns false at 55, and the lock clears at 55 + 30 = 85.
                    TRBeyond.queueServerWork(35, () -> {
                        if (sourceentity instanceof LivingEntity _entity0 && !_entity0.f_19853_.m_5776_())
                            _entity0.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 3, false, false));
                        sourceentity.getPersistentData().m_128379_("blow", true);
                        TRBeyond.queueServerWork(20, () -> {
                            sourceentity.getPersistentData().m_128379_("blow", false);
                            TRBeyond.queueServerWork(30, () -> {
                                sourceentity.getPersistentData().m_128379_("dmg", false);
                                if (sourceentity instanceof GozulEntity)
                                    ((GozulEntity) sourceentity).setAnimation("empty");
                            });
                        });
                    });
                }
            } else if (5 == rnd) {
                // The trigger reach is 5.5 blocks, but the strike uses a 10-wide box (5 blocks
                // each way), so a player near the edge can start the throw yet be out of reach at
                // the strike. There is no initial turn; only the queued facing tasks aim the boss.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 11, 11, 11), e -> true).isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
                    if (sourceentity instanceof GozulEntity) {
                        ((GozulEntity) sourceentity).setAnimation("axe_throw_animation");
                        entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.gozul_throw.get(), SoundSource.HOSTILE, 1, 1);
                    }
                    sourceentity.getPersistentData().m_128379_("dmg", true);
                    for (int index4 = 0; index4 < (int) (25); index4++) {
                        TRBeyond.queueServerWork((int) waittick, () ->
                                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())));
                        waittick = waittick + 1;
                    }
                    TRBeyond.queueServerWork(25, () -> {
                        // If no player is in the 10-wide box at delay 25, no damage is dealt and
                        // only the cleanup runs.
                        if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 10, 10, 10), e -> true).isEmpty()) {
                            LivingEntity target = (LivingEntity) world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 10, 10, 10), e -> true).stream()
                                    .sorted(new Object() {
                                        Comparator<Entity> compareDistOf(double x, double y, double z) {
                                            return Comparator.comparingDouble(e -> e.m_20275_(x, y, z));
                                        }
                                    }.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())).findFirst().orElse(null);
                            // 750 physical damage always lands. When entity has "axe_charged", a
                            // second 750 hit follows as a Tensura lightning elemental attack, with
                            // the boss as both sources.
                            target.m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 750);
                            if (entity.getPersistentData().m_128471_("axe_charged")) {
                                DamageSource lightining = TensuraDamageSources.indirectElementalAttack("tensura.lightning", sourceentity, sourceentity, false);
                                target.m_6469_(lightining, (float) 750);
                            }
                        }
                        // The attack lock is released at 25 + 40 = 65.
                        TRBeyond.queueServerWork(40, () -> {
                            sourceentity.getPersistentData().m_128379_("dmg", false);
                            if (sourceentity instanceof GozulEntity)
                                ((GozulEntity) sourceentity).setAnimation("empty");
                        });
                    });
                }
            }
        }
    }
}

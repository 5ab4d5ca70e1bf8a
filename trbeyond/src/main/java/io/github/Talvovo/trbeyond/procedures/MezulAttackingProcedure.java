/*
 * Picks one of five attack patterns at random for the attacker sourceentity. An attack starts only
 * while its animationprocedure is "empty", its persistent dmg flag is false, and a player is
 * inside a box around it. Each pattern sets an animation, often plays a sound at the target
 * entity, and then queues a run of tasks through TRBeyond.queueServerWork that keep the attacker
 * aimed at the target once per delay step. Later queued tasks deal 500 damage to the nearest
 * player or toggle the blow, thrust and dash flags. Every pattern ends by clearing dmg and
 * restoring "empty", and that pair is what lets the next call start a new attack.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.Comparator;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MezulAttackingProcedure {
    /**
     * entity is the one aimed at and where sounds play; sourceentity is the attacker whose
     * persistent data and animation are driven.
     */
    public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
        if (entity == null || sourceentity == null)
            return;
        double rnd = 0;
        // waittick is the running delay for the per-step aiming tasks; only one branch runs per
        // call, so it starts at 0 for whichever loop uses it.
        double waittick = 0;

        // rnd receives Mth.m_216271_ with bounds 1 and 11, and the branches below cover every
        // value from 1 to 11, e.g. 6 leads to the back kick and 10 to the spear spin dash.
        rnd = Mth.m_216271_(RandomSource.m_216327_(), 1, 11);

        // The cast requires sourceentity to be a MezulEntity; since every pattern sets another
        // animation and restores "empty" only at its end, calls made during an attack fall through
        // here.
        if ("empty".equals(((MezulEntity) sourceentity).animationprocedure)) {
            // Values 1 to 4: a frontal strike that needs a player in the box sized 6 around the
            // attacker.
            if (1 == rnd || 2 == rnd || 3 == rnd || 4 == rnd) {
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).isEmpty()) {
                    // dmg works as a lock: it is set before any task is queued and cleared only by
                    // the last task, so a second call in between does nothing.
                    if (!(sourceentity.getPersistentData().m_128471_("dmg"))) {
                        if (sourceentity instanceof MezulEntity) {
                            ((MezulEntity)sourceentity).setAnimation("attack");
                            entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.mezul_strike.get(), SoundSource.HOSTILE, 1, 1);
                        }
                        sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                        sourceentity.getPersistentData().m_128379_("dmg", true);
                        // Queues 25 aiming tasks with delays 0, 1, ... 24, so the attacker keeps
                        // turning toward the target's current position on each step until the hit
                        // at 25.
                        for (int index0 = 0; index0 < (int) 25; index0++) {
                            // (int) waittick is read when the task is queued, so each lambda gets
                            // its own delay; the lambda itself captures only entity and
                            // sourceentity.
                            TRBeyond.queueServerWork((int) waittick, () -> {
                                if (!sourceentity.equals((Object) null))
                                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                            });
                            waittick += 1;
                        }
                        // At delay 25, right after the last aiming step, the box is searched
                        // again, so a player who left it in the meantime takes no damage.
                        TRBeyond.queueServerWork(25, () -> {
                            if (!sourceentity.equals((Object) null)) {
                                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).isEmpty()) {
                                    // Sorting by m_20275_ measured from the attacker's position
                                    // and taking the first picks the player with the smallest
                                    // value; only that player receives m_6469_ with a DamageSource
                                    // named "Physical" and amount 500, and others in the box are
                                    // untouched.
                                    world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true).stream().sorted(new Object() {
                                        Comparator<Entity> compareDistOf(double x, double y, double z) {
                                            return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(x, y, z));
                                        }
                                    }.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())).findFirst().orElse(null).m_6469_(new DamageSource("Physical"), 500);
                                }
                            }
                            // Queued only once the hit task has run, so recovery comes 40 after
                            // the hit, 25 + 40 = 65 from the start.
                            TRBeyond.queueServerWork(40, () -> {
                                if (!sourceentity.equals((Object) null)) {
                                    sourceentity.getPersistentData().m_128379_("dmg", false);
                                    if (sourceentity instanceof MezulEntity)
                                        ((MezulEntity)sourceentity).setAnimation("empty");
                                }
                            });
                        });
                    }
                }
            } else if (5 == rnd || 6 == rnd) {
                // Values 5 and 6: a back kick that needs a player in the smaller box sized 3.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 3, 3, 3), e -> true).isEmpty()) {
                    if (!(sourceentity.getPersistentData().m_128471_("dmg"))) {
                        if (sourceentity instanceof MezulEntity) {
                            ((MezulEntity)sourceentity).setAnimation("back_kick");
                            entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.mezul_kick.get(), SoundSource.HOSTILE, 1, 1);
                        }
                        // Unlike the strike, no initial facing is set here; aiming begins with the
                        // first queued task.
                        sourceentity.getPersistentData().m_128379_("dmg", true);
                        // 20 aiming tasks with delays 0 to 19, each aiming at a point derived from
                        // the target rather than at the target itself.
                        for (int index1 = 0; index1 < (int) 20; index1++) {
                            TRBeyond.queueServerWork((int) waittick, () -> {
                                // Builds the same ClipContext three times from the target's
                                // m_20299_(1) toward that point plus m_20252_(1) with m_82490_(5),
                                // VISUAL block shapes and fluids ignored, then aims at the
                                // result's m_82425_ coordinates with 3 added to the first and
                                // third; each task recomputes this, so it follows the target's
                                // movement.
                                sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1), entity.m_20299_(1).m_82549_(entity.m_20252_(1).m_82490_(5)), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity)).m_82425_().m_123341_() + 3, entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1), entity.m_20299_(1).m_82549_(entity.m_20252_(1).m_82490_(5)), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity)).m_82425_().m_123342_(),
                                        entity.f_19853_.m_45547_(new ClipContext(entity.m_20299_(1), entity.m_20299_(1).m_82549_(entity.m_20252_(1).m_82490_(5)), ClipContext.Block.VISUAL, ClipContext.Fluid.NONE, entity)).m_82425_().m_123343_() + 3));
                            });
                            waittick += 1;
                        }
                        // The kick lands at delay 20, just after the last aim at 19, again only on
                        // the single nearest player in the box sized 3.
                        TRBeyond.queueServerWork(20, () -> {
                            if (!sourceentity.equals((Object) null)) {
                                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 3, 3, 3), e -> true).isEmpty())
                                    world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 3, 3, 3), e -> true).stream().sorted(new Object() {
                                        Comparator<Entity> compareDistOf(double x, double y, double z) {
                                            return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(x, y, z));
                                        }
                                    }.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())).findFirst().orElse(null).m_6469_(new DamageSource("Physical"), 500);
                            }
                            // Recovery follows 40 after the kick, at 60, clearing dmg and
                            // restoring "empty".
                            TRBeyond.queueServerWork(40, () -> {
                                if (!sourceentity.equals((Object) null)) {
                                    sourceentity.getPersistentData().m_128379_("dmg", false);
                                    if (sourceentity instanceof MezulEntity)
                                        ((MezulEntity)sourceentity).setAnimation("empty");
                                }
                            });
                        });

                    }
                }
            } else if (7 == rnd) {
                // Value 7: the thrust attack, which needs a player in the box sized 11.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 11, 11, 11), e -> true).isEmpty()) {
                    if (!(sourceentity.getPersistentData().m_128471_("dmg"))) {
                        if (sourceentity instanceof MezulEntity)
                            ((MezulEntity)sourceentity).setAnimation("thrust_attack");
                        sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                        sourceentity.getPersistentData().m_128379_("dmg", true);
                        // 45 aiming tasks, delays 0 to 44, keep the attacker turned toward the
                        // target through the whole first phase.
                        for (int index2 = 0; index2 < (int) 45; index2++) {
                            TRBeyond.queueServerWork((int) waittick, () -> {
                                if (!sourceentity.equals((Object) null))
                                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                            });
                            waittick += 1;
                        }
                        // The repeat-strike sound plays at delay 20 at the target's position; this
                        // branch deals no damage itself.
                        TRBeyond.queueServerWork(20, () -> {
                            if (!sourceentity.equals((Object) null))
                                entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.mezul_repeat_strike.get(), SoundSource.HOSTILE, 1, 1);
                        });
                        // The timeline chains by nesting: at 45 thrust becomes true, 40 later it
                        // becomes false, and 30 after that dmg clears and the animation returns to
                        // "empty", at 45 + 40 + 30 = 115.
                        TRBeyond.queueServerWork(45, () -> {
                            TRBeyond.queueServerWork(40, () -> {
                                TRBeyond.queueServerWork(30, () -> {
                                    if (!sourceentity.equals((Object) null)) {
                                        sourceentity.getPersistentData().m_128379_("dmg", false);
                                        if (sourceentity instanceof MezulEntity)
                                            ((MezulEntity)sourceentity).setAnimation("empty");
                                    }
                                });
                                // thrust goes false here, while dmg stays true for the remaining
                                // 30.
                                if (!sourceentity.equals((Object) null))
                                    sourceentity.getPersistentData().m_128379_("thrust", false);
                            });
                            if (!sourceentity.equals((Object) null))
                                sourceentity.getPersistentData().m_128379_("thrust", true);
                        });
                    }
                }
            } else if (8 == rnd || 10 == rnd || 11 == rnd) {
                // Values 8, 10 and 11: the spear spin dash, which also needs a player in the box
                // sized 11.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 11, 11, 11), e -> true).isEmpty()) {
                    if (!(sourceentity.getPersistentData().m_128471_("dmg"))) {
                        if (sourceentity instanceof MezulEntity) {
                            ((MezulEntity)sourceentity).setAnimation("spear_spin_dash");
                            entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.mezul_spin_strike.get(), SoundSource.HOSTILE, 1, 1);
                        }
                        sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                        sourceentity.getPersistentData().m_128379_("dmg", true);
                        // 22 aiming tasks cover delays 0 to 21.
                        for (int index3 = 0; index3 < (int) 22; index3++) {
                            TRBeyond.queueServerWork((int) waittick, () -> {
                                if (!sourceentity.equals((Object) null))
                                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                            });
                            waittick += 1;
                        }
                        // blow is true only from delay 20 to 22: it is set here and cleared by the
                        // task queued 2 later, and dmg clears 30 after that, at 52.
                        TRBeyond.queueServerWork(20, () -> {
                            if (!sourceentity.equals((Object) null))
                                sourceentity.getPersistentData().m_128379_("blow", true);
                            TRBeyond.queueServerWork(2, () -> {
                                if (!sourceentity.equals((Object) null))
                                    sourceentity.getPersistentData().m_128379_("blow", false);
                                TRBeyond.queueServerWork(30, () -> {
                                    if (!sourceentity.equals((Object) null)) {
                                        sourceentity.getPersistentData().m_128379_("dmg", false);
                                        if (sourceentity instanceof MezulEntity)
                                            ((MezulEntity)sourceentity).setAnimation("empty");
                                    }
                                });
                            });
                        });
                    }
                }
            } else if (9 == rnd) {
                // Value 9: the spin dash loop, with the same box sized 11.
                if (!world.m_6443_(Player.class, AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 11, 11, 11), e -> true).isEmpty()) {
                    if (!(sourceentity.getPersistentData().m_128471_("dmg"))) {
                        if (sourceentity instanceof MezulEntity) {
                            ((MezulEntity)sourceentity).setAnimation("spin_dash_loop");
                            entity.f_19853_.m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), (SoundEvent) BeyondSoundEvents.mezul_spin.get(), SoundSource.HOSTILE, 1, 1);
                        }
                        sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                        sourceentity.getPersistentData().m_128379_("dmg", true);
                        // Gives the attacker MobEffects.f_19596_ with duration 40, amplifier 3 and
                        // both boolean flags false, only when m_5776_ of its level is false.
                        if (sourceentity instanceof LivingEntity _entity && !_entity.f_19853_.m_5776_())
                            _entity.m_7292_(new MobEffectInstance(MobEffects.f_19596_, 40, 3, false, false));
                        // dash stays true from here until the task at delay 50 clears it.
                        sourceentity.getPersistentData().m_128379_("dash", true);
                        // 30 aiming tasks, delays 0 to 29.
                        for (int index4 = 0; index4 < (int) 30; index4++) {
                            TRBeyond.queueServerWork((int) waittick, () -> {
                                if (!sourceentity.equals((Object) null))
                                    sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
                            });
                            waittick += 1;
                        }
                        // spin_dash_loop is set again at 35 and at 50; these casts rely on the
                        // MezulEntity cast already required at the outer check.
                        TRBeyond.queueServerWork(35, () -> {
                            if (!sourceentity.equals((Object) null)) {
                                ((MezulEntity)sourceentity).setAnimation("spin_dash_loop");
                            }
                        });
                        TRBeyond.queueServerWork(50, () -> {
                            if (sourceentity != null) {
                                ((MezulEntity)sourceentity).setAnimation("spin_dash_loop");
                                sourceentity.getPersistentData().m_128379_("dash", false);
                            }
                            // Final recovery 40 after dash ends, at 90: dmg cleared and animation
                            // back to "empty".
                            TRBeyond.queueServerWork(40, () -> {
                                if (!sourceentity.equals((Object) null)) {
                                    sourceentity.getPersistentData().m_128379_("dmg", false);
                                    if (sourceentity instanceof MezulEntity)
                                        ((MezulEntity)sourceentity).setAnimation("empty");
                                }
                            });
                        });
                    }
                }
            }
        }
    }
}

/*
 * Picks one of three mage attacks at random and plays it out as a timeline of delayed server
 * tasks. A call does anything only when the mage (sourceentity) shows the "empty" animation, a
 * player is inside a size-6 box around it, and its "dmg" persistent flag is false. The chosen
 * branch then sets "dmg" as a lock, switches the animation, keeps the mage facing entity, and
 * later clears "dmg" and restores "empty". Only the slash attack deals damage here; the "tornado"
 * and "ray" flags are just toggled, for other code to read.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.MageEntity;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.Comparator;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MageAttacksProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		double rnd = 0;
		double waittick = 0;
		// The inclusive bounds give 1, 2 or 3 with equal chance; if the chosen branch's conditions
		// fail, this call does nothing and no other attack is tried.
		rnd = Mth.m_216271_(RandomSource.m_216327_(), 1, 3);
		// The cast assumes sourceentity is a MageEntity; requiring "empty" keeps a new attack from
		// starting while another one is playing.
		if ("empty".equals(((MageEntity) sourceentity).animationprocedure)) {
			if (1 == rnd) {
				if ((!world
						.m_6443_(Player.class,
								AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true)
						.isEmpty()) && !sourceentity.getPersistentData().m_128471_("dmg")) {
					if (sourceentity instanceof MageEntity _datEntSetS)
						_datEntSetS.setAnimation("slash_attack");
					sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
					// Set before any delayed task is queued, so a second call during this attack
					// fails the "dmg" check above.
					sourceentity.getPersistentData().m_128379_("dmg", true);
					// Keep facing the target on each tick of the attack
					for (int index0 = 0; index0 < 30; index0++) {
						// waittick starts at 0 and each pass adds 1, so these tasks run at delays
						// 0 through 29. Each lambda reads entity's position when it runs, so the
						// mage follows a moving target.
						TRBeyond.queueServerWork((int) waittick, () -> {
							sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
						});
						waittick += 1;
					}
					// At tick 22 the hit lands only if a player is still near and the animation is
					// still slash_attack. The 25 damage goes to the player nearest the mage, which
					// need not be entity.
					TRBeyond.queueServerWork(22, () -> {
						if ((!world
								.m_6443_(Player.class,
										AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true)
								.isEmpty()) && "slash_attack".equals(((MageEntity) sourceentity).animationprocedure)) {
							((world
									.m_6443_(Player.class,
											AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true)
									.stream().sorted(new Object() {
										Comparator<Entity> compareDistOf(double _x, double _y, double _z) {
											return Comparator.comparingDouble(_entcnd -> _entcnd.m_20275_(_x, _y, _z));
										}
									}.compareDistOf(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())).findFirst().orElse(null)))
													.m_6469_(new DamageSource("Physical"), 25);
						}
						// Queued whether or not the hit landed, so 30 ticks after tick 22, at tick
						// 52, the lock and the animation are reset.
						TRBeyond.queueServerWork(30, () -> {
							sourceentity.getPersistentData().m_128379_("dmg", false);
							if (sourceentity instanceof MageEntity _datEntSetS)
								_datEntSetS.setAnimation("empty");
						});
					});
				}
			} else if (2 == rnd) {
				if ((!world
						.m_6443_(Player.class,
								AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true)
						.isEmpty()) && !sourceentity.getPersistentData().m_128471_("dmg")) {
					if (sourceentity instanceof MageEntity _datEntSetS)
						_datEntSetS.setAnimation("tornado_blade");
					sourceentity.getPersistentData().m_128379_("dmg", true);
					// Keep facing the target on each tick of the attack
					for (int index1 = 0; index1 < 50; index1++) {
						TRBeyond.queueServerWork((int) waittick, () -> {
							sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
						});
						waittick += 1;
					}
					// The wind-cutter sound plays at the target's position rather than the mage's,
					// one tick in.
					TRBeyond.queueServerWork(1, () -> {
						entity.f_19853_.m_6263_(null, (entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_()),
								BeyondSoundEvents.ghost_mage_wind_cutter.get(), SoundSource.HOSTILE, 1, 1);
					});
					// The nested delays add up: "tornado" is true from tick 30 to tick 50, and the
					// lock is released at tick 100, after the 50 facing ticks have ended.
					TRBeyond.queueServerWork(30, () -> {
						sourceentity.getPersistentData().m_128379_("tornado", true);
						TRBeyond.queueServerWork(20, () -> {
							sourceentity.getPersistentData().m_128379_("tornado", false);
							TRBeyond.queueServerWork(50, () -> {
								sourceentity.getPersistentData().m_128379_("dmg", false);
								if (sourceentity instanceof MageEntity _datEntSetS)
									_datEntSetS.setAnimation("empty");
							});
						});
					});
				}
			} else if (3 == rnd) {
				if ((!world
						.m_6443_(Player.class,
								AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()), 6, 6, 6), e -> true)
						.isEmpty()) && !sourceentity.getPersistentData().m_128471_("dmg")) {
					if (sourceentity instanceof MageEntity _datEntSetS)
						_datEntSetS.setAnimation("holy_ray");
					sourceentity.getPersistentData().m_128379_("dmg", true);
					// Keep facing the target on each tick of the attack
					for (int index2 = 0; index2 < 150; index2++) {
						TRBeyond.queueServerWork((int) waittick, () -> {
							sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES, new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()));
						});
						waittick += 1;
					}
					// The sound plays at tick 45. "ray" is set at 85 and cleared at 125, and the
					// mage returns to "empty" at 195, after its 150 facing ticks.
					TRBeyond.queueServerWork(45, () -> {
						entity.f_19853_.m_6263_(null, (entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_()),
								BeyondSoundEvents.ghost_mage_holy_ray.get(), SoundSource.HOSTILE, 1, 1);
					});
					TRBeyond.queueServerWork(85, () -> {
						sourceentity.getPersistentData().m_128379_("ray", true);
						TRBeyond.queueServerWork(40, () -> {
							sourceentity.getPersistentData().m_128379_("ray", false);
							TRBeyond.queueServerWork(70, () -> {
								sourceentity.getPersistentData().m_128379_("dmg", false);
								if (sourceentity instanceof MageEntity _datEntSetS)
									_datEntSetS.setAnimation("empty");
							});
						});
					});
				}
			}
		}
	}
}

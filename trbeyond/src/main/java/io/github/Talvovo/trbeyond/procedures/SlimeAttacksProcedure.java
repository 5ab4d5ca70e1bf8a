/*
 * Runs one of two attacks for the scarlet slime mob, given its target (entity) and the mob itself
 * (sourceentity). As in the skull attack, it requires the "empty" animation, a random pick of 1 or
 * 2, a player within the 6-block box and a false "dmg" flag. It then marks the mob busy, sets the
 * dash or pop animation, and queues the hit and the reset through TRBeyond.queueServerWork. Unlike
 * the skull attack, the hit at delay 5 also requires the animation still to be the one that
 * started the attack, so anything that changes it in between cancels the damage.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.MilimSlimeScarletEntity;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.Comparator;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SlimeAttacksProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		double rnd = 0;
		double waittick = 0;
		rnd = Mth.m_216271_(RandomSource.m_216327_(), 1, 2);
		// Precondition: sourceentity must be a MilimSlimeScarletEntity, or this cast throws.
		if ("empty".equals(((MilimSlimeScarletEntity) sourceentity).animationprocedure)) {
			if (1 == rnd) {
				if (!world
						.m_6443_(Player.class,
								AABB.m_165882_(
										new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
										6d, 6d, 6d),
								e -> true)
						.isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
					// Only the dash has a sound. It is queued at delay 1 and played at the
					// target's position, not the slime's.
					if (sourceentity instanceof MilimSlimeScarletEntity _datEntSetS) {
						_datEntSetS.setAnimation("animation.model.dash");
						TRBeyond.queueServerWork(1, () -> {
							entity.f_19853_.m_6263_(null, (entity.m_20185_()), (entity.m_20186_()),
									(entity.m_20189_()), (SoundEvent) BeyondSoundEvents.milim_slime_dash.get(), SoundSource.HOSTILE, 1, 1);
						});
					}
					// Marks the slime busy before any task runs, so overlapping calls fail the
					// "dmg" check above.
					sourceentity.getPersistentData().m_128379_("dmg", true);
					for (int index0 = 0; index0 < (int) (15); index0++) {
						TRBeyond.queueServerWork((int) (waittick), () -> {
						});
						waittick = (double) (waittick + 1);
					}
					// At delay 5 the box is rebuilt around the slime's current position. If the
					// dash animation is still set, the first player ranked by m_20275_ takes 1000
					// "Physical" damage attributed to the slime.
					TRBeyond.queueServerWork(5, () -> {
						if (!world
								.m_6443_(Player.class,
										AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
												sourceentity.m_20189_()), 6d, 6d, 6d),
										e -> true)
								.isEmpty()
								&& "animation.model.dash".equals(((MilimSlimeScarletEntity) sourceentity).animationprocedure)) {
							((world.m_6443_(Player.class,
									AABB.m_165882_(
											new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
													sourceentity.m_20189_()),
											6d, 6d, 6d),
									e -> true)).stream()
											.sorted(Comparator.comparingDouble(_entcnd -> _entcnd
													.m_20275_(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())))
											.findFirst().orElse(null)).m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 1000);
						}
						// Queued only after the hit check runs, so the dash keeps the slime busy
						// for 5 and then 10 more before "empty" returns.
						TRBeyond.queueServerWork(10, () -> {
							sourceentity.getPersistentData().m_128379_("dmg", false);
							if (sourceentity instanceof MilimSlimeScarletEntity _datEntSetS)
								_datEntSetS.setAnimation("empty");
						});
					});
				}
			} else if (2 == rnd) {
				// The pop branch uses the same gate and hit timing as the dash, with no sound and
				// a reset 20 after the hit.
				if (!world
						.m_6443_(Player.class,
								AABB.m_165882_(
										new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
										6d, 6d, 6d),
								e -> true)
						.isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
					if (sourceentity instanceof MilimSlimeScarletEntity _datEntSetS)
						_datEntSetS.setAnimation("animation.model.pop");
					sourceentity.getPersistentData().m_128379_("dmg", true);
					for (int index1 = 0; index1 < (int) (20); index1++) {
						TRBeyond.queueServerWork((int) (waittick), () -> {
						});
						waittick = (double) (waittick + 1);
					}
					// This check matches "animation.model.pop". A reset to "empty", for example by
					// RefreshNBTProcedure, before delay 5 skips the damage but still queues the
					// reset.
					TRBeyond.queueServerWork(5, () -> {
						if (!world
								.m_6443_(Player.class,
										AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
												sourceentity.m_20189_()), 6d, 6d, 6d),
										e -> true)
								.isEmpty()
								&& "animation.model.pop".equals(((MilimSlimeScarletEntity) sourceentity).animationprocedure)) {
							((world.m_6443_(Player.class,
									AABB.m_165882_(
											new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
													sourceentity.m_20189_()),
											6d, 6d, 6d),
									e -> true)).stream()
											.sorted(Comparator.comparingDouble(_entcnd -> _entcnd
													.m_20275_(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())))
											.findFirst().orElse(null)).m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 1000);
						}
						TRBeyond.queueServerWork(20, () -> {
							sourceentity.getPersistentData().m_128379_("dmg", false);
							if (sourceentity instanceof MilimSlimeScarletEntity _datEntSetS)
								_datEntSetS.setAnimation("empty");
						});
					});
				}
			}
		}
	}
}

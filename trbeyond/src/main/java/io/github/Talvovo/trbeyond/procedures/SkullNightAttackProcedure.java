/*
 * Runs one melee attack for the skull mob, given its target (entity) and the mob itself
 * (sourceentity). It acts only while the mob's animation is "empty", picks one of two slashes at
 * random, and starts it only if a player is inside the 5-block box around the mob and "dmg" is
 * false. Starting an attack sets "dmg" to true and changes the animation. Tasks queued through
 * TRBeyond.queueServerWork then keep the mob facing the target, play a swing sound, damage a
 * nearby player, and finally clear "dmg" and restore "empty" so a later call can attack again.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.SkullNightEntity;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import java.util.Comparator;

import net.minecraft.commands.arguments.EntityAnchorArgument;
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

public class SkullNightAttackProcedure {
	public static void execute(LevelAccessor world, Entity entity, Entity sourceentity) {
		if (entity == null || sourceentity == null)
			return;
		double rnd = 0;
		double waittick = 0;
		// The branches below handle only the values 1 and 2, one per slash.
		rnd = Mth.m_216271_(RandomSource.m_216327_(), 1, 2);
		// Precondition: sourceentity must be a SkullNightEntity, or this cast throws.
		if ("empty".equals(((SkullNightEntity) sourceentity).animationprocedure)) {
			if (1 == rnd) {
				// The "dmg" check stops a second call from starting another attack while one is
				// still running.
				if (!world
						.m_6443_(Player.class,
								AABB.m_165882_(
										new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
										5d, 5d, 5d),
								e -> true)
						.isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
					if (sourceentity instanceof SkullNightEntity _datEntSetS)
						_datEntSetS.setAnimation("animation.skullnight.slash");
					sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES,
							new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())));
					// Set before anything is queued, so calls that arrive while the queued tasks
					// are pending see the mob as busy.
					sourceentity.getPersistentData().m_128379_("dmg", true);
					// Queues 15 look-at tasks with delays 0, 1, …, 14, since waittick grows by one
					// per pass. Each task reads the target's position when it runs, so the mob
					// tracks a moving target throughout the slash.
					for (int index0 = 0; index0 < (int) (15); index0++) {
						TRBeyond.queueServerWork((int) (waittick), () -> {
							sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES,
									new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())));
						});
						waittick = (double) (waittick + 1);
					}
					// The swing sound at delay 5 plays at the target's position, partway through
					// the look-at window.
					TRBeyond.queueServerWork(5, () -> {
						entity.f_19853_.m_6263_(null, (entity.m_20185_()), (entity.m_20186_()),
								(entity.m_20189_()), (SoundEvent) BeyondSoundEvents.golden_skeleton_swing.get(), SoundSource.HOSTILE, 1, 1);
					});
					// At delay 10 the box is rebuilt around the mob's current position, because
					// players may have moved since the attack began.
					TRBeyond.queueServerWork(10, () -> {
						// The first query only checks that some player is still there. The second
						// sorts the same box by m_20275_ against the mob's position and hits the
						// first player for 50 with a "Physical" source attributed to the mob,
						// which may not be entity.
						if (!world
								.m_6443_(Player.class,
										AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
												sourceentity.m_20189_()), 5d, 5d, 5d),
										e -> true)
								.isEmpty()) {
							((world.m_6443_(Player.class,
									AABB.m_165882_(
											new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
													sourceentity.m_20189_()),
											5d, 5d, 5d),
									e -> true)).stream()
											.sorted(Comparator.comparingDouble(_entcnd -> _entcnd
													.m_20275_(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())))
											.findFirst().orElse(null)).m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 50);
						}
						// Queued from inside the hit task, so the 20-step wait counts only after
						// the hit check has run; the mob stays busy through both delays.
						TRBeyond.queueServerWork(20, () -> {
							sourceentity.getPersistentData().m_128379_("dmg", false);
							if (sourceentity instanceof SkullNightEntity _datEntSetS)
								_datEntSetS.setAnimation("empty");
						});
					});
				}
			} else if (2 == rnd) {
				// The heavier slash follows the same chain: 23 look-at tasks with delays 0 to 22,
				// the swing sound at 15, the hit for 100 at 23 and the reset queued 40 after that.
				if (!world
						.m_6443_(Player.class,
								AABB.m_165882_(
										new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_()),
										5d, 5d, 5d),
								e -> true)
						.isEmpty() && !sourceentity.getPersistentData().m_128471_("dmg")) {
					if (sourceentity instanceof SkullNightEntity _datEntSetS)
						_datEntSetS.setAnimation("animation.skullnight.slash2");
					sourceentity.getPersistentData().m_128379_("dmg", true);
					for (int index1 = 0; index1 < (int) (23); index1++) {
						TRBeyond.queueServerWork((int) (waittick), () -> {
							sourceentity.m_7618_(EntityAnchorArgument.Anchor.EYES,
									new Vec3((entity.m_20185_()), (entity.m_20186_()), (entity.m_20189_())));
						});
						waittick = (double) (waittick + 1);
					}
					TRBeyond.queueServerWork(15, () -> {
						entity.f_19853_.m_6263_(null, (entity.m_20185_()), (entity.m_20186_()),
								(entity.m_20189_()), (SoundEvent) BeyondSoundEvents.golden_skeleton_swing.get(), SoundSource.HOSTILE, 1, 1);
					});
					TRBeyond.queueServerWork(23, () -> {
						if (!world
								.m_6443_(Player.class,
										AABB.m_165882_(new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
												sourceentity.m_20189_()), 5d, 5d, 5d),
										e -> true)
								.isEmpty()) {
							((world.m_6443_(Player.class,
									AABB.m_165882_(
											new Vec3(sourceentity.m_20185_(), sourceentity.m_20186_(),
													sourceentity.m_20189_()),
											5d, 5d, 5d),
									e -> true)).stream()
											.sorted(Comparator.comparingDouble(_entcnd -> _entcnd
													.m_20275_(sourceentity.m_20185_(), sourceentity.m_20186_(), sourceentity.m_20189_())))
											.findFirst().orElse(null)).m_6469_(new EntityDamageSource("Physical", sourceentity), (float) 100);
						}
						// Clears "dmg" together with the animation; clearing only one would leave
						// the mob blocked by the other check.
						TRBeyond.queueServerWork(40, () -> {
							sourceentity.getPersistentData().m_128379_("dmg", false);
							if (sourceentity instanceof SkullNightEntity _datEntSetS)
								_datEntSetS.setAnimation("empty");
						});
					});
				}
			}
		}
	}
}

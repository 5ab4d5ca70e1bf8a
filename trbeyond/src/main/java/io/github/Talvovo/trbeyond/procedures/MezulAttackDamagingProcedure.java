/*
 * Applies melee hits from flags in the attacker's persistent data each time it is called. Nothing
 * happens unless a player is inside the size-6 box around the attacker and "dmg" is true. When
 * both hold, the nearest player takes each of the blow, dash and thrust hits whose flag is set, so
 * more than one can land in a single call.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;

import java.util.Comparator;
import java.util.List;

import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class MezulAttackDamagingProcedure {
	private static final float BLOW_DAMAGE = 1000f;
	private static final float DASH_DAMAGE = 375f;
	private static final float THRUST_DAMAGE = 1000f;
	private static final float THRUST_FOLLOW_UP_DAMAGE = 1500f;

	/**
	 * This is the full size of the search box on each axis, centred on the attacker.
	 */
	private static final int ATTACK_RANGE = 6;
	private static final DamageSource PHYSICAL_DAMAGE = new DamageSource("Physical");

	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null) {
			return;
		}

		List<Player> nearbyPlayers = getNearbyPlayers(world, entity);
		if (nearbyPlayers.isEmpty() || !entity.getPersistentData().m_128471_("dmg")) {
			return;
		}

		Player target = getNearestPlayer(world, entity);
		if (target == null) {
			return;
		}

		if (entity.getPersistentData().m_128471_("blow")) {
			performBlowAttack(entity, target);
		}

		if (entity.getPersistentData().m_128471_("dash")) {
			performDashAttack(entity, target);
		}

		if (entity.getPersistentData().m_128471_("thrust")) {
			performThrustAttack(world, entity, target);
		}
	}

	private static List<Player> getNearbyPlayers(LevelAccessor world, Entity entity) {
		return world.m_6443_(
				Player.class,
				AABB.m_165882_(new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), ATTACK_RANGE, ATTACK_RANGE, ATTACK_RANGE),
				e -> true
		);
	}

	/**
	 * Queries the same box again and picks the smallest squared distance, which ranks players the
	 * same as true distance would. The result is null when the box holds no player.
	 */
	private static Player getNearestPlayer(LevelAccessor world, Entity entity) {
		return world.m_6443_(
				Player.class,
				AABB.m_165882_(new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), ATTACK_RANGE,
						ATTACK_RANGE, ATTACK_RANGE),
				e -> true
		).stream().min(Comparator.comparingDouble(player -> player.m_20275_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_())))
				.orElse(null);
	}

	/**
	 * Replaces the target's motion rather than adding to it. The push follows the attacker's
	 * horizontal look direction, with a fixed upward speed of 0.2.
	 */
	private static void knockbackTarget(Entity entity, Entity target) {
		target.m_20256_(new Vec3(entity.m_20154_().f_82479_, 0.2, entity.m_20154_().f_82481_));
	}

	private static void performBlowAttack(Entity entity, Entity target) {
		knockbackTarget(entity, target);
		target.m_6469_(PHYSICAL_DAMAGE, BLOW_DAMAGE);
	}

	private static void performDashAttack(Entity entity, Entity target) {
		knockbackTarget(entity, target);
		target.m_6469_(PHYSICAL_DAMAGE, DASH_DAMAGE);
	}

	private static void performThrustAttack(LevelAccessor world, Entity entity, Entity target) {
		target.m_6469_(PHYSICAL_DAMAGE, THRUST_DAMAGE);
		// Three ticks later the box is searched afresh, so the follow-up can strike whichever
		// player is then nearest, not necessarily the first target. That player is asked to take
		// 1500 damage three times.
		TRBeyond.queueServerWork(3, () -> {
			List<Player> currentlyNearbyPlayers = getNearbyPlayers(world, entity);
			if (currentlyNearbyPlayers.isEmpty()) {
				return;
			}

			Player nearestPlayer = getNearestPlayer(world, entity);
			if (nearestPlayer == null) {
				return;
			}

			for (int i = 0; i < 3; i++) {
				nearestPlayer.m_6469_(PHYSICAL_DAMAGE, THRUST_FOLLOW_UP_DAMAGE);
			}
		});
	}
}

package io.github.Talvovo.trbeyond.procedures;

import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SpinAttackTickProcedure {
	/**
	 * Damage of the living armor's spin while its "spin" flag is set (a 50-tick window set by
	 * LivingAttackProcedure): every 10 ticks each player within 3 blocks takes 30 damage and is
	 * knocked away, five hits over the whole spin.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		// Only the server-side entity deals damage. The client-side copy of the living armor
		// returns here.
		if (entity == null || entity.f_19853_.m_5776_())
			return;
		// f_19797_ is the entity's own tick counter, so hits land on its ticks divisible by 10.
		if (!entity.getPersistentData().m_128471_("spin") || entity.f_19797_ % 10 != 0)
			return;
		for (Player player : world.m_6443_(Player.class,
				AABB.m_165882_(new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_()), 6, 6, 6), e -> true)) {
			player.m_6469_(new EntityDamageSource("Physical", entity), 30);
			// The vector points from the player toward the armor. The knockback pushes against it,
			// sending the player away.
			player.m_147240_(1, entity.m_20185_() - player.m_20185_(), entity.m_20189_() - player.m_20189_());
		}
	}
}

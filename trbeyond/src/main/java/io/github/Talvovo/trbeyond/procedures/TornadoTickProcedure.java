package io.github.Talvovo.trbeyond.procedures;

import net.minecraft.world.damagesource.EntityDamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class TornadoTickProcedure {
	/**
	 * The mage's tornado blade while its "tornado" flag is set (20 ticks, set by
	 * MageAttacksProcedure): players within 6 blocks are drawn towards the mage and lifted each
	 * tick, and take 10 damage every 5 ticks, four hits in all.
	 */
	public static void execute(LevelAccessor world, Entity entity) {
		// Only the server-side mage acts. The client-side copy returns here.
		if (entity == null || entity.f_19853_.m_5776_())
			return;
		if (!entity.getPersistentData().m_128471_("tornado"))
			return;
		Vec3 center = new Vec3(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
		for (Player player : world.m_6443_(Player.class, AABB.m_165882_(center, 12, 12, 12), e -> true)) {
			Vec3 pull = center.m_82546_(player.m_20182_()).m_82541_().m_82490_(0.2);
			// The horizontal pull is 0.2 blocks per tick toward the mage. The vertical speed is
			// replaced by a fixed 0.3 lift, not added to the existing value.
			player.m_20256_(new Vec3(pull.f_82479_, 0.3, pull.f_82481_));
			// Marks the motion so the server sends it to the player's client.
			player.f_19864_ = true;
			// Damage follows the mage's own tick counter, not the player's.
			if (entity.f_19797_ % 5 == 0)
				player.m_6469_(new EntityDamageSource("Physical", entity), 10);
		}
	}
}

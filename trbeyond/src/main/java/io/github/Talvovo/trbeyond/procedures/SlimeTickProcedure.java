/*
 * Advances an "anim" counter in the mob's persistent data by one per call and picks one of six
 * slime textures from it. The first time a player comes within the 7-block box around x, y, z, it
 * also plays a one-time intro: the charged-attack animation, a 60-long effect at amplifier 5
 * applied on the server side, and a queued return to "empty" after 60. The "intro" flag lives in
 * persistent data and RefreshNBTProcedure never clears it, so the intro runs once per mob rather
 * than once per join.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.MilimSlimeScarletEntity;

import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SlimeTickProcedure {
	public static void execute(Entity entity, double x, double y, double z, LevelAccessor world) {
		if (entity == null)
			return;
		// frame counter wraps after 24 ticks; the texture changes every 4 ticks
		if (24 == entity.getPersistentData().m_128459_("anim")) {
			entity.getPersistentData().m_128347_("anim", 0);
		} else {
			entity.getPersistentData().m_128347_("anim", (entity.getPersistentData().m_128459_("anim") + 1));
		}
		// Textures change only at multiples of 4, and in between the last one stays. So slime_6,
		// set at 20, lasts five calls (20 to 24), while each of the others lasts four.
		if (0 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MilimSlimeScarletEntity _sltentity)
				_sltentity.setTexture("slime_1");
		}
		if (4 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MilimSlimeScarletEntity _sltentity)
				_sltentity.setTexture("slime_2");
		}
		if (8 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MilimSlimeScarletEntity _sltentity)
				_sltentity.setTexture("slime_3");
		}
		if (12 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MilimSlimeScarletEntity _sltentity)
				_sltentity.setTexture("slime_4");
		}
		if (16 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MilimSlimeScarletEntity _sltentity)
				_sltentity.setTexture("slime_5");
		}
		if (20 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MilimSlimeScarletEntity _sltentity)
				_sltentity.setTexture("slime_6");
		}
		if (!(entity.getPersistentData().m_128471_("intro"))) {
			if (!world
					.m_6443_(Player.class, AABB.m_165882_(new Vec3(x, y, z), 7, 7, 7), e -> true)
					.isEmpty()) {
				// Set before the effects, so a player who stays in range does not retrigger the
				// intro on the next call.
				entity.getPersistentData().m_128379_("intro", true);
				if (entity instanceof MilimSlimeScarletEntity _datEntSetS)
					_datEntSetS.setAnimation("animation.model.charged_attack");
				// The effect is added only when m_5776_ on the mob's level is false.
				if (entity instanceof LivingEntity _entity && !_entity.f_19853_.m_5776_())
					_entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 5, false, false));
				// Until this reset to "empty", SlimeAttacksProcedure, which requires "empty",
				// cannot start an attack, so the intro blocks attacks for its 60-long delay.
				TRBeyond.queueServerWork(60, () -> {
					if (entity instanceof MilimSlimeScarletEntity _datEntSetS)
						_datEntSetS.setAnimation("empty");
				});
			}
		}
	}
}

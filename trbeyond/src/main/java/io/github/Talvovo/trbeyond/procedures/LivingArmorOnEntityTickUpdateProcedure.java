/*
 * Each call advances an "anim" counter in the entity's persistent data from 0 up to 12 and then
 * wraps it to 0. On a LivingArmorEntity it switches between four textures at counts 0, 3, 6 and 9,
 * so textures 1 to 3 each last three calls and the fourth lasts four calls (9 through 12). It then
 * passes the same world and entity to SpinAttackTickProcedure.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class LivingArmorOnEntityTickUpdateProcedure {
	public static void execute(LevelAccessor world, Entity entity) {	if (entity == null)
	return;
		// The wrap test matches 12 exactly, which makes one full cycle 13 calls long.
		if (12 == entity.getPersistentData().m_128459_("anim")) {
			entity.getPersistentData().m_128347_("anim", 0);
		} else {
			entity.getPersistentData().m_128347_("anim", entity.getPersistentData().m_128459_("anim") + 1);
		}
		if (0 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof LivingArmorEntity _datEntSetS) {
				_datEntSetS.setTexture("living_armor_1");
			}
		}
		if (3 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof LivingArmorEntity _datEntSetS) {
				_datEntSetS.setTexture("living_armor_2");
			}
		}
		if (6 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof LivingArmorEntity _datEntSetS) {
				_datEntSetS.setTexture("living_armor_3");
			}
		}
		if (9 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof LivingArmorEntity _datEntSetS) {
				_datEntSetS.setTexture("living_armor_4");
			}
		}
		SpinAttackTickProcedure.execute(world, entity);
	}
}

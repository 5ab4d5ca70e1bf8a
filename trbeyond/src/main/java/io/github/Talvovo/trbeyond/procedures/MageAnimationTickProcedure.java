/*
 * Each call advances an "anim" counter in the entity's persistent data from 0 up to 24 and then
 * wraps it to 0. On a MageEntity it switches between six textures at counts 0, 4, 8, 12, 16 and
 * 20, so the first five last four calls each and the sixth lasts five (20 through 24). It then
 * passes the same world and entity to TornadoTickProcedure.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.entity.custom.MageEntity;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;

public class MageAnimationTickProcedure {
	public static void execute(LevelAccessor world, Entity entity) {
		if (entity == null)
			return;
		// The wrap test matches 24 exactly, so one full cycle is 25 calls long: 24 becomes 0 and
		// every other value goes up by one.
		if (24 == entity.getPersistentData().m_128459_("anim")) {
			entity.getPersistentData().m_128347_("anim", 0);
		} else {
			entity.getPersistentData().m_128347_("anim", entity.getPersistentData().m_128459_("anim") + 1);
		}
		if (0 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MageEntity _datEntSetS) {
				_datEntSetS.setTexture("mage_texture_1");
			}
		}
		if (4 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MageEntity _datEntSetS) {
				_datEntSetS.setTexture("mage_texture_2");
			}
		}
		if (8 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MageEntity _datEntSetS) {
				_datEntSetS.setTexture("mage_texture_3");
			}
		}
		if (12 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MageEntity _datEntSetS) {
				_datEntSetS.setTexture("mage_texture_4");
			}
		}
		if (16 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MageEntity _datEntSetS) {
				_datEntSetS.setTexture("mage_texture_5");
			}
		}
		if (20 == entity.getPersistentData().m_128459_("anim")) {
			if (entity instanceof MageEntity _datEntSetS) {
				_datEntSetS.setTexture("mage_texture_6");
			}
		}
		TornadoTickProcedure.execute(world, entity);
	}
}

/*
 * Puts certain mob types back into an idle state whenever an entity joins a level. The Forge event
 * handler passes the joining entity to the shared private execute, and a public overload lets
 * other code run the same reset directly. For each matching type, it writes false to the boolean
 * flags that mob's attack procedures use as busy markers, such as "dmg". It also sets the
 * animation to "empty", which is the state those procedures require before they start a new
 * attack.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.entity.custom.BabyDragonEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;
import io.github.Talvovo.trbeyond.entity.custom.MageEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.MilimSlimeScarletEntity;
import io.github.Talvovo.trbeyond.entity.custom.SkullNightEntity;

import javax.annotation.Nullable;

import net.minecraft.world.entity.Entity;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class RefreshNBTProcedure {
	@SubscribeEvent
	public static void onEntitySpawned(EntityJoinLevelEvent event) {
		// Runs for every entity that joins a level, not only these mobs; the instanceof checks
		// below skip all other types.
		execute(event, event.getEntity());
	}

	public static void execute(Entity entity) {
		// Passes a null event, which does no harm because execute never reads its event parameter.
		execute(null, entity);
	}

	private static void execute(@Nullable Event event, Entity entity) {
		if (entity == null)
			return;
		// Each type has its own independent check, so a new mob type needs its own block listing
		// every flag its attack code sets. A flag left out could stay true in persistent data and
		// block the mob forever, since SkullNightAttackProcedure and SlimeAttacksProcedure attack
		// only while "dmg" is false.
		if (entity instanceof GozulEntity) {
			entity.getPersistentData().m_128379_("dmg", false);
			entity.getPersistentData().m_128379_("block", false);
			entity.getPersistentData().m_128379_("horn", false);
			entity.getPersistentData().m_128379_("blow", false);
			if (entity instanceof GozulEntity _datEntSetS)
				_datEntSetS.setAnimation("empty");
		}
		if (entity instanceof MezulEntity) {
			entity.getPersistentData().m_128379_("dmg", false);
			entity.getPersistentData().m_128379_("block", false);
			entity.getPersistentData().m_128379_("dash", false);
			entity.getPersistentData().m_128379_("blow", false);
			entity.getPersistentData().m_128379_("thrust", false);
			if (entity instanceof MezulEntity _datEntSetS)
				_datEntSetS.setAnimation("empty");
		}
		if (entity instanceof LivingArmorEntity) {
			entity.getPersistentData().m_128379_("dmg", false);
			entity.getPersistentData().m_128379_("spin", false);
			if (entity instanceof LivingArmorEntity _datEntSetS)
				_datEntSetS.setAnimation("empty");
		}
		if (entity instanceof SkullNightEntity) {
			entity.getPersistentData().m_128379_("dmg", false);
			if (entity instanceof SkullNightEntity _datEntSetS)
				_datEntSetS.setAnimation("empty");
		}
		if (entity instanceof MageEntity) {
			entity.getPersistentData().m_128379_("dmg", false);
			entity.getPersistentData().m_128379_("tornado", false);
			if (entity instanceof MageEntity _datEntSetS)
				_datEntSetS.setAnimation("empty");
		}
		if (entity instanceof MilimSlimeScarletEntity) {
			entity.getPersistentData().m_128379_("dmg", false);
			if (entity instanceof MilimSlimeScarletEntity _datEntSetS)
				_datEntSetS.setAnimation("empty");
		}
		if (entity instanceof BabyDragonEntity) {
			entity.getPersistentData().m_128379_("dmg", false);
			if (entity instanceof BabyDragonEntity _datEntSetS)
				_datEntSetS.setAnimation("empty");
		}
	}
}

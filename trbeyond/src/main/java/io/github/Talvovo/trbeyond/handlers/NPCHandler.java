/*
 * Makes several of the mod's NPCs immune to two Tensura effects: spiritual damage and energy
 * drain. Both handlers check the same list. Ten entity types are always protected. Gozul and Mezul
 * are protected only while they have no target, so they can be hurt once they are fighting. The
 * two lists are kept separately, so a type added to one handler must also be added to the other
 * for both kinds of immunity.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.event.EnergyDrainEvent;
import com.github.manasmods.tensura.event.SpiritualHurtEvent;

import io.github.Talvovo.trbeyond.entity.custom.DryadEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.GuildLadyEntity;
import io.github.Talvovo.trbeyond.entity.custom.GuildTesterEntity;
import io.github.Talvovo.trbeyond.entity.custom.KaijinEntity;
import io.github.Talvovo.trbeyond.entity.custom.KaoruEntity;
import io.github.Talvovo.trbeyond.entity.custom.KillerDryadEntity;
import io.github.Talvovo.trbeyond.entity.custom.KobyEntity;
import io.github.Talvovo.trbeyond.entity.custom.KurobeEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;
import io.github.Talvovo.trbeyond.entity.custom.TrainingDummyEntity;

import net.minecraft.world.entity.Mob;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NPCHandler {
    /**
     * Canceling a SpiritualHurtEvent stops the spiritual damage from being applied to these
     * entities.
     */
    @SubscribeEvent
    public static void onSpiritualDamage(SpiritualHurtEvent event) {
        // The checks are separate ifs, not else-ifs; canceling twice has no extra effect, so the
        // order does not matter.
        if (event.getEntity() instanceof GuildLadyEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof DryadEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KurobeEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KaijinEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof GuildTesterEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof TrainingDummyEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KillerDryadEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KobyEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KaoruEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof ShrineEntity)
            event.setCanceled(true);

        // The Mob pattern binds the entity to read its target; with no target, Gozul and Mezul
        // take no spiritual damage.
        if ((event.getEntity() instanceof GozulEntity || event.getEntity() instanceof MezulEntity) && (event.getEntity() instanceof Mob mob && mob.m_5448_() == null))
            event.setCanceled(true);
    }

    @SubscribeEvent
    public static void onEnergySteal(EnergyDrainEvent event) {
        // Canceling an EnergyDrainEvent stops energy from being drained from these entities. This
        // list matches the spiritual damage one above.
        if (event.getEntity() instanceof GuildLadyEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof DryadEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KurobeEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KaijinEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof GuildTesterEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof TrainingDummyEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KillerDryadEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KobyEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof KaoruEntity)
            event.setCanceled(true);
        if (event.getEntity() instanceof ShrineEntity)
            event.setCanceled(true);

        // As above, Gozul and Mezul become drainable only once they have a target.
        if ((event.getEntity() instanceof GozulEntity || event.getEntity() instanceof MezulEntity) && (event.getEntity() instanceof Mob mob && mob.m_5448_() == null))
            event.setCanceled(true);
    }
}

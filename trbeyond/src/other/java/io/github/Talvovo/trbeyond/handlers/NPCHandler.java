/*
 * Keeps a fixed group of NPC entity types out of harm's way by cancelling Tensura and Forge events
 * aimed at them: spiritual hurt, possession, attack, damage and energy drain. The lists are not
 * the same: ShrineEntity is covered for spiritual hurt, possession and energy drain, but not for
 * attack or damage. Gozul and Mezul are covered only for spiritual hurt and energy drain, and only
 * while m_5448_() returns null. Each handler decides on its own, with no shared state.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.event.EnergyDrainEvent;
import com.github.manasmods.tensura.event.PossessionEvent;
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
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.event.entity.living.LivingDamageEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Forge registers these static handlers through the annotation, so they must stay static.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class NPCHandler {

    @SubscribeEvent
    public static void onSpiritualDamage(SpiritualHurtEvent event){
        // Any entity of these ten types has all spiritual damage cancelled.
        if (event.getEntity() instanceof GuildLadyEntity ||
            event.getEntity() instanceof DryadEntity ||
            event.getEntity() instanceof KurobeEntity ||
            event.getEntity() instanceof KaijinEntity ||
            event.getEntity() instanceof GuildTesterEntity ||
            event.getEntity() instanceof TrainingDummyEntity ||
            event.getEntity() instanceof KillerDryadEntity ||
            event.getEntity() instanceof KobyEntity ||
            (event.getEntity() instanceof KaoruEntity) ||
            (event.getEntity() instanceof ShrineEntity)
        ){
            event.setCanceled(true);
        }

        // Gozul and Mezul are immune while they have no target
        if (event.getEntity() instanceof GozulEntity || event.getEntity() instanceof MezulEntity) {
            // The Mob pattern must match; a Gozul or Mezul that has a target can be hurt this way.
            if (event.getEntity() instanceof Mob mob && (mob.m_5448_() == null)) event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onPossession(PossessionEvent event){
        // These same ten types can never be possessed.
        if (event.getEntity() instanceof GuildLadyEntity ||
            event.getEntity() instanceof DryadEntity ||
            event.getEntity() instanceof KurobeEntity ||
            event.getEntity() instanceof KaijinEntity ||
            event.getEntity() instanceof GuildTesterEntity ||
            event.getEntity() instanceof TrainingDummyEntity ||
            event.getEntity() instanceof KillerDryadEntity ||
            event.getEntity() instanceof KobyEntity ||
            (event.getEntity() instanceof KaoruEntity) ||
            (event.getEntity() instanceof ShrineEntity)
        ){
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onAttack(LivingAttackEvent event){
        // ShrineEntity is missing from this list, so its attacks are not cancelled here.
        if (event.getEntity() instanceof GuildLadyEntity ||
            event.getEntity() instanceof DryadEntity ||
            event.getEntity() instanceof KurobeEntity ||
            event.getEntity() instanceof KaijinEntity ||
            event.getEntity() instanceof GuildTesterEntity ||
            event.getEntity() instanceof TrainingDummyEntity ||
            event.getEntity() instanceof KillerDryadEntity ||
            event.getEntity() instanceof KobyEntity ||
            (event.getEntity() instanceof KaoruEntity)
        ){
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onDamage(LivingDamageEvent event){
        // Only for this event, sources for which m_19378_() holds are let through to the listed
        // entities.
        if (!event.getSource().m_19378_() &&
                (event.getEntity() instanceof GuildLadyEntity ||
                event.getEntity() instanceof DryadEntity ||
                event.getEntity() instanceof KurobeEntity ||
                event.getEntity() instanceof KaijinEntity ||
                event.getEntity() instanceof GuildTesterEntity ||
                event.getEntity() instanceof TrainingDummyEntity ||
                event.getEntity() instanceof KillerDryadEntity ||
                event.getEntity() instanceof KobyEntity ||
                (event.getEntity() instanceof KaoruEntity)
        )){
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onEnergySteal(EnergyDrainEvent event){
        // Energy drain uses the same ten-type list as spiritual hurt and possession.
        if (event.getEntity() instanceof GuildLadyEntity ||
                event.getEntity() instanceof DryadEntity ||
                event.getEntity() instanceof KurobeEntity ||
                event.getEntity() instanceof KaijinEntity ||
                event.getEntity() instanceof GuildTesterEntity ||
                event.getEntity() instanceof TrainingDummyEntity ||
                event.getEntity() instanceof KillerDryadEntity ||
                event.getEntity() instanceof KobyEntity ||
                (event.getEntity() instanceof KaoruEntity) ||
                (event.getEntity() instanceof ShrineEntity)
        ){
            event.setCanceled(true);
        }
        // Like spiritual hurt, drain is blocked for Gozul and Mezul only while they are Mobs with
        // no m_5448_() target.
        if (event.getEntity() instanceof GozulEntity || event.getEntity() instanceof MezulEntity) {
            if (event.getEntity() instanceof Mob mob && (mob.m_5448_() == null)) event.setCanceled(true);
        }
    }
}

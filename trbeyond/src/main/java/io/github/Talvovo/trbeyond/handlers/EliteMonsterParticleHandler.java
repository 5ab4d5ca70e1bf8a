/*
 * Marks elite mobs with purple lightning-spark particles on every living tick while the
 * UNIQUE_PARTICLES gamerule is on in the entity's level.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;

import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;

import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class EliteMonsterParticleHandler {

    @SubscribeEvent
    public static void onTick(LivingEvent.LivingTickEvent event) {
        LivingEntity entity = event.getEntity();

        // The gamerule is read first, so with it off no capability lookup happens.
        if (!BeyondGamerules.getBoolean(entity.f_19853_, BeyondGamerules.UNIQUE_PARTICLES)) return;

        // Entities without an EliteMobCapability, or whose capability reports not elite, get no
        // particles.
        EliteMobCapability.getFrom(entity).ifPresent(cap -> {
            if (cap.isElite()) {
                // Because this runs on every living tick, an elite mob emits the sparks
                // continuously, one above its m_20186_ value.
                TensuraParticleHelper.spawnServerParticles(
                        entity.f_19853_,
                        TensuraParticles.PURPLE_LIGHTNING_SPARK.get(),
                        entity.m_20185_(),
                        entity.m_20186_() + 1,
                        entity.m_20189_(),
                        2,
                        0.08,
                        0.08,
                        0.08,
                        0.2,
                        true
                );
            }
        });
    }
}

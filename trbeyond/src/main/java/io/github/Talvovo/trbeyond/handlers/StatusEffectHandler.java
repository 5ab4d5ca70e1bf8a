package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class StatusEffectHandler {

    /**
     * An entity with the dodge effect has a 50% chance to evade an attack and play a sound,
     * unless it also has the no-dodge effect.
     */

    @SubscribeEvent
    public static void onAttackEntity(LivingAttackEvent e){

        LivingEntity target = e.getEntity();

        // NO_DODGE is checked first, so it overrides DODGE when both are active.
        if(target.m_21023_(BeyondEffects.NO_DODGE.get())){
            return;
        }

        if(target.m_21023_(BeyondEffects.DODGE.get())){
            if(target.m_217043_().m_188501_() <= 0.50f){
                // Cancelling the attack event stops the hit before any damage is applied.
                e.setCanceled(true);
                target.f_19853_.m_6263_(null, target.m_20185_(), target.m_20186_(), target.m_20189_(), SoundEvents.f_12318_, SoundSource.PLAYERS,1.0f, 1.0f);
            }
        }

    }
}

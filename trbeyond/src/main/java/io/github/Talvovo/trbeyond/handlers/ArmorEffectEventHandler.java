/*
 * Listens to player ticks on the Forge event bus and grants or removes an effect depending on
 * whether all four armor slots hold the adamantite pieces. Wearing the full set adds the effect
 * when it is absent, and any missing piece removes it.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.items.TensuraArmorItems;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond")
public class ArmorEffectEventHandler {


    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Skipping the start phase makes the check run once per tick, at the end phase.
        if (event.phase == TickEvent.Phase.START) return;
        Player player = event.player;

        boolean isWearingFullSet =
                player.m_6844_(EquipmentSlot.HEAD).m_41720_() == TensuraArmorItems.ADAMANTITE_HELMET.get() &&
                        player.m_6844_(EquipmentSlot.CHEST).m_41720_() == TensuraArmorItems.ADAMANTITE_CHESTPLATE.get() &&
                        player.m_6844_(EquipmentSlot.LEGS).m_41720_() == TensuraArmorItems.ADAMANTITE_LEGGINGS.get() &&
                        player.m_6844_(EquipmentSlot.FEET).m_41720_() == TensuraArmorItems.ADAMANTITE_BOOTS.get();

        if (isWearingFullSet) {
            // The effect is added only when absent, so a running effect is not refreshed.
            // Amplifier 1 means level II, lasting 400 ticks.
            if (!player.m_21023_((MobEffect) TensuraMobEffects.MAGIC_INTERFERENCE.get()))
                player.m_7292_(new MobEffectInstance(
                        (MobEffect) TensuraMobEffects.MAGIC_INTERFERENCE.get(),
                        400,//20s
                        1
                ));
        } else {
            // Removes the effect whatever granted it, whenever any slot lacks its piece.
            if (player.m_21023_((MobEffect) TensuraMobEffects.MAGIC_INTERFERENCE.get()))
                player.m_21195_((MobEffect) TensuraMobEffects.MAGIC_INTERFERENCE.get());
        }
    }

    /**
     * Registers an instance of this handler on the Forge event bus.
     */
    public static void register() {
        MinecraftForge.EVENT_BUS.register(new ArmorEffectEventHandler());
    }
}

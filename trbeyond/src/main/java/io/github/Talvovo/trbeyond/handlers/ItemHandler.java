/*
 * Lets a revival bracelet save living things from death inside the dungeon dimension.
 * Right-clicking a non-player mob with the bracelet sets a flag on that mob's DungeonCapability.
 * The death handler then checks for a bracelet: the flag on mobs, the offhand or main inventory on
 * players. Players above Y 113 are always saved. When one is found, revive cancels the death,
 * restores the entity's stats, moves it near the dungeon's start position, and plays effects. It
 * also completes an advancement for players.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestTotemDisplayPacket;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ItemHandler {
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onInteractEntity(PlayerInteractEvent.EntityInteract e) {
        // Interactions already canceled by a higher-priority listener are skipped; this one runs
        // at LOW priority so those listeners act first.
        if (e.isCanceled()) return;
        Player player = e.getEntity();
        // Flag changes, item use and drops happen only on the server, so returning on the client
        // keeps them from running twice.
        if (player.f_19853_.m_5776_()) return;

        Entity target = e.getTarget();
        if (target instanceof LivingEntity entity) {
            // Players never wear the flag; their bracelet stays an item and is checked in the
            // death handler instead.
            if (entity instanceof Player) return;
            // Both paths, including removal, need the bracelet in the main hand, so an empty hand
            // cannot take one off.
            if(e.getHand() != InteractionHand.MAIN_HAND || !player.m_21205_().m_150930_(BeyondItems.REVIVAL_BRACELET.get())) return;

            // Entities without this capability are ignored and the event is left uncanceled.
            DungeonCapability.getFrom(entity).ifPresent(cap -> {
                // To equip, the flag is set and synced so clients see it, one bracelet is taken
                // from the held stack, the arm swings and a sound plays.
                if (!cap.isRevivalBracelet()) {
                    cap.setRevivalBracelet(true);
                    DungeonCapability.sync(entity);
                    player.m_21205_().m_41774_(1);
                    player.m_21011_(InteractionHand.MAIN_HAND, true);
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_12013_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    e.setCanceled(true);
                } else if (player.m_6047_()) {
                    cap.setRevivalBracelet(false);
                    DungeonCapability.sync(entity);
                    player.m_21011_(InteractionHand.MAIN_HAND, true);
                    // A fresh bracelet stack is dropped at the mob instead of put in the
                    // inventory, so the removed bracelet returns as a world item.
                    SkillHelper.dropItem(entity, player.m_217043_(),
                            new ItemStack(BeyondItems.REVIVAL_BRACELET.get()), 10, 1.0F);
                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                            SoundEvents.f_12016_, SoundSource.PLAYERS, 1.0F, 1.0F);
                    e.setCanceled(true);
                }
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onDeathLowPriority(LivingDeathEvent e) {
        // Deaths another listener already canceled, for example by reviving the entity, are left
        // alone.
        if (e.isCanceled()) return;
        LivingEntity entity = e.getEntity();
        // Revival moves and changes the entity, so it runs only on the server.
        if (entity.f_19853_.m_5776_()) return;
        // Only process in the Beyond Dungeon dimension
        if (entity.m_9236_().m_46472_() != BeyondDungeon.DUNGEON_LEVEL_KEY) return;
        // Respect kills that bypass invulnerability
        if (e.getSource().m_19378_()) return;

        // The player checks run in order: height, offhand, then main inventory. The first one that
        // matches revives and returns, so at most one bracelet is used per death.
        if (entity instanceof Player player) {
            // Players above this height are always revived
            if (entity.m_20186_() > 113.0) {
                // No bracelet is used here. Dying at Y 120 revives for free, but at exactly Y 113
                // the bracelet checks below apply.
                revive(player, e);
                return;
            }

            // Offhand bracelet
            ItemStack offhand = player.m_21206_();
            // The offhand is checked before the inventory, so a bracelet there is used up first.
            if (offhand.m_150930_(BeyondItems.REVIVAL_BRACELET.get())) {
                revive(player, e);
                offhand.m_41774_(1);
                return;
            }

            // Main inventory bracelet
            for (ItemStack stack : player.m_150109_().f_35974_) {
                // The main inventory list holds no armor or offhand slots. The first matching
                // stack loses one item and the search stops.
                if (stack.m_150930_(BeyondItems.REVIVAL_BRACELET.get())) {
                    revive(player, e);
                    stack.m_41774_(1);
                    return;
                }
            }
        } else {
            // Non-player: check capability flag
            if (DungeonCapability.hasRevivalBracelet(entity)) {
                // The flag is cleared after revival, so a mob is saved once per bracelet put on
                // it.
                revive(entity, e);
                DungeonCapability.setRevivalBracelet(entity, false);
            }
        }
    }

    /**
     * Performs the revival logic: restore health/magicule/SP, cancel death,
     * reset effects, teleport near the generation start, play FX and trigger achievement.
     */
    private static void revive(LivingEntity entity, LivingDeathEvent event) {
        // Restore health
        entity.m_21153_(entity.m_21233_());

        // Restore spiritual health to at least 50 %
        TensuraEPCapability.getFrom(entity).ifPresent(cap -> {
            // Spiritual health is raised to half its maximum only if it is lower. With a maximum
            // of 200, a value of 40 becomes 100 and a value of 150 stays 150.
            double SHP = entity.m_21133_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
            if (cap.getSpiritualHealth() < SHP * 0.5)
                cap.setSpiritualHealth(SHP * 0.5);
        });

        // Cancel death and grant brief invulnerability
        event.setCanceled(true);
        // Twenty ticks of invulnerability, one second at the normal tick rate, keep the revived
        // entity from dying again at once from the same hit.
        entity.f_19802_ = 20;

        // Strip all effects, keeping the previous height (players) and restoring some magicule
        SkillHelper.removePredicateEffect(entity, me -> true);
        // The height is read before resetEverything so it can be set back afterwards. Only players
        // get it back; other entities keep whatever the reset leaves.
        float height = TensuraEffectsCapability.getHeight(entity);
        TensuraEffectsCapability.resetEverything(entity, false, false);

        if (entity instanceof Player player) {
            // Magicule is raised to at least one hundredth of the maximum. A maximum of 5000
            // ensures at least 50, and more is kept.
            TensuraPlayerCapability.getFrom(player).ifPresent(cap ->
                    cap.setMagicule(Math.max(cap.getMagicule(),
                            player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get()) / 100.0)));
            TensuraEffectsCapability.setHeight(player, height);
            // Both capabilities are synced only after every edit above, so the client gets the
            // final values.
            TensuraPlayerCapability.sync(player);
            TensuraEffectsCapability.sync(player);
        }

        // Teleport near the dungeon generation start
        DungeonSaveData saveData = DungeonSaveData.getOverworld(entity.m_9236_());
        // With no save data the entity is revived where it died.
        if (saveData != null) {
            Vec3 pos = saveData.getStartGenPos();
            entity.m_19877_();
            // The entity goes to a fixed offset from the start position. A start of (0, 64, 0)
            // gives (9.5, 41, -6.5), and it keeps its facing.
            SkillHelper.moveAcrossDimensionTo(entity, pos.m_7096_() + 9.5, pos.m_7098_() - 23.0, pos.m_7094_() - 6.5,
                    entity.m_146908_(), entity.m_146909_(),
                    entity.m_20194_().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY));
        }

        // Totem-like display for players
        if (entity instanceof ServerPlayer player) {
            // The packet goes only to the revived player, who sees the totem-style animation with
            // the bracelet item.
            TensuraNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player),
                    new RequestTotemDisplayPacket(BeyondItems.REVIVAL_BRACELET.get().m_7968_()));
        }

        // SFX + achievement
        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(),
                SoundEvents.f_12513_, SoundSource.PLAYERS, 1.0F, 1.0F);

        if (entity instanceof ServerPlayer player) {
            // A missing advancement is skipped without error.
            ResourceLocation advId = new ResourceLocation("trbeyond", "it_really_works");
            Advancement advancement = player.f_8924_.m_129889_().m_136041_(advId);
            if (advancement != null) {
                AdvancementProgress progress = player.m_8960_().m_135996_(advancement);
                // Each remaining criterion is awarded, which completes the advancement; one
                // already done is left alone.
                if (!progress.m_8193_()) {
                    for (String criterion : progress.m_8219_())
                        player.m_8960_().m_135988_(advancement, criterion);
                }
            }
        }

        // Particles
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 1.0);
        // The same particle is spawned a second time with the larger value 2.0, so two rings of it
        // surround the entity.
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 2.0);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123747_, 1.0);
    }

}

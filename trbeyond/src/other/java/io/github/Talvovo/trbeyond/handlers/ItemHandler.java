/*
 * Handles Forge game events for three items: the revival bracelet, the auto recording crystal and
 * the Diablo claw. A main-hand interaction puts a bracelet flag on a non-player entity's
 * DungeonCapability, and a second interaction can take it off again. On a death in the dungeon
 * level, onDeathLowPriority writes the death position into each recording crystal and picks a
 * bracelet source. It then calls revive, which cancels the death, restores the entity's stats and
 * moves it to a point offset from DungeonSaveData's start position. diabloDeflect adds players to
 * DIABLO_REFLECTED, and diabloCooldown reads and clears that set to choose how long the claw may
 * be held.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.capability.effects.TensuraEffectsCapability;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.capability.race.TensuraPlayerCapability;
import com.github.manasmods.tensura.client.particle.TensuraParticleHelper;
import com.github.manasmods.tensura.entity.magic.TensuraProjectile;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2client.RequestTotemDisplayPacket;
import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;

import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.items.weapons.DiabloClawItem;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.registry.sounds.BeyondSoundEvents;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.entity.ProjectileImpactEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEntityUseItemEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.PacketDistributor;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class ItemHandler {

    // Players whose current claw use has deflected a projectile, tracked per player instance.
    private static final Set<Player> DIABLO_REFLECTED = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    //Revival Bracelet :
    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onInteractEntity(PlayerInteractEvent.EntityInteract e){
        // LOW priority lets most other listeners run first, and this handler respects a cancel
        // made by any of them.
        if (e.isCanceled()) return;

        Player player = e.getEntity();
        // Exits when the player's level reports m_5776_(), before any capability or stack is
        // touched.
        if (player.f_19853_.m_5776_()) return;

        if (e.getTarget() instanceof LivingEntity entity){
            // Players can't be fitted with a bracelet; they are revived from a bracelet they carry
            // instead (see onDeathLowPriority).
            if (entity instanceof Player) return;
            // Only a main-hand interaction while holding a bracelet counts, so the event for the
            // other hand never applies it a second time.
            if (e.getHand() != InteractionHand.MAIN_HAND || !player.m_21205_().m_150930_(BeyondItems.REVIVAL_BRACELET.get())) return;

            // Entities without a DungeonCapability are skipped, and the held stack is left
            // unchanged.
            DungeonCapability.getFrom(entity).ifPresent(cap -> {
                if (!cap.isRevivalBracelet()){
                    cap.setRevivalBracelet(true);
                    DungeonCapability.sync(entity);

                    // m_41774_(1) runs only when the bracelet goes on; the removal branch drops a
                    // new ItemStack instead of returning this one.
                    player.m_21205_().m_41774_(1);
                    player.m_21011_(InteractionHand.MAIN_HAND, true);

                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12013_, SoundSource.PLAYERS, 1, 1);
                    // Cancelling stops the normal interaction with the entity once the bracelet
                    // has been handled.
                    e.setCanceled(true);
                }else if (player.m_6047_()) {
                    // Crouching on an entity that already wears a bracelet takes it off and drops it
                    cap.setRevivalBracelet(false);
                    DungeonCapability.sync(entity);

                    player.m_21011_(InteractionHand.MAIN_HAND, true);
                    // The removed bracelet is dropped as a fresh single stack at the entity, not
                    // placed into the player's inventory.
                    SkillHelper.dropItem(entity, player.m_217043_(),new ItemStack(BeyondItems.REVIVAL_BRACELET.get()),10,1);

                    entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12016_, SoundSource.PLAYERS, 1, 1);
                    e.setCanceled(true);
                }
            });
        }
    }

    @SubscribeEvent(priority = EventPriority.LOW)
    public static void onDeathLowPriority(LivingDeathEvent e){
        // If another listener has already cancelled the death, nothing is recorded and no bracelet
        // is used.
        if (e.isCanceled()) return;

        LivingEntity entity = e.getEntity();
        if (entity.f_19853_.m_5776_()) return;
        // Deaths outside BeyondDungeon.DUNGEON_LEVEL_KEY take their normal course.
        if (entity.m_9236_().m_46472_() != BeyondDungeon.DUNGEON_LEVEL_KEY) return;
        // Sources for which m_19378_() holds are never intercepted, so they kill even inside the
        // dungeon.
        if (e.getSource().m_19378_()) return;

        if (entity instanceof Player player){
            if (!player.m_5833_()) {
                // Save the death position on every auto recording crystal in the inventory
                BlockPos deathPos = player.m_20183_();
                // Every matching stack in f_35974_ is updated, not just the first one.
                for (ItemStack stack : player.m_150109_().f_35974_) {
                    if (stack.m_150930_(BeyondItems.AUTO_RECORDING_CRYSTAL.get())) {
                        // X and Z get 0.5 so the saved point is the block centre: block (10, 64,
                        // -3) is saved as (10.5, 64, -2.5).
                        stack.m_41784_().m_128347_("savedX", deathPos.m_123341_() + 0.5);
                        stack.m_41784_().m_128347_("savedY", deathPos.m_123342_());
                        stack.m_41784_().m_128347_("savedZ", deathPos.m_123343_() + 0.5);
                        // The dimension is stored as the level key's location string next to the
                        // coordinates.
                        stack.m_41784_().m_128359_("savedDimension", player.f_19853_.m_46472_().m_135782_().toString());
                    }
                }

                // Also check offhand for the auto recording crystal
                ItemStack offhandAuto = player.m_21206_();
                if (offhandAuto.m_150930_(BeyondItems.AUTO_RECORDING_CRYSTAL.get())) {
                    offhandAuto.m_41784_().m_128347_("savedX", deathPos.m_123341_() + 0.5);
                    offhandAuto.m_41784_().m_128347_("savedY", deathPos.m_123342_());
                    offhandAuto.m_41784_().m_128347_("savedZ", deathPos.m_123343_() + 0.5);
                    offhandAuto.m_41784_().m_128359_("savedDimension", player.f_19853_.m_46472_().m_135782_().toString());
                }
            }

            // Above Y 113 the revive is free: no bracelet is needed or used, and the return
            // prevents any from being used.
            if (entity.m_20186_() > 113) {
                revive(player, e);
                return;
            }

            // The offhand bracelet is checked before the inventory, so it is used first.
            ItemStack offhand = player.m_21206_();
            if (offhand.m_150930_(BeyondItems.REVIVAL_BRACELET.get())){
                revive(player, e);
                offhand.m_41774_(1);
                return;
            }

            // Only the first bracelet found is used; the return ensures one bracelet per death.
            for (ItemStack stack : player.m_150109_().f_35974_) {
                if (stack.m_150930_(BeyondItems.REVIVAL_BRACELET.get())) {
                    revive(player, e);
                    stack.m_41774_(1);
                    return;
                }
            }
        }else {
            // For non-players the capability flag is the bracelet, and clearing it after revive
            // allows a single revive.
            if (DungeonCapability.hasRevivalBracelet(entity)){
                revive(entity, e);
                DungeonCapability.setRevivalBracelet(entity, false);
            }
        }
    }

    /**
     * Turns a death into a revival. The caller must still consume the bracelet, since this method
     * never touches item stacks.
     */
    private static void revive(LivingEntity entity, LivingDeathEvent event){
        // Health is set to m_21233_() before the death is cancelled.
        entity.m_21153_(entity.m_21233_());
        TensuraEPCapability.getFrom(entity).ifPresent(cap -> {
            double SHP = entity.m_21133_(TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH.get());
            // Spiritual health is only raised, to half of MAX_SPIRITUAL_HEALTH: with a max of 200,
            // 40 becomes 100 and 150 stays 150.
            if (cap.getSpiritualHealth() < (SHP*0.5)){
                cap.setSpiritualHealth(SHP*0.5);
            }
        });
        // Cancelling the death event is what keeps the entity alive.
        event.setCanceled(true);
        entity.f_19802_=20;
        // The predicate accepts every effect, so all of them are removed.
        SkillHelper.removePredicateEffect(entity, (effect -> true));
        // The height is read before resetEverything so that players keep it afterwards;
        // non-players keep the reset value.
        float lastHeight = TensuraEffectsCapability.getHeight(entity);
        TensuraEffectsCapability.resetEverything(entity, false, false);
        if (entity instanceof Player player){
            TensuraPlayerCapability.getFrom(player).ifPresent(cap -> {
                // Magicule gets a floor of 1% of MAX_MAGICULE: with a max of 5000 and 20 left, it
                // becomes 50.
                cap.setMagicule(Math.max(cap.getMagicule(), player.m_21133_(TensuraAttributeRegistry.MAX_MAGICULE.get())/100.0));
            });
            TensuraEffectsCapability.setHeight(player, lastHeight);
            TensuraPlayerCapability.sync(player);
            TensuraEffectsCapability.sync(player);
        }
        // The move happens only when save data exists; otherwise the entity is revived where it
        // died.
        DungeonSaveData saveData = DungeonSaveData.getOverworld(entity.m_9236_());
        if (saveData != null){
            Vec3 pos = saveData.getStartGenPos();
            entity.m_19877_();
            // The target is offset from the start position: start (100, 80, 200) gives (109.5, 57,
            // 193.5), and the current yaw and pitch are kept.
            SkillHelper.moveAcrossDimensionTo(entity, pos.m_7096_()+9.5, pos.m_7098_()-23, pos.m_7094_()-6.5, entity.m_146908_(), entity.m_146909_(), entity.m_20194_().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY));
        }

        if (entity instanceof ServerPlayer serverPlayer) {
            // Display the totem animation on the client
            TensuraNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> serverPlayer),
                    new RequestTotemDisplayPacket(BeyondItems.REVIVAL_BRACELET.get().m_7968_()));
        }

        entity.m_9236_().m_6263_(null, entity.m_20185_(), entity.m_20186_(), entity.m_20189_(), SoundEvents.f_12513_, SoundSource.PLAYERS, 1, 1);

        // Trigger the "It Really Works" advancement
        if (entity instanceof ServerPlayer advancementPlayer) {
            ResourceLocation advId = new ResourceLocation("trbeyond", "it_really_works");
            Advancement advancement = advancementPlayer.f_8924_.m_129889_().m_136041_(advId);
            // If the advancement isn't loaded, nothing is awarded.
            if (advancement != null) {
                AdvancementProgress progress = advancementPlayer.m_8960_().m_135996_(advancement);
                // Each remaining criterion is awarded only while the advancement is incomplete.
                if (!progress.m_8193_()) {
                    for (String criterion : progress.m_8219_()) {
                        advancementPlayer.m_8960_().m_135988_(advancement, criterion);
                    }
                }
            }
        }

        // Three particle bursts are spawned around the revived entity.
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 1);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123767_, 2);
        TensuraParticleHelper.addServerParticlesAroundSelf(entity, ParticleTypes.f_123747_, 1);
    }

    @SubscribeEvent
    public static void diabloDeflect(ProjectileImpactEvent event){
        Projectile projectile = event.getProjectile();
        // Only hits on entities are considered; block hits pass through unchanged.
        if (event.getRayTraceResult().m_6662_() == HitResult.Type.ENTITY) {
            EntityHitResult entityHitResult = (EntityHitResult) event.getRayTraceResult();

            // The hit player must currently be using a DiabloClawItem, and the projectile type's
            // registry key string must not be in the config blacklist.
            if (entityHitResult.m_82443_() instanceof Player player &&
                    player.m_21211_().m_41720_() instanceof DiabloClawItem diabloClawItem &&
                    !ServerConfig.INSTANCE.diabloClawBlacklist.get().contains(projectile.m_6095_().m_204041_().m_205785_().m_135782_().toString())) {
                // Cancelling stops the impact from taking effect before the projectile is
                // redirected.
                event.setCanceled(true);
                // The new velocity points along the player's look vector at 1.1 times the old
                // speed: a speed of 2.0 becomes 2.2.
                projectile.m_20256_(player.m_20154_().m_82541_().m_82490_(projectile.m_20184_().m_82553_()*1.1));
                player.m_6672_(InteractionHand.MAIN_HAND);
                // This marks the player so diabloCooldown allows 200 ticks instead of 40.
                DIABLO_REFLECTED.add(player);
                // The projectile is assigned to the deflecting player through m_5602_.
                projectile.m_5602_(player);
                if (projectile instanceof TensuraProjectile tensuraProjectile) {
                    tensuraProjectile.m_5602_(player);
                    // Damage grows by 5% on each deflect and compounds: 10 becomes 10.5, then
                    // 11.025 after a second deflect.
                    tensuraProjectile.setDamage(tensuraProjectile.getDamage() * 1.05f);
                }

                if (player.f_19853_.f_46443_) {
                    player.f_19853_.m_6263_(player, player.m_20185_(), player.m_20186_(), player.m_20189_(), BeyondSoundEvents.diablo_claw_deflect.get(), SoundSource.PLAYERS, 1, 1);
                }
            }
        }
    }

    @SubscribeEvent
    public static void diabloCooldown(LivingEntityUseItemEvent event){
        // Subscribing to the base event type receives every use-item subtype, including Stop.
        if (event.getEntity() instanceof Player player &&
                event.getItem().m_41720_() instanceof DiabloClawItem diabloClawItem){
            // useTime counts up as the remaining duration falls: with m_41779_() at 72000 and a
            // duration of 71960, useTime is 40.
            int useTime = event.getItem().m_41779_() - event.getDuration();
            // A use that has deflected a projectile may last 200 ticks; any other use lasts 40.
            int maxTime = DIABLO_REFLECTED.contains(player) ? 200 : 40;
            // When the limit is reached, m_5810_() runs, the claw gets a 40-tick cooldown and the
            // flag is cleared for the next use.
            if (useTime >= maxTime){
                player.m_5810_();
                player.m_36335_().m_41524_(diabloClawItem, 40);
                DIABLO_REFLECTED.remove(player);
            }
            // Letting go of the claw also resets the flag, as DiabloClawItem's release did.
            if (event instanceof LivingEntityUseItemEvent.Stop) DIABLO_REFLECTED.remove(player);
        }
    }
}

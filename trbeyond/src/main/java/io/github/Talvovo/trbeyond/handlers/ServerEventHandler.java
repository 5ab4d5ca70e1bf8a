/*
 * Forge event listeners for the mod's dungeon, gear and skill rules. All handlers are static and
 * are registered through the annotation on the class. Combat hooks change incoming damage: a
 * GOD-grade scale shield can zero spiritual damage, Hakuro doubles battlewill damage, and
 * Gorikimaru adds a second hit to aura slashes that ignores resistance, guarded by a shared
 * reentry flag. The player tick maps each dungeon player's height to a floor stored under the
 * "floor" persistent key and shows a title when that floor changes. It also toggles a "disabled"
 * tag on ultimate skills in certain height bands and sends players who fall below the lobby to
 * tpToLobby. The returned and used-ticket flags of BeyondPlayerCapability are reset on death, on
 * dimension change and in the lobby band, and tpToLobby reads them to decide whether to teleport,
 * while a server tick moves players queued in DungeonSaveData into the dungeon level.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.api.skills.event.SkillActivationEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.entity.BlackSpiderEntity;
import com.github.manasmods.tensura.entity.magic.projectile.AuraSlashProjectile;
import com.github.manasmods.tensura.event.SpiritualHurtEvent;
import com.github.manasmods.tensura.registry.battlewill.ProjectileArts;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.items.weapons.GorikimaruItem;
import io.github.Talvovo.trbeyond.items.weapons.HakuroItem;
import io.github.Talvovo.trbeyond.items.weapons.NinjatoItem;
import io.github.Talvovo.trbeyond.items.weapons.scaleShieldItem;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporter;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.util.BeyondDamageHelper;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.advancements.Advancement;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingChangeTargetEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.living.LivingEquipmentChangeEvent;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.event.entity.living.MobEffectEvent;
import net.minecraftforge.event.entity.player.AdvancementEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import net.minecraftforge.event.village.VillagerTradesEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Registered on the Forge event bus for the trbeyond mod id; bypassingArmor is the only state this
 * class holds itself.
 */
@Mod.EventBusSubscriber(modid = "trbeyond")
public class ServerEventHandler {

    @SubscribeEvent
    public static void addCustomTrades(VillagerTradesEvent event){
        // Only the profession f_35588_ gets the extra trade; trade events for other professions
        // pass through untouched.
        if(event.getType() == VillagerProfession.f_35588_) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();

            ItemStack stack = new ItemStack(BeyondItems.DUNGEON_MAP.get(), 1);
            int villagerLevel = 1;

            // Adds an offer to the level-1 trade list: two f_42616_ items buy one dungeon map,
            // usable 10 times, giving 0 villager XP, with a 0.0 price multiplier so demand does
            // not change the price.
            trades.get(villagerLevel).add((trader, rand) -> new MerchantOffer(
                            new ItemStack(Items.f_42616_, 2),
                    stack,10, 0, 0.0f));

        }
    }

    @SubscribeEvent
    public static void onEffectExpire(MobEffectEvent.Expired event) {
        MobEffectInstance inst = event.getEffectInstance();

        // The Expired event may carry no instance, so the effect type can only be read after this
        // null guard.
        if (inst == null) {
            return;
        }

        // When the LIMITED effect runs out, the entity's EP limit in DungeonCapability is set to
        // 0.0; any other expiring effect is ignored.
        if (inst.m_19544_().equals(BeyondEffects.LIMITED.get())) {
            DungeonCapability.setEpLimit(event.getEntity(), 0.0);
        }
    }

    @SubscribeEvent
    public static void BlockSpiritualDamage(SpiritualHurtEvent event) {
        LivingEntity entity = event.getEntity();
        ItemStack shield = entity.m_21206_();
        // The holder must be a Player and the m_21206_ stack a scaleShieldItem; the grade is
        // compared through the rarity the item reports for this stack, so only the GOD grade's
        // rarity qualifies.
        if (entity instanceof Player player && shield.m_41720_() instanceof scaleShieldItem scaleShield) {
            Rarity rarity = scaleShield.m_41460_(shield);
            if (rarity.equals(scaleShieldItem.Grade.GOD.getRarity())) {
                // Without m_21254_ the damage passes unchanged, so holding the shield alone is not
                // enough.
                if (!player.m_21254_()) {
                    return;
                }
                // Each blocked hit adds 1 to the stack's m_41773_ value, e.g. 5 becomes 6, and
                // then the amount is set to 0 instead of the event being cancelled.
                shield.m_41721_(shield.m_41773_() + 1);
                event.setAmount(0.0f);
            }
        }
    }

    @SubscribeEvent
    public static void advancementGain(AdvancementEvent.AdvancementEarnEvent e){
        Player player = e.getEntity();
        Advancement adv = e.getAdvancement();

        // Earning trbeyond:e_rank_card swaps the first ID card found in the inventory for an
        // E-rank card in the same slot; only a ServerPlayer is handled.
        if(adv.m_138327_().equals(new ResourceLocation("trbeyond", "e_rank_card")) && player instanceof ServerPlayer serverPlayer){
            int slot = serverPlayer.m_150109_().m_36030_(new ItemStack(BeyondItems.ID_CARD.get()));
            // No ID card found in the main inventory
            if (slot < 0) return;
            serverPlayer.m_150109_().m_6836_(slot, BeyondItems.E_RANK_CARD.get().m_7968_());
        }
    }
    /**
     * Battlewill damage dealt while holding Hakuro is doubled, once for each hand holding it
     */
    @SubscribeEvent
    public static void increasedDamageHakuroSword(LivingHurtEvent e){
        DamageSource dmgSource = e.getSource();
        Entity entity = dmgSource.m_7639_();
        // If the source's m_7639_ entity is not living, the damage is left alone.
        if(!(entity instanceof LivingEntity living)) return;

        ItemStack usedItemOffhand = living.m_21206_();
        ItemStack usedItemMainhand = living.m_21205_();

        // The two checks compound: 10 battlewill damage with Hakuro in both hands becomes 20 after
        // the first check and 40 after the second.
        if(BeyondDamageHelper.isBattleWill(dmgSource)){
            if(usedItemOffhand.m_41720_() instanceof HakuroItem){
                e.setAmount(e.getAmount() * 2);
            }

            if(usedItemMainhand.m_41720_() instanceof HakuroItem){
                e.setAmount(e.getAmount() * 2);
            }
        }
    }

    @SubscribeEvent
    public static void changeTargets(LivingChangeTargetEvent e){
        // A BlackSpiderEntity may not switch its target to a BossBlackSpiderEntity; cancelling
        // keeps the target it already had.
        if(e.getEntity() instanceof BlackSpiderEntity && e.getOriginalTarget() instanceof BossBlackSpiderEntity){
            e.setCanceled(true);
        }
    }

    /**
     * Prevents Ogre sword cannon from being active when Gorikimaru is on your main hand
     */
    @SubscribeEvent
    public static void lockAgreCannon(SkillActivationEvent e){
        // The check compares against the registered OGRE_SWORD_CANNON skill, so other projectile
        // arts still activate while Gorikimaru is held.
        if(e.getSkillInstance().getSkill().equals(ProjectileArts.OGRE_SWORD_CANNON.get())){
            if(e.getEntity().m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof GorikimaruItem){
                e.setCanceled(true);
            }
        }
    }

    /**
     * Set only while bypassArmor applies its extra hit; the nested m_6469_ call fires
     * LivingHurtEvent again, and this flag makes that inner event return at once instead of
     * recursing.
     */
    private static boolean bypassingArmor = false;

    @SubscribeEvent
    public static void bypassArmor(LivingHurtEvent e){
        if(bypassingArmor) return;
        DamageSource source = e.getSource();
        Entity attacker = source.m_7639_();
        Entity projectile = source.m_7640_();

        if(!(attacker instanceof LivingEntity livingEntity)) return;
        // Only hits whose m_7640_ entity is an AuraSlashProjectile and whose m_7639_ entity is
        // living qualify.
        if(!(projectile instanceof AuraSlashProjectile)) return;

        // With Gorikimaru in the main hand, the target takes a second hit of the same amount from
        // a copy of the source with resistance-ignore 1.0 and m_19380_ applied; the original event
        // is neither cancelled nor changed, so its damage still goes through.
        if(livingEntity.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof GorikimaruItem){
            source = new TensuraDamageSource(source).setIgnoreResistance(1.0f).m_19380_();
            bypassingArmor = true;
            try {
                // f_19802_ is zeroed before m_6469_ so that the timer left by the hit in progress
                // does not reject the second hit.
                e.getEntity().f_19802_ = 0;
                e.getEntity().m_6469_(source, e.getAmount());
            } finally {
                bypassingArmor = false;
            }
        }
    }

    @SubscribeEvent
    public static void OnEquipmentChange(LivingEquipmentChangeEvent e){
        // Whenever an entity equips a NinjatoItem in any slot, setUser is passed that entity;
        // unequipping is not handled here.
        if(e.getTo().m_41720_() instanceof NinjatoItem ninjaSword){
            if(e.getEntity() != null){
                ninjaSword.setUser(e.getEntity());
            }
        }
    }

    /**
     * LOWEST priority and the END phase make this run after other listeners for the tick; only
     * server-side players are handled.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent e) {
        if(e.phase == TickEvent.Phase.START) return;
        if (!(e.player instanceof ServerPlayer player)) return;

        SkillStorage skillStorage = SkillAPI.getSkillsFrom(player);
        Collection<ManasSkillInstance> learnedSkills = skillStorage.getLearnedSkills();

        // Re-enables every learned ultimate Skill each tick in any dimension; the dungeon bands
        // below may disable them again in the same tick, so inside the dungeon the final tag
        // depends on height, and outside it this handler leaves them enabled.
        for (ManasSkillInstance instance : learnedSkills) {
            if (!(instance.getSkill() instanceof Skill skill)) continue;
            if (skill.getType() == Skill.SkillType.ULTIMATE) {
                instance.getOrCreateTag().m_128379_("disabled", false);
                skillStorage.syncChanges();
            }
        }

        if (player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            // A missing "floor" key is seeded with -1, which no branch stores, so the first branch
            // a player reaches shows its title.
            if (!player.getPersistentData().m_128441_("floor")) {
                player.getPersistentData().m_128405_("floor", -1);
            }

            // Ultimates are disabled from 166 up to but not including 178 and are enabled
            // elsewhere; the floor chain below overrides this for the 19 to 41 band.
            if (player.m_20186_() >= 166 && player.m_20186_() < 178) {
                for (ManasSkillInstance instance : learnedSkills) {
                    if (!(instance.getSkill() instanceof Skill skill)) continue;
                    if (skill.getType() == Skill.SkillType.ULTIMATE) {
                        instance.getOrCreateTag().m_128379_("disabled", true);
                        skillStorage.syncChanges();
                    }
                }
            }else{
                for (ManasSkillInstance instance : learnedSkills) {
                    if (!(instance.getSkill() instanceof Skill skill)) continue;
                    if (skill.getType() == Skill.SkillType.ULTIMATE) {
                        instance.getOrCreateTag().m_128379_("disabled", false);
                        skillStorage.syncChanges();
                    }
                }
            }

            // Heights map to floors top down, and the first match wins: above 190 is floor 95,
            // above 115 the lobby (stored as 1), 105 to 109 floor 2, then eight-block bands from
            // floor 3 at 97 to 104 down to floor 9 at 49 to 56. At y = 100 the floor-3 branch
            // stores 3 and shows "Floor 3" once; later ticks on that floor find 3 already stored
            // and send nothing. Heights from 110 to 115 inclusive match no branch, so the stored
            // floor stays as it was.
            if (player.m_20186_() > 190) {
                if (player.getPersistentData().m_128451_("floor") != 95) {
                    player.getPersistentData().m_128405_("floor", 95);
                    showTitle(player, Component.m_237113_("Floor 95"));
                }
            } else if (player.m_20186_() > 115) {
                if (player.getPersistentData().m_128451_("floor") != 1) {
                    player.getPersistentData().m_128405_("floor", 1);
                    showTitle(player, Component.m_237113_("Lobby"));
                }
            } else if (player.m_20186_() < 110 && player.m_20186_() >= 105) {
                if (player.getPersistentData().m_128451_("floor") != 2) {
                    player.getPersistentData().m_128405_("floor", 2);
                    showTitle(player, Component.m_237113_("Floor 2"));
                }
            } else if (player.m_20186_() < 105 && player.m_20186_() >= 97) {
                if (player.getPersistentData().m_128451_("floor") != 3) {
                    player.getPersistentData().m_128405_("floor", 3);
                    showTitle(player, Component.m_237113_("Floor 3"));
                }
            } else if (player.m_20186_() < 97 && player.m_20186_() >= 89) {
                if (player.getPersistentData().m_128451_("floor") != 4) {
                    player.getPersistentData().m_128405_("floor", 4);
                    showTitle(player, Component.m_237113_("Floor 4"));
                }
            } else if (player.m_20186_() < 89 && player.m_20186_() >= 81) {
                if (player.getPersistentData().m_128451_("floor") != 5) {
                    player.getPersistentData().m_128405_("floor", 5);
                    showTitle(player, Component.m_237113_("Floor 5"));
                }
            }else if (player.m_20186_() < 81 && player.m_20186_() >= 73) {
                if (player.getPersistentData().m_128451_("floor") != 6) {
                    player.getPersistentData().m_128405_("floor", 6);
                    showTitle(player, Component.m_237113_("Floor 6"));
                }
            }else if (player.m_20186_() < 73 && player.m_20186_() >= 65) {
                if (player.getPersistentData().m_128451_("floor") != 7) {
                    player.getPersistentData().m_128405_("floor", 7);
                    showTitle(player, Component.m_237113_("Floor 7"));
                }
            }else if (player.m_20186_() < 65 && player.m_20186_() >= 57) {
                if (player.getPersistentData().m_128451_("floor") != 8) {
                    player.getPersistentData().m_128405_("floor", 8);
                    showTitle(player, Component.m_237113_("Floor 8"));
                }
            }else if (player.m_20186_() < 57 && player.m_20186_() >= 49) {
                if (player.getPersistentData().m_128451_("floor") != 9) {
                    player.getPersistentData().m_128405_("floor", 9);
                    showTitle(player, Component.m_237113_("Floor 9"));
                }
            }else if (player.m_20186_() < 49 && player.m_20186_() >= 41) {
                // Floor 10 (41 up to 49) also re-enables ultimates, 19 up to 41 disables them
                // without changing the stored floor, and below 19 enables them again.
                for (ManasSkillInstance instance : learnedSkills) {
                    if (!(instance.getSkill() instanceof Skill skill)) continue;
                    if (skill.getType() == Skill.SkillType.ULTIMATE) {
                        instance.getOrCreateTag().m_128379_("disabled", false);
                        skillStorage.syncChanges();
                    }
                }
                if (player.getPersistentData().m_128451_("floor") != 10) {
                    player.getPersistentData().m_128405_("floor", 10);
                    showTitle(player, Component.m_237113_("Floor 10"));
                }
            }else if (player.m_20186_() < 41 && player.m_20186_() >= 19) {
                for (ManasSkillInstance instance : learnedSkills) {
                    if (!(instance.getSkill() instanceof Skill skill)) continue;
                    if (skill.getType() == Skill.SkillType.ULTIMATE) {
                        instance.getOrCreateTag().m_128379_("disabled", true);
                        skillStorage.syncChanges();
                    }
                }
            }else if (player.m_20186_() < 19) {
                for (ManasSkillInstance instance : learnedSkills) {
                    if (!(instance.getSkill() instanceof Skill skill)) continue;
                    if (skill.getType() == Skill.SkillType.ULTIMATE) {
                        instance.getOrCreateTag().m_128379_("disabled", false);
                        skillStorage.syncChanges();
                    }
                }
            }

            // Standing in the 116 to 129 band marks the player as returned and clears the used
            // ticket, once per trip since returned is checked first; m_7500_ or m_5833_ players
            // leave the whole handler here, which skips only checks that cannot match at this
            // height.
            if(player.m_20186_() >= 116 && player.m_20186_() < 130) {
                if(player.m_7500_() || player.m_5833_()) return;

                BeyondPlayerCapability.getFrom(player).ifPresent(cap -> {
                    if (!cap.isReturned()) {
                        cap.setUsedTicket(false);
                        cap.setReturned(true);
                    }
                });
                // Sync runs on every tick spent in this band, even when no flag changed.
                BeyondPlayerCapability.sync(player);
            }

            // Below 110, tpToLobby is attempted on every tick, but it only moves a player who has
            // no used ticket and is marked returned.
            if (player.m_20186_() < 110) {
                tpToLobby(player);
            }
        }
    }

    /**
     * Sends the title text first, then the timing packet: fade-in 10, stay 25 and fade-out 10
     * ticks, 45 ticks in total.
     */
    private static void showTitle(ServerPlayer player, Component title) {
        showTitle(player, title, ClientboundSetTitleTextPacket::new);
        setTimes(player,10, 25, 10);
    }

    private static void showTitle(ServerPlayer player, Component title, Function<Component, Packet<?>> packetFactory) {
        try {
            // The component is resolved for the player with no command source and a recursion
            // depth of 0; if resolution throws CommandSyntaxException, it is logged and no title
            // is sent, though setTimes still runs afterwards.
            Packet<?> titlePacket = packetFactory.apply(ComponentUtils.m_130731_(
                    null,
                    title,
                    player,
                    0
            ));
            player.f_8906_.m_9829_(titlePacket);
        } catch (CommandSyntaxException ex) {
            TRBeyond.getLogger().error("Error showing title to player {}: {}", player.m_7755_().getString(), ex.getMessage());
        }
    }

    private static void setTimes(ServerPlayer player, int fadeInTicks, int stayTicks, int fadeOutTicks) {
        // Create the packet to set title animation times
        ClientboundSetTitlesAnimationPacket animationPacket = new ClientboundSetTitlesAnimationPacket(fadeInTicks, stayTicks, fadeOutTicks);

        // Send packet to the player
        player.f_8906_.m_9829_(animationPacket);
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent e){
        // The death of any Player resets the trip state: returned is set and the ticket is
        // cleared, as in the lobby band.
        if(e.getEntity() instanceof Player player){
            BeyondPlayerCapability.getFrom(player).ifPresent(cap ->{
               cap.setReturned(true);
               cap.setUsedTicket(false);
            });
            BeyondPlayerCapability.sync(player);
        }
    }

    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e){
        // Any dimension change, into or out of the dungeon, resets the same two flags, so a used
        // ticket is cleared on every such change.
        BeyondPlayerCapability.getFrom(e.getEntity()).ifPresent(cap ->{
            cap.setReturned(true);
            cap.setUsedTicket(false);
        });
        BeyondPlayerCapability.sync(e.getEntity());
    }

    /**
     * Teleports a player back to the dungeon lobby relative to the overworld's dungeon start
     * position; m_7500_ and m_5833_ players return at once, with no change and no sync.
     */
    public static void tpToLobby(Player player) {
        if (player.m_7500_() || player.m_5833_()) return;
        BeyondPlayerCapability.getFrom(player).ifPresent(cap -> {
            // A used ticket first clears returned, so the teleport test below fails and the player
            // may stay on the lower floors; returned becomes true again only in the lobby band, on
            // death or on a dimension change.
            if (cap.isUsedTicket()) {
                cap.setReturned(false);
            }
            if (!cap.isUsedTicket() && cap.isReturned()) {
                DungeonSaveData overworldSaveData = DungeonSaveData.getOverworld(player.m_9236_());
                if (overworldSaveData != null) {
                    // The destination is the start position shifted by (+9, -23, -6): a start of
                    // (100, 141, 50) lands at (109, 118, 44), with the player's current yaw and
                    // pitch kept.
                    Vec3 pos = overworldSaveData.getStartGenPos();

                    player.m_19877_();

                    MinecraftServer server = player.m_20194_();
                    if (server != null) {
                        ServerLevel dungeonLevel = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
                        if (dungeonLevel != null) {
                            SkillHelper.moveAcrossDimensionTo(player, pos.m_7096_() + 9, pos.m_7098_() - 23, pos.m_7094_() - 6, player.m_146908_(), player.m_146909_(), dungeonLevel);
                        }
                    }
                }
            }
        });

        // Synced for every player who is not exempt, whether or not a flag changed.
        BeyondPlayerCapability.sync(player);
    }


    @SubscribeEvent
    public static void playerDungeonTeleport(TickEvent.ServerTickEvent e){
        if(e.phase == TickEvent.Phase.START) return;

        // Runs only in the END phase and only when the overworld's m_46467_ value is a multiple of
        // 20.
        if(e.getServer().m_129783_().m_46467_() % 20 == 0){
            if(DungeonSaveData.getOverworld(e.getServer().m_129783_()).getTpToDungeonPlayers().isEmpty()) return;

            List<Player> toTp = new ArrayList<>();
            // Queued UUIDs are looked up in the server's player list; an entry with no matching
            // player is added to toTp as null, so toTp is still non-empty.
            for(UUID uuid : DungeonSaveData.getOverworld(e.getServer().m_129783_()).getTpToDungeonPlayers()){
                toTp.add(e.getServer().m_6846_().m_11259_(uuid));
            }

            if(!toTp.isEmpty()){
                // Players are moved only when generateDungeon returns false; each non-null player
                // is removed from the queue, synced and sent to (9.5, 118, -23.5) facing yaw 0 and
                // pitch 0. Null entries are not removed, so their UUIDs stay queued and are looked
                // up again on the next pass.
                if(!BeyondTeleporter.generateDungeon(e.getServer().m_129783_(), e.getServer().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY))){
                    for(Player player : toTp){
                        if(player != null){
                            DungeonSaveData.getOverworld(e.getServer().m_129783_()).removeTpToDungeonPlayer(player.m_20148_());
                            DungeonCapability.sync(player);
                            ServerLevel level = e.getServer().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
                            if(level != null){
                                SkillHelper.moveAcrossDimensionTo(player, 9.5f, 118, -23.5f, 0, 0, level);
                            }else {
                                TRBeyond.getLogger().warn("Dungeon level is null, cannot teleport player: {}", player.m_7755_().getString());
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Prevent player interacting with beds on dungeon
     */
    @SubscribeEvent
    public static void onPlayerInteract (PlayerInteractEvent.RightClickBlock e){
        // A right click on a bed in the dungeon is cancelled, unless a sneaking player holds an
        // item, which then is used instead of the bed.
        if(e.getLevel().m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY)
            if(e.getItemStack().m_41619_() || !e.getEntity().m_36341_())
                if (e.getLevel().m_8055_(e.getPos()).m_60734_().isBed(e.getLevel().m_8055_(e.getPos()), e.getLevel(), e.getPos(), e.getEntity()))
                    e.setCanceled(true);
    }

}

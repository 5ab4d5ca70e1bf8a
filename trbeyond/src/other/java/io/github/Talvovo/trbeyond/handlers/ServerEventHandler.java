/*
 * Registers static Forge event subscribers that add the mod's rules to villager trades, effect
 * expiry, damage, targeting, advancements, interactions and the dungeon dimension. Dungeon state
 * moves through BeyondPlayerCapability's returned and used-ticket flags: death and dimension
 * changes set returned and clear the ticket, and tpToLobby reads both flags to decide whether a
 * player who falls below the dungeon is sent back. Entity persistent data carries the other shared
 * values: "floor" drives the floor titles, "dungeonEnterCooldown" is written on death or on
 * leaving the dungeon and copied across respawns by onClone, and "challengeMob" groups mobs that
 * may not target or hurt each other. Players queued in the overworld DungeonSaveData are moved
 * into the dungeon by a check that runs every 20 server ticks. The static inBypassHit flag stops
 * bypassArmor from starting a hit inside its own nested hit.
 */
package io.github.Talvovo.trbeyond.handlers;

import com.github.manasmods.manascore.api.skills.event.SkillActivationEvent;
import com.github.manasmods.tensura.ability.SkillHelper;
import com.github.manasmods.tensura.entity.BlackSpiderEntity;
import com.github.manasmods.tensura.entity.magic.projectile.AuraSlashProjectile;
import com.github.manasmods.tensura.event.SpiritualHurtEvent;
import com.github.manasmods.tensura.registry.battlewill.ProjectileArts;
import com.github.manasmods.tensura.util.damage.TensuraDamageSource;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.dungeon.IDungeonCapability;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.capability.player.IBeyondPlayerCapability;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;
import io.github.Talvovo.trbeyond.items.custom.SubspacePocketItem;
import io.github.Talvovo.trbeyond.items.weapons.GorikimaruItem;
import io.github.Talvovo.trbeyond.items.weapons.HakuroItem;
import io.github.Talvovo.trbeyond.items.weapons.NinjatoItem;
import io.github.Talvovo.trbeyond.items.weapons.scaleShieldItem;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.network.worldgen.portal.BeyondTeleporterUpdated;
import io.github.Talvovo.trbeyond.registry.effects.BeyondEffects;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.util.BeyondDamageHelper;
import io.github.Talvovo.trbeyond.util.BeyondRarity;
import io.github.Talvovo.trbeyond.util.BeyondSpawnUtils;
import io.github.Talvovo.trbeyond.util.ChallengeType;

import it.unimi.dsi.fastutil.ints.Int2ObjectMap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.UUID;
import java.util.function.Function;

import net.minecraft.advancements.Advancement;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentUtils;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.network.protocol.game.ClientboundSetTitlesAnimationPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.level.TicketType;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.ChunkStatus;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingAttackEvent;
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
 * No bus is named, so these handlers sit on the default Forge event bus. Every member is static,
 * so no instance is needed, and inBypassHit is the only mutable field shared between calls.
 */
@Mod.EventBusSubscriber(modid = "trbeyond")
public class ServerEventHandler {

    @SubscribeEvent
    public static void addCustomTrades(VillagerTradesEvent event) {
        // Only the single profession compared here gets the extra trade. Trades for every other
        // villager type are left as they are.
        if (event.getType() == VillagerProfession.f_35588_) {
            Int2ObjectMap<List<VillagerTrades.ItemListing>> trades = event.getTrades();
            ItemStack stack = new ItemStack(BeyondItems.DUNGEON_MAP.get(), 1);

            // Trade lists are keyed by villager level, so the offer goes into the level 1 pool.
            int villagerLevel = 1;

            // Each call of the listing builds a new offer: 2 of item f_42616_ for one dungeon map,
            // at most 10 uses, 0 experience and a price multiplier of 0.0f, so demand never
            // changes the price.
            trades.get(villagerLevel).add((trader, rand) ->
                    new MerchantOffer(new ItemStack(net.minecraft.world.item.Items.f_42616_, 2),
                            stack,
                            10, 0, 0.0f));
        }
    }

    @SubscribeEvent
        public static void onEffectExpire(MobEffectEvent.Expired event) {
        MobEffectInstance effectInstance = event.getEffectInstance();
        // The effect instance can be null on this event, so the handler stops there before reading
        // the effect type.
        if(effectInstance == null) {
            return;
        }

        // When the LIMITED effect runs out, the entity's EP limit is written back as 0 through
        // DungeonCapability.
        if (effectInstance.m_19544_().equals(BeyondEffects.LIMITED.get())) {DungeonCapability.setEpLimit(event.getEntity(),0);}
    }

    /**
     * Spiritual damage is blocked only for a player whose m_21206_ stack holds a scaleShieldItem
     * of GOD rarity and for whom m_21254_ is true. Mobs and other rarities take the damage as
     * normal.
     */
    @SubscribeEvent
    public static void BlockSpiritualDamage(SpiritualHurtEvent event) {
        LivingEntity target = event.getEntity();
        ItemStack stack = target.m_21206_();
        if(target instanceof Player player && stack.m_41720_() instanceof scaleShieldItem scaleShieldItem && scaleShieldItem.m_41460_(stack) == BeyondRarity.GOD ) {
            // The event is not cancelled. Its amount is set to 0, and each blocked hit adds one to
            // the stack's m_41773_ value through m_41721_, so every absorbed hit costs the shield
            // one point.
            if(player.m_21254_()) {
                stack.m_41721_(stack.m_41773_() + 1);
                event.setAmount(0);
            }

        }

    }

    @SubscribeEvent
    public static void advancementGain(AdvancementEvent.AdvancementEarnEvent event) {
        Player player = event.getEntity();
        Advancement advancement = event.getAdvancement();
        // Only the trbeyond:e_rank_card advancement triggers the swap. Any other advancement is
        // ignored.
        if (advancement.m_138327_().equals(new ResourceLocation("trbeyond", "e_rank_card"))) {
            if (player instanceof ServerPlayer serverPlayer) {
                // m_36030_ gives one slot index for a matching ID card, and a negative index means
                // none was found. In that case the inventory is left untouched. Only that one slot
                // is replaced with a default E-rank card.
                int slot = serverPlayer.m_150109_().m_36030_(new ItemStack(BeyondItems.ID_CARD.get()));
                if (slot >= 0) {
                    serverPlayer.m_150109_().m_6836_(slot, BeyondItems.E_RANK_CARD.get().m_7968_());
                }
            }
        }
    }

    @SubscribeEvent
    public static void increasedDamageHakuroSword(LivingHurtEvent e) {
        // The entity from m_7639_ is treated as the attacker. If there is no such entity, or it is
        // not living, the damage stays as it is.
        DamageSource source = e.getSource();
        Entity attacker = source.m_7639_();
        if(attacker instanceof LivingEntity entity) {
            ItemStack stackOffHand = entity.m_21206_();
            ItemStack stackMainHand = entity.m_21205_();
            // Battle-will damage is doubled once for each hand slot that holds a HakuroItem. For
            // example, 10 damage becomes 20 with one Hakuro and 40 with one in both slots.
            if(BeyondDamageHelper.isBattleWill(source)) {
                if(stackOffHand.m_41720_() instanceof HakuroItem) {
                    e.setAmount(e.getAmount() * 2.0F);
                }
                if(stackMainHand.m_41720_() instanceof HakuroItem) {
                    e.setAmount(e.getAmount() * 2.0F);
                }
            }
        }

    }


    @SubscribeEvent
    public static void changeTargets(LivingChangeTargetEvent event){
        
        // Black Spider
        if(event.getEntity() instanceof BlackSpiderEntity && event.getOriginalTarget() instanceof BossBlackSpiderEntity)
        {
            event.setCanceled(true);
        }

        // Challenge Mobs
        if(event.getNewTarget() != null &&
            event.getEntity().getPersistentData().m_128441_("challengeMob") &&
            !(event.getNewTarget() instanceof ShrineEntity) &&
            event.getNewTarget().getPersistentData().m_128441_("challengeMob") &&
            event.getEntity().getPersistentData().m_128461_("challengeMob")
            .equals(event.getNewTarget().getPersistentData().m_128461_("challengeMob")))
        {
            event.setCanceled(true);
        }
    }


    @SubscribeEvent
    public static void onLivingAttack(LivingAttackEvent event) {
        // This applies the same grouping rule to damage. An attack is cancelled when the source
        // entity and the victim carry equal "challengeMob" values, unless the victim is a
        // ShrineEntity. A source with no entity always passes.
        if(event.getSource().m_7639_() != null &&
            !(event.getEntity() instanceof ShrineEntity) &&
            event.getSource().m_7639_().getPersistentData().m_128441_("challengeMob") &&
            event.getEntity().getPersistentData().m_128441_("challengeMob") &&
            event.getSource().m_7639_().getPersistentData().m_128461_("challengeMob")
            .equals(event.getEntity().getPersistentData().m_128461_("challengeMob")))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void lockAgreCannon(SkillActivationEvent event){

        // Ogre Sword Cannon cannot be activated while a GorikimaruItem is in the main hand,
        // whatever is in the off hand.
        if(event.getSkillInstance().getSkill().equals(ProjectileArts.OGRE_SWORD_CANNON.get())){
            if(event.getEntity().m_21120_(InteractionHand.MAIN_HAND).m_41720_() instanceof GorikimaruItem){
                event.setCanceled(true);
            }
        }
    }

    /**
     * bypassArmor deals its second hit from inside a LivingHurtEvent, and that hit fires
     * LivingHurtEvent again. This flag marks the nested event so it does not start a third hit,
     * and it stays set only for the length of the nested call.
     */
    private static boolean inBypassHit = false;

    @SubscribeEvent
    public static void bypassArmor(LivingHurtEvent event){
        DamageSource source = event.getSource();
        Entity entity = source.m_7639_();
        Entity directEntity = source.m_7640_();

        if(entity instanceof LivingEntity living) {
            // Only an AuraSlashProjectile hit from a living attacker holding a GorikimaruItem in
            // MAINHAND qualifies. The original event is neither cancelled nor changed, so this
            // extra hit comes on top of it with the same amount.
            if (!inBypassHit && directEntity instanceof AuraSlashProjectile && living.m_6844_(EquipmentSlot.MAINHAND).m_41720_() instanceof GorikimaruItem) {
                // The new source wraps the original one, with ignore-resistance set to 1.0F, and
                // is then passed through m_19380_.
                source = new TensuraDamageSource(source).setIgnoreResistance(1.0F).m_19380_();
                // f_19802_ on the victim is set to 0 just before the nested m_6469_ call.
                event.getEntity().f_19802_ = 0;
                inBypassHit = true;
                try {
                    event.getEntity().m_6469_(source, event.getAmount());
                } finally {
                    inBypassHit = false;
                }
            }
        }

    }

    @SubscribeEvent
    public static void OnEquipmentChange(LivingEquipmentChangeEvent event){
        // Only the newly equipped stack is checked. setUser is called on the item object, not on
        // the stack, with the entity whose equipment changed.
        if(event.getTo().m_41720_() instanceof NinjatoItem item){
            if(event.getEntity() != null) {
                item.setUser(event.getEntity());
            }
        }
    }

    /**
     * LOWEST priority makes this run after other subscribers. Only the END phase is handled, so
     * each player is checked once per tick.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase == TickEvent.Phase.START) return;


        // Everything below runs on the server side, and only while the player is in the dungeon
        // dimension.
        if (event.player instanceof ServerPlayer player) {
            if (player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                // Initialize floor tracking for player if not present
                if (!player.getPersistentData().m_128441_("floor")) {
                    player.getPersistentData().m_128405_("floor", -1); // Start at -1 to trigger initial check
                }

                // Show a title whenever the player's floor changes
                int currentFloor = BeyondSpawnUtils.GetFloorFromBlockPos(player.m_20097_());
                // A title is sent only when the stored floor differs from the floor worked out
                // from m_20097_. For example, moving from floor 2 to floor 3 sends one title, and
                // staying on floor 3 sends none. Floor 1 shows the lobby message, and any other
                // floor shows its number.
                if (player.getPersistentData().m_128451_("floor") != currentFloor) {
                    player.getPersistentData().m_128405_("floor", currentFloor);

                    if (currentFloor == 1) {
                        showTitle(player, Component.m_237115_("trbeyond.message.floor_display.lobby"));
                    } else {
                        showTitle(player, Component.m_237110_("trbeyond.message.floor_display", currentFloor));
                    }
                }


                // The band covers Y from 116 up to, but not including, 130. Players for whom
                // m_7500_ or m_5833_ is true are skipped. Anyone else who is neither returned nor
                // holding a used ticket is marked returned.
                if(player.m_20186_() >= 116  && player.m_20186_() <  130) {
                    if(player.m_7500_() || player.m_5833_()){
                        return;
                    }
                    BeyondPlayerCapability.getFrom(player).ifPresent(capability -> {
                            if (!capability.isReturned() && !capability.isUsedTicket()) {
                                capability.setUsedTicket(false);
                                capability.setReturned(true);
                            }
                    });
                    // The sync runs on every tick the player spends in the band, whether or not a
                    // flag changed.
                    BeyondPlayerCapability.sync(player);
                }
                // Below Y 110, tpToLobby decides from the capability flags whether the player is
                // moved. Between 110 and 116 nothing happens.
                if(player.m_20186_() < 110){
                    tpToLobby(player);
                }
            }
        }

    }

    // Helper method to show title
    private static void showTitle(ServerPlayer player, Component pTitle) {
        // Show title with custom timings
        showTitle(player, pTitle, ClientboundSetTitleTextPacket::new);
        // Times are in ticks, so at 20 ticks per second the title fades in for 0.5 s, stays for
        // 1.25 s and fades out for 0.5 s. The times packet is sent after the text packet.
        setTimes(player, 10, 25, 10); // fade in, stay, fade out
    }

    /**
     * The packet factory lets one helper send any packet built from a single component. The
     * component is resolved with the player as entity and with no command source. A
     * CommandSyntaxException is logged with the player's name and is not rethrown, so no packet is
     * sent in that case.
     */
    private static void showTitle(ServerPlayer player, Component pTitle, Function<Component, Packet<?>> packet) {
        try {
            Component component = ComponentUtils.m_130731_(null, pTitle, player, 0);
            player.f_8906_.m_9829_(packet.apply(component));
        } catch (CommandSyntaxException e) {
            TRBeyond.getLogger().error("Error showing title to player {}: {}", player.m_7755_().getString(), e.getMessage());
        }
    }

    // Helper method to set title times
    private static void setTimes(ServerPlayer player, int pFade, int pStay, int pFadeOut) {
        ClientboundSetTitlesAnimationPacket clientboundsettitlesanimationpacket =
                new ClientboundSetTitlesAnimationPacket(pFade, pStay, pFadeOut);
        player.f_8906_.m_9829_(clientboundsettitlesanimationpacket);
    }


    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        // Every player death marks the capability as returned and clears the used ticket, whether
        // or not a challenge is running.
        if (event.getEntity() instanceof Player player) {
            BeyondPlayerCapability.getFrom(player).ifPresent(capability -> {
                capability.setReturned(true);

                // Get current challenge and fail it if needed
                ChallengeType currentChallenge = capability.getChallengeType();
                capability.setUsedTicket(false);

                // Only a challenge whose category is "shrine" is failed here. Other categories
                // keep running after death.
                if (currentChallenge != null && currentChallenge.getCategory() == ("shrine")) {

                    String shrineCoords = currentChallenge.getObjective();
                    // The objective is split on runs of characters other than digits and '-', so
                    // "12 64 -30" or "12,64,-30" gives three parts. Text that makes any other
                    // count of parts skips the block lookup, but
                    // ChallengeEventHandler.failChallenge still runs.
                    String[] coordStrings = shrineCoords.trim().split("[^\\d-]+");

                    if (coordStrings.length == 3) {
                        BlockPos shrinePos = new BlockPos(
                                Integer.parseInt(coordStrings[0]),
                                Integer.parseInt(coordStrings[1]),
                                Integer.parseInt(coordStrings[2])
                        );

                        // The shrine is looked up in the level the player is in when they die.
                        // failChallenge on the block is called only if a ShrineBlock actually
                        // stands at those coordinates.
                        BlockState shrineState = player.m_9236_().m_8055_(shrinePos);
                        Block block = shrineState.m_60734_();
                        if (block instanceof ShrineBlock shrineBlock)
                            shrineBlock.failChallenge(player.m_9236_(), shrinePos, player);
                    }

                    ChallengeEventHandler.failChallenge(player, currentChallenge);
                }


            });
            // The sync runs after ifPresent, so it also runs for a player without the capability.
            BeyondPlayerCapability.sync(player);


            // The cooldown is stored in seconds since the Unix epoch, and only for deaths inside
            // the dungeon. onClone carries it over to the respawned player.
            if (player.m_9236_().m_46472_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
                player.getPersistentData().m_128356_("dungeonEnterCooldown", System.currentTimeMillis() / 1000);
            }

        }
    }


    @SubscribeEvent
    public static void onPlayerChangeDimension(PlayerEvent.PlayerChangedDimensionEvent e) {
        // Changing dimension resets the flags in the same way as death and fails a shrine
        // challenge in the same way.
        BeyondPlayerCapability.getFrom(e.getEntity()).ifPresent(capability -> {
            capability.setReturned(true);
            capability.setUsedTicket(false);
            ChallengeType currentChallenge = capability.getChallengeType();
            if (currentChallenge != null) {
                if (currentChallenge.getCategory() == ("shrine")) {

                    String shrineCoords = currentChallenge.getObjective();
                    String[] coordStrings = shrineCoords.trim().split("[^\\d-]+");

                    if (coordStrings.length == 3) {
                        BlockPos shrinePos = new BlockPos(
                                Integer.parseInt(coordStrings[0]),
                                Integer.parseInt(coordStrings[1]),
                                Integer.parseInt(coordStrings[2])
                        );

                        // Unlike onDeath, the shrine is looked up in the level being left,
                        // getFrom, through the server. requireNonNull throws if the server or that
                        // level is missing, which also stops the challenge failure that follows.
                        BlockState shrineState = Objects.requireNonNull(Objects.requireNonNull(e.getEntity().m_9236_().m_7654_()).m_129880_(e.getFrom())).m_8055_(shrinePos);
                        Block block = shrineState.m_60734_();
                        if (block instanceof ShrineBlock shrineBlock)
                            shrineBlock.failChallenge(Objects.requireNonNull(Objects.requireNonNull(e.getEntity().m_9236_().m_7654_()).m_129880_(e.getFrom())), shrinePos, e.getEntity());
                    }

                    ChallengeEventHandler.failChallenge(e.getEntity(), currentChallenge);
                }

            }
        });

        BeyondPlayerCapability.sync(e.getEntity());

        // The cooldown is written only when the dimension being left is the dungeon, not when
        // entering it.
        if(e.getFrom().equals(BeyondDungeon.DUNGEON_LEVEL_KEY)) {
            e.getEntity().getPersistentData().m_128356_("dungeonEnterCooldown", System.currentTimeMillis() / 1000);
        }
    }


    @SubscribeEvent
    public static void onClone(PlayerEvent.Clone e) {
        // Only clones caused by death copy data. Other clones copy neither the cooldown nor the
        // capability here.
        if (e.isWasDeath()) {
            // Save/restore dungeon cooldown
            CompoundTag originalData = e.getOriginal().getPersistentData();
            if (originalData.m_128441_("dungeonEnterCooldown")) {
                e.getEntity().getPersistentData().m_128356_("dungeonEnterCooldown",
                        originalData.m_128454_("dungeonEnterCooldown"));
            }

            // Copy the dungeon capability data to the respawned player
            DungeonCapability.getFrom(e.getOriginal()).ifPresent(capability -> {
                IDungeonCapability oldCap = capability;
                DungeonCapability.getFrom(e.getEntity()).ifPresent(newCapability -> {
                    // The old capability's data is copied across as a full NBT round trip, so the
                    // new capability takes on every field that serializeNBT writes.
                    newCapability.deserializeNBT(oldCap.serializeNBT());
                });
            });
        }
    }

    public static void tpToLobby(Player player){

                // Players for whom m_7500_ or m_5833_ is true are never moved.
                if (player.m_7500_() || player.m_5833_()) {
                    return;
                }
                BeyondPlayerCapability.getFrom(player).ifPresent(capability -> {
                    // A used ticket clears returned and blocks the teleport. A player is moved
                    // only when no ticket is used and returned is true, which death, dimension
                    // changes and the Y 116 to 130 band can set.
                    if (capability.isUsedTicket()) {
                        capability.setReturned(false);
                    }
                    if ((!capability.isUsedTicket() && capability.isReturned())) {
                        if (!(player instanceof ServerPlayer serverPlayer)) {
                            return;
                        }

                        serverPlayer.m_19877_();

                        MinecraftServer server = serverPlayer.m_20194_();
                        if (server == null) return;

                        ServerLevel dungeonLevel = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
                        if (dungeonLevel == null) return;

                        // The target is the centre of block (9, 116, 9), which lies in chunk (0,
                        // 0).
                        double lobbyX = 9.5, lobbyY = 116, lobbyZ = 9.5;
                        BlockPos lobbyPos = new BlockPos(9, 116, 9);

                        ChunkPos chunkPos = new ChunkPos(lobbyPos);
                        // A ticket of radius 3 is added at that chunk, and the chunk is requested
                        // at status f_62326_ with the load flag set, before the move is queued.
                        dungeonLevel.m_7726_().m_8387_(TicketType.f_9447_, chunkPos, 3, lobbyPos);
                        dungeonLevel.m_7726_().m_7587_(chunkPos.f_45578_, chunkPos.f_45579_, ChunkStatus.f_62326_, true);

                        // The move is deferred to the server's task queue. Each nested execute
                        // queues the next step to run after it: first the move and the position
                        // reset, then the position sent through the connection, then the
                        // capability sync.
                        server.execute(() -> {
                            try {
                                serverPlayer.m_8999_(dungeonLevel, lobbyX, lobbyY, lobbyZ, 0.0F, 0.0F);

                                serverPlayer.m_6034_(lobbyX, lobbyY, lobbyZ);
                                serverPlayer.m_20256_(Vec3.f_82478_);
                                serverPlayer.f_19812_ = false;

                                server.execute(() -> {
                                    serverPlayer.f_8906_.m_9774_(lobbyX, lobbyY, lobbyZ, 0.0F, 0.0F);
                                    serverPlayer.f_8906_.m_9953_();
                                    serverPlayer.m_19890_(lobbyX, lobbyY, lobbyZ, 0.0F, 0.0F);

                                    server.execute(() -> {
                                        BeyondPlayerCapability.sync(serverPlayer);
                                    });
                                });

                            } catch (Exception e) {
                                // If the teleport throws, a tp command is built, such as "execute
                                // in <dimension> run tp <name> 9.5 116.0 9.5", and run with the
                                // server's own command source. The position and velocity are then
                                // reset again and the capability synced in a queued task.
                                System.out.println("teleportTo failed, using command fallback: " + e.getMessage());

                                String dimensionName = dungeonLevel.m_46472_().m_135782_().toString();
                                String command = String.format(
                                        "execute in %s run tp %s %.1f %.1f %.1f",
                                        dimensionName,
                                        serverPlayer.m_36316_().getName(),
                                        lobbyX, lobbyY, lobbyZ
                                );

                                server.m_129892_().m_230957_(
                                        server.m_129893_(),
                                        command
                                );

                                server.execute(() -> {
                                    serverPlayer.m_6034_(lobbyX, lobbyY, lobbyZ);
                                    serverPlayer.m_20256_(Vec3.f_82478_);
                                    BeyondPlayerCapability.sync(serverPlayer);
                                });
                            }
                        });
                    }
                });

    }



    @SubscribeEvent
    public static void playerDungeonTeleport(TickEvent.ServerTickEvent event) {
        // This runs once per END tick, and only when the value from m_46467_ on m_129783_ is a
        // multiple of 20. For example, 40 passes and 41 returns early.
        if (event.phase == TickEvent.Phase.START) return;
        if (event.getServer().m_129783_().m_46467_() % 20 != 0) return;

        if(DungeonSaveData.getOverworld(event.getServer().m_129783_()).getTpToDungeonPlayers().isEmpty())
        {
            return;
        }

        // Queued UUIDs are copied into a list first, so removeTpToDungeonPlayer changes the saved
        // set outside the loop over it. Players who are not online come back as null entries.
        List<Player> tpToDungeonPlayers = new ArrayList<>();
        for(UUID uuid : DungeonSaveData.getOverworld(event.getServer().m_129783_()).getTpToDungeonPlayers())
        {
            tpToDungeonPlayers.add(event.getServer().m_6846_().m_11259_(uuid));
        }

        if(tpToDungeonPlayers.isEmpty()) return;

        // Players are moved only when generateDungeon returns false. Otherwise the queue is left
        // as it is and is tried again 20 ticks later.
        if(!BeyondTeleporterUpdated.generateDungeon(event.getServer().m_129783_(), event.getServer().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY)))
        {
            for(Player player : tpToDungeonPlayers)
            {
                // A null entry is skipped and its UUID stays in the queue.
                if(player == null) continue;

                DungeonSaveData.getOverworld(event.getServer().m_129783_()).removeTpToDungeonPlayer(player.m_20148_());

                DungeonCapability.sync(player);

                // Use SkillHelper to move across dimensions
                ServerLevel serverLevel = event.getServer().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
                if (serverLevel != null) {
                    // The arrival point is (9.5, 118, -23.5) in the dungeon level, with yaw and
                    // pitch 0.
                    SkillHelper.moveAcrossDimensionTo(player, 9.5, 118, -23.5, 0.0F, 0.0F, serverLevel);
                } else {
                    TRBeyond.getLogger().warn("Dungeon level is null, cannot teleport player: {}", player.m_7755_().getString());
                }
            }
        }
    }

    @SubscribeEvent
    public static void onPlayerInteract(PlayerInteractEvent.RightClickBlock event) {
        // Right clicks on beds in the dungeon are cancelled, unless a sneaking player holds an item,
        // which then is used instead of the bed. The dimension key is compared by reference.
        if (event.getLevel().m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY &&
                (event.getItemStack().m_41619_() || !event.getEntity().m_36341_())) {
            // Check if it's a bed using the block's isBed method
            if (event.getLevel().m_8055_(event.getPos()).m_60734_().isBed(
                    event.getLevel().m_8055_(event.getPos()),
                    event.getLevel(),
                    event.getPos(),
                    event.getEntity())) {
                // Only beds in the dungeon are blocked. Every other block, and every bed outside
                // the dungeon, keeps its normal right-click handling.
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent
    public static void onEntityInteractSpecific(PlayerInteractEvent.EntityInteractSpecific event) {

        // Any specific-position interaction with an entity is cancelled with PASS while a
        // SubspacePocketItem is in the main hand, whatever the target is.
        if(event.getEntity().m_21205_().m_41720_() instanceof SubspacePocketItem){

            event.setCanceled(true);
            event.setCancellationResult(InteractionResult.PASS);
        }


    }

    @SubscribeEvent
    public static void onEntityInteract(final PlayerInteractEvent.EntityInteract event) {
        ItemStack stack = event.getEntity().m_21205_();
        if(stack.m_41720_() instanceof SubspacePocketItem subspacePocketItem){
            // Only a player for whom m_6047_ is true, aiming at a living target, triggers the
            // pocket. The event is cancelled and takes the result of the item's m_6880_ for
            // MAIN_HAND. Non-living targets fall through to normal handling.
            if(event.getEntity().m_6047_() && event.getTarget() instanceof LivingEntity livingEntity) {
                event.setCanceled(true);
                event.setCancellationResult(subspacePocketItem.m_6880_(stack, event.getEntity(), livingEntity, InteractionHand.MAIN_HAND));
            }
        }

    }



}

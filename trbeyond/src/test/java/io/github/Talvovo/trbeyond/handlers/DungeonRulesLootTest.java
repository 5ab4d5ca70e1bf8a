/*
 * Checks the dungeon dimension's rules and loot on a started test server: skill and grief bans,
 * elite promotion, tiered drops, boss chests with their cooldown, trader offers, the anti-camping
 * dryad, mob respawns and death advancements. Setup runs once: it fetches the server and both
 * levels and sets the unique-monster chance rule to 0. Each test joins a player under its own name
 * and uses its own coordinates, so the x-coordinate filters on item entities and blocks do not
 * pick up another test's results. Gamerules belong to the server and are shared by all tests, so
 * tests that raise the loot explosion chance set it back to 1 in a finally block.
 */
package io.github.Talvovo.trbeyond.handlers;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.manascore.api.skills.ManasSkillInstance;
import com.github.manasmods.manascore.api.skills.SkillAPI;
import com.github.manasmods.manascore.api.skills.event.SkillActivationEvent;
import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.event.NamingEvent;
import com.github.manasmods.tensura.event.SkillGriefEvent;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.block.entity.DungeonChestBlockEntity;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.capability.entities.IEliteMobCapability;
import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.entity.custom.KillerDryadEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import io.github.Talvovo.trbeyond.world.BeyondGamerules;
import java.util.List;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import net.minecraft.world.entity.npc.WanderingTrader;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraft.world.level.GameRules;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ForgeEventFactory;
import net.minecraftforge.event.entity.living.LivingDropsEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** The dungeon rules and loot as the started server runs them. */
class DungeonRulesLootTest {
    /**
     * Set once in start and shared by all tests; the world keeps its entities, blocks and save
     * data between tests.
     */
    private static MinecraftServer server;
    private static ServerLevel dungeon;
    private static ServerLevel overworld;

    @BeforeAll
    static void start() {
        server = TestServer.get();
        dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
        overworld = server.m_129783_();
        // no random elites, so what a test sees comes from the rule it tests
        setRule(BeyondGamerules.UNIQUE_MONSTER_CHANCE, 0);
    }

    private static void setRule(GameRules.Key<GameRules.IntegerValue> key, int value) {
        // Changes the live rule on the running server, so the new value holds for all later tests
        // until it is set again.
        server.m_129900_().m_46170_(key).m_151489_(value, server);
    }

    private static ServerPlayer playerIn(String name, ServerLevel level, double y) {
        ServerPlayer player = server.joinPlayer(name, 0);
        // Places the player at the block centre, 0.5 on x and z, with yaw and pitch 0.
        player.m_8999_(level, 0.5, y, 0.5, 0, 0);
        return player;
    }

    private static <T extends Entity> T spawn(EntityType<T> type, ServerLevel level, BlockPos pos) {
        T entity = type.m_20615_(level);
        // Centres x and z on the block and keeps y at the block's lower face.
        entity.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5);
        // Adding the entity to the level runs the join handlers, so flags in its persistent data
        // must be set before this call.
        level.m_7967_(entity);
        return entity;
    }

    private static String lastMessage(ServerPlayer player) {
        List<?> messages = player.receivedMessages();
        // With no messages this returns an empty string instead of failing on the index.
        return messages.isEmpty() ? "" : player.receivedMessages().get(messages.size() - 1).getString();
    }

    private static <T extends Entity> List<T> entities(ServerLevel level, Class<T> type, Predicate<T> filter) {
        // The box spans -1000 to 1000 on x and z and -100 to 400 on y; entities outside it are not
        // found.
        return level.m_45976_(type, new net.minecraft.world.phys.AABB(-1000, -100, -1000, 1000, 400, 1000)).stream().filter(filter).toList();
    }

    private static boolean isElite(LivingEntity entity) {
        // An entity without the capability counts as not elite.
        return EliteMobCapability.getFrom(entity).map(IEliteMobCapability::isElite).orElse(false);
    }

    @Test
    void bannedAndConfigDisabledSkillsAreCancelledOnlyInsideTheDungeon() {
        // Only Observer is disabled by config, so the later cancel for Martial Master has to come
        // from a separate ban.
        ServerConfig.INSTANCE.disableSkillsInDungeon.set(List.of(UniqueSkills.OBSERVER.getId().toString()));
        ServerPlayer player = server.joinPlayer("Skiller", 0);
        SkillAPI.getSkillsFrom(player).learnSkill(new ManasSkillInstance(UniqueSkills.OBSERVER.get()));
        ManasSkillInstance observer = SkillAPI.getSkillsFrom(player).getSkill(UniqueSkills.OBSERVER.get()).orElseThrow();
        ManasSkillInstance martial = new ManasSkillInstance(UniqueSkills.MARTIAL_MASTER.get());
        // manascore posts SkillActivationEvent before a pressed skill runs
        assertFalse(MinecraftForge.EVENT_BUS.post(new SkillActivationEvent(martial, player)));

        player.m_8999_(dungeon, 0.5, 114, 0.5, 0, 0);
        // Entering the dungeon sets a "disabled" flag in the tag of the learned Observer instance.
        assertTrue(observer.getOrCreateTag().m_128471_("disabled"));
        assertTrue(MinecraftForge.EVENT_BUS.post(new SkillActivationEvent(observer, player)));
        // The config-disabled skill gets the "mode" message, while the banned skill below gets the
        // "ability" message.
        assertEquals("This mode cannot be used in the dungeon.", lastMessage(player));
        assertTrue(MinecraftForge.EVENT_BUS.post(new SkillActivationEvent(martial, player)));
        assertEquals("This ability cannot be used in the dungeon.", lastMessage(player));

        player.m_8999_(overworld, 0.5, 64, 0.5, 0, 0);
        // Going back to the overworld clears the flag, and activation is no longer cancelled.
        assertFalse(observer.getOrCreateTag().m_128471_("disabled"));
        assertFalse(MinecraftForge.EVENT_BUS.post(new SkillActivationEvent(observer, player)));
    }

    @Test
    void griefNamingTamingAndBreakingAreStoppedInsideTheDungeon() {
        ServerPlayer player = playerIn("Griefer", dungeon, 114);
        Animal rabbit = spawn(TensuraEntityTypes.HORNED_RABBIT.get(), dungeon, new BlockPos(3, 100, 3));
        assertTrue(MinecraftForge.EVENT_BUS.post(new SkillGriefEvent(player)));
        // A grief event without an entity is not cancelled, even while the dungeon player exists.
        assertFalse(MinecraftForge.EVENT_BUS.post(new SkillGriefEvent(null)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new NamingEvent(rabbit, player)));
        // getString returns the translation key here, so the assertion compares against the key.
        assertEquals("trbeyond.message.rule_violation.prohibited", lastMessage(player));
        // onAnimalTame returns true when the taming event is cancelled.
        assertTrue(ForgeEventFactory.onAnimalTame(rabbit, player));
        // Dig speed -1 stops stone from being broken, while the spider egg block stays breakable
        // at speed 1.
        assertEquals(-1, player.getDigSpeed(Blocks.f_50069_.m_49966_(), BlockPos.f_121853_));
        assertEquals(1, player.getDigSpeed(BeyondBlocks.BOSS_SPIDER_EGG.get().m_49966_(), BlockPos.f_121853_));
        // the Orb of Domination in the main hand lets a player name and tame; creative players break anything
        player.m_21008_(net.minecraft.world.InteractionHand.MAIN_HAND, new net.minecraft.world.item.ItemStack(com.github.manasmods.tensura.registry.items.TensuraToolItems.ORB_OF_DOMINATION.get()));
        assertFalse(ForgeEventFactory.onAnimalTame(rabbit, player));
        assertFalse(MinecraftForge.EVENT_BUS.post(new NamingEvent(rabbit, player)));
        player.m_143403_(net.minecraft.world.level.GameType.CREATIVE);
        // Creative mode lifts the dig ban, so stone goes back to speed 1.
        assertEquals(1, player.getDigSpeed(Blocks.f_50069_.m_49966_(), BlockPos.f_121853_));

        // The same checks for a player and a mob in the overworld: nothing is cancelled and stone
        // digs normally.
        ServerPlayer outside = server.joinPlayer("Tamer", 0);
        Animal other = spawn(TensuraEntityTypes.HORNED_RABBIT.get(), overworld, new BlockPos(3, 64, 3));
        assertFalse(ForgeEventFactory.onAnimalTame(other, outside));
        assertFalse(MinecraftForge.EVENT_BUS.post(new NamingEvent(other, outside)));
        assertEquals(1, outside.getDigSpeed(Blocks.f_50069_.m_49966_(), BlockPos.f_121853_));
    }

    @Test
    void mobsJoiningTheDungeonBecomeElitesWhenForcedUnlessPetsOrTaggedNotElite() {
        LivingEntity forced = TensuraEntityTypes.HOUND_DOG.get().m_20615_(dungeon);
        // The flag is read when the mob joins the level, so it is set before the add below.
        forced.getPersistentData().m_128379_("spawnElite", true);
        forced.m_6034_(5, 100, 5);
        dungeon.m_7967_(forced);
        assertTrue(isElite(forced));
        // Promotion also gives the mob more than 0 EP.
        assertTrue(TensuraEPCapability.getEP(forced) > 0);

        LivingEntity dryad = BeyondEntities.DRYAD.get().m_20615_(dungeon);
        dryad.getPersistentData().m_128379_("spawnElite", true);
        dryad.m_6034_(6, 100, 6);
        dungeon.m_7967_(dryad);
        // A Dryad stays normal even with the flag set.
        assertFalse(isElite(dryad));

        LivingEntity outside = TensuraEntityTypes.HOUND_DOG.get().m_20615_(overworld);
        outside.getPersistentData().m_128379_("spawnElite", true);
        overworld.m_7967_(outside);
        // The same flag has no effect outside the dungeon.
        assertFalse(isElite(outside));
        // Without the flag, a dungeon mob is not promoted, because the random chance rule is 0.
        assertFalse(isElite(spawn(TensuraEntityTypes.HOUND_DOG.get(), dungeon, new BlockPos(7, 100, 7))));
        ServerPlayer owner = playerIn("Owner", dungeon, 114);
        var pet = TensuraEntityTypes.HOUND_DOG.get().m_20615_(dungeon);
        // Tamed before it joins, so the pet exclusion applies when the flag is read.
        pet.m_21828_(owner);
        pet.getPersistentData().m_128379_("spawnElite", true);
        pet.m_6034_(8, 100, 8);
        dungeon.m_7967_(pet);
        assertFalse(isElite(pet));

        // killed by an elite: the death procedure grants what_was_that
        ServerPlayer victim = playerIn("Victim", dungeon, 114);
        victim.m_6469_(DamageSource.m_19370_(forced), 10000);
        var advancement = server.m_129889_().m_136041_(new ResourceLocation("trbeyond", "what_was_that"));
        assertTrue(victim.m_8960_().m_135996_(advancement).m_8193_());
        // The root advancement counts as done as well.
        assertTrue(victim.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("trbeyond", "root"))).m_8193_());
    }

    @Test
    void dungeonMobsDropByTierTagAndTheirOwnDropsAreCancelled() {
        ServerPlayer player = playerIn("Hunter", dungeon, 114);
        boolean[] cancelled = new boolean[1];
        // Lowest priority with cancelled events delivered, so this sees the final cancel state;
        // the one-element array lets the lambda write it.
        MinecraftForge.EVENT_BUS.addListener(EventPriority.LOWEST, true, LivingDropsEvent.class, e -> cancelled[0] = e.isCanceled());
        // Set to 100 so this kill pops its loot; the finally block sets it back to 1.
        setRule(BeyondGamerules.LOOT_EXPLOSION_CHANCE, 100);
        try {
            // tensura:slime is in forge:loot_t1: a popped T1 mob drops 10-30 bronze coins and 2-3 low potions
            LivingEntity slime = spawn(TensuraEntityTypes.SLIME.get(), dungeon, new BlockPos(20, 100, 20));
            slime.m_6469_(DamageSource.m_19344_(player), 100000);
            // The slime's own drops event ends up cancelled; the tier loot is spawned separately.
            assertTrue(cancelled[0]);
            // Only items in the slime's column at x 20 are counted, leaving out items from other
            // tests.
            List<ItemEntity> drops = entities(dungeon, ItemEntity.class, e -> e.m_20183_().m_123341_() == 20);
            // Counts item entities, not coins, so one stack of any size counts as 1.
            int coins = drops.stream().filter(e -> e.m_32055_().m_150930_(TensuraMaterialItems.BRONZE_COIN.get())).mapToInt(e -> 1).sum();
            assertTrue(coins >= 1, "bronze coin stacks " + drops);
            // The T1 loot has no silver coins.
            assertTrue(drops.stream().noneMatch(e -> e.m_32055_().m_150930_(TensuraMaterialItems.SILVER_COIN.get())));

            // a mob in no tier tag drops nothing
            LivingEntity zombie = spawn(EntityType.f_20501_, dungeon, new BlockPos(30, 100, 30));
            zombie.m_6469_(DamageSource.m_19344_(player), 100000);
            // The zombie belongs to no tier tag, so nothing lies at x 30.
            assertTrue(entities(dungeon, ItemEntity.class, e -> e.m_20183_().m_123341_() == 30).isEmpty());
        } finally {
            setRule(BeyondGamerules.LOOT_EXPLOSION_CHANCE, 1);
        }
    }

    @Test
    void eachDroppedLootStackIsItsOwnSoPickingOneUpLeavesTheOthers() {
        ServerPlayer player = playerIn("Looter", dungeon, 114);
        setRule(BeyondGamerules.LOOT_EXPLOSION_CHANCE, 100);
        try {
            // a popped black spider boss drops 2-3 rare spider daggers, one item entity each
            LivingEntity boss = spawn(BeyondEntities.BOSS_BLACK_SPIDER.get(), dungeon, new BlockPos(70, 100, 70));
            // Float.MAX_VALUE kills the boss in one hit whatever its health.
            boss.m_6469_(DamageSource.m_19344_(player), Float.MAX_VALUE);
            List<ItemEntity> daggers = entities(dungeon, ItemEntity.class, e -> e.m_20183_().m_123341_() == 70
                    && e.m_32055_().m_150930_(io.github.Talvovo.trbeyond.registry.items.BeyondToolItems.SPIDER_DAGGER_RARE.get()));
            assertTrue(daggers.size() >= 2, "daggers " + daggers);
            // Moving the first stack into the inventory empties that stack; the others staying
            // non-empty shows the entities do not share one stack.
            player.m_150109_().m_36054_(daggers.get(0).m_32055_());
            assertTrue(daggers.get(0).m_32055_().m_41619_());
            assertTrue(daggers.stream().skip(1).noneMatch(e -> e.m_32055_().m_41619_()), "the other daggers are still on the ground");
        } finally {
            setRule(BeyondGamerules.LOOT_EXPLOSION_CHANCE, 1);
        }
    }

    @Test
    void aBossKilledByAPlayerLeavesAGoldDoubleChestOncePerCooldownThatExpires() {
        ServerPlayer player = playerIn("Slayer", dungeon, 114);
        BlockPos at = new BlockPos(50, 100, 50);
        dungeon.m_46597_(at.m_7495_(), Blocks.f_50069_.m_49966_());
        net.minecraft.world.entity.Mob boss = spawn(BeyondEntities.MEZUL.get(), dungeon, at);
        boss.m_6710_(player);
        boss.m_6469_(DamageSource.m_19344_(player), Float.MAX_VALUE);
        assertTrue(boss.m_21224_());
        // The chest is placed at the boss's own block position.
        assertSame(BeyondBlocks.GOLD_CHEST.get(), dungeon.m_8055_(at).m_60734_());
        DungeonChestBlockEntity chest = (DungeonChestBlockEntity) dungeon.m_7702_(at);
        // filled from the configured loot table, trbeyond:gold_1 (2 to 4 gold coins)
        assertEquals("trbeyond:gold_1", ServerConfig.INSTANCE.dungeonConfig.bossChestLoot.get());
        int gold = 0;
        // Adds up the coin counts over every slot that holds gold coins.
        for (int i = 0; i < chest.m_6643_(); i++) if (chest.m_8020_(i).m_150930_(TensuraMaterialItems.GOLD_COIN.get())) gold += chest.m_8020_(i).m_41613_();
        assertTrue(gold >= 2, "gold coins " + gold);
        // Chest positions and cooldowns are kept in the overworld's save data, even though the
        // chest is in the dungeon.
        DungeonSaveData data = DungeonSaveData.getOverworld(dungeon);
        assertTrue(data.getBossChests().contains(at));
        // The cooldown is checked for this boss and this player together.
        assertTrue(data.isOnBossCooldown(boss, player));

        // the same boss again within the hour: no second chest
        BlockPos again = new BlockPos(60, 100, 60);
        dungeon.m_46597_(again.m_7495_(), Blocks.f_50069_.m_49966_());
        net.minecraft.world.entity.Mob second = spawn(BeyondEntities.MEZUL.get(), dungeon, again);
        second.m_6710_(player);
        second.m_6469_(DamageSource.m_19344_(player), Float.MAX_VALUE);
        assertTrue(second.m_21224_());
        assertTrue(dungeon.m_8055_(again).m_60795_());

        // 6000 ticks after it was placed the chest is gone
        TestServer.tick(6001);
        assertTrue(dungeon.m_8055_(at).m_60795_());
        // The save data forgets the expired position as well as the block being removed.
        assertFalse(data.getBossChests().contains(at));
    }

    @Test
    void wanderingTradersSellTheVoucherAndCartographersTheMap() {
        // Spawned into the overworld with the EVENT spawn type, so its offers can be read right
        // away.
        WanderingTrader trader = EntityType.f_20494_.m_20592_(overworld, null, null, new BlockPos(0, 64, 0), MobSpawnType.EVENT, false, false);
        List<MerchantOffer> vouchers = trader.m_6616_().stream().filter(o -> o.m_45368_().m_150930_(BeyondItems.DUNGEON_VOUCHER.get())).toList();
        // Exactly one voucher offer, costing 3 of either of two accepted items.
        assertEquals(1, vouchers.size());
        assertEquals(3, vouchers.get(0).m_45352_().m_41613_());
        assertTrue(vouchers.get(0).m_45352_().m_150930_(Items.f_42616_) || vouchers.get(0).m_45352_().m_150930_(Items.f_42415_));

        // The level-1 trade listings of the profession that offers the dungeon map.
        VillagerTrades.ItemListing[] level1 = VillagerTrades.f_35627_.get(VillagerProfession.f_35588_).get(1);
        // Each listing is run with the trader as merchant; the first that yields the map is used,
        // and orElseThrow fails the test if none does.
        MerchantOffer map = java.util.Arrays.stream(level1).map(l -> l.m_213663_(trader, overworld.f_46441_))
                .filter(o -> o.m_45368_().m_150930_(BeyondItems.DUNGEON_MAP.get())).findFirst().orElseThrow();
        // The map offer costs a stack of 2.
        assertEquals(2, map.m_45352_().m_41613_());
    }

    @Test
    void campingTenMinutesInOneSpotBringsTheKillerDryad() {
        ServerPlayer camper = playerIn("Camper", dungeon, 114);
        // After 6001 ticks without moving, the player gets the "confirmed" warning.
        TestServer.tick(6001);
        assertTrue(camper.receivedMessages().stream().anyMatch(m -> m.getString().equals("trbeyond.message.rule_violation.confirmed")));
        TestServer.tick(4800);
        // After 4800 more ticks there is exactly one killer dryad whose m_21805_ id equals the
        // camper's UUID.
        List<KillerDryadEntity> dryads = entities(dungeon, KillerDryadEntity.class, d -> camper.m_20148_().equals(d.m_21805_()));
        assertEquals(1, dryads.size());
        TestServer.tick(1200);
        // After a further 1200 ticks the camper is told "eliminated" and is dead.
        assertTrue(camper.receivedMessages().stream().anyMatch(m -> m.getString().equals("trbeyond.message.rule_violation.eliminated")));
        assertTrue(camper.m_21224_());
    }

    @Test
    void deadDungeonMobsRespawnAtTheirStartAndPlayersBelowTheFloorsGetAmbientMobs() {
        LivingEntity bulldeer = spawn(TensuraEntityTypes.BULLDEER.get(), dungeon, new BlockPos(200, 90, 200));
        bulldeer.getPersistentData().m_128379_("respawn", true);
        // The start is 10 blocks from where the bulldeer dies, so a mob found at x 210 can only be
        // a respawn.
        bulldeer.getPersistentData().m_128405_("initialPosX", 210);
        bulldeer.getPersistentData().m_128405_("initialPosY", 90);
        bulldeer.getPersistentData().m_128405_("initialPosZ", 210);
        bulldeer.m_6469_(DamageSource.f_19318_, 100000);
        TestServer.tick(1205);
        // After 1205 ticks a bulldeer stands at its recorded start, x 210.
        assertFalse(entities(dungeon, LivingEntity.class, e -> e.m_6095_() == TensuraEntityTypes.BULLDEER.get() && e.m_20183_().m_123341_() == 210).isEmpty());

        ServerPlayer below = playerIn("Delver", dungeon, 80);
        // Moved far from the origin, at y 80, below the floors.
        below.m_6034_(-300.5, 80, -300.5);
        // entered with a ticket, so the lobby return leaves the player on the floors
        io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability.getFrom(below).ifPresent(cap -> cap.setUsedTicket(true));
        TestServer.tick(200);
        // Within 200 ticks, a living entity that is not a player has appeared within 12 blocks of
        // the delver.
        assertFalse(entities(dungeon, LivingEntity.class, e -> !(e instanceof ServerPlayer) && e.m_20270_(below) < 12).isEmpty());
    }
    private static boolean done(ServerPlayer player, String advancement) {
        // True when the player has completed the advancement with this name in the trbeyond
        // namespace.
        return player.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("trbeyond", advancement))).m_8193_();
    }

    @Test
    void deathAdvancementsFollowTheCauseAndWhatIsNearAndBossFlagsResetOnJoin() {
        ServerPlayer sealed = playerIn("Sealed", dungeon, 114);
        // Sealing air fills the player's own block before the suffocation death, which then counts
        // as lifes_not_fair.
        dungeon.m_46597_(sealed.m_20183_(), BeyondBlocks.SEALING_AIR.get().m_49966_());
        sealed.m_6469_(com.github.manasmods.tensura.util.damage.TensuraDamageSources.SUFFOCATE, 100000);
        assertTrue(done(sealed, "lifes_not_fair"));
        assertFalse(done(sealed, "a_scary_place"));

        ServerPlayer paralysed = playerIn("Paralysed", dungeon, 114);
        paralysed.m_6034_(40.5, 114, 0.5);
        // The paralysis chest is two blocks from the player on x and z and one block lower.
        dungeon.m_46597_(new BlockPos(42, 113, 2), BeyondBlocks.GOLD_PARALYSIS_CHEST.get().m_49966_());
        paralysed.m_6469_(io.github.Talvovo.trbeyond.util.BeyondDamageSources.PARALYSIS, 100000);
        assertTrue(done(paralysed, "better_luck_next_time"));
        assertFalse(done(paralysed, "lifes_not_fair"));

        ServerPlayer blown = playerIn("Blown", dungeon, 114);
        // An explosion death while no primed chest exists does not give a_scary_place.
        blown.m_6469_(DamageSource.m_19358_(null), 100000);
        assertFalse(done(blown, "a_scary_place"));
        ServerPlayer primed = playerIn("Primed", dungeon, 114);
        // A primed chest is spawned at 500,114,500, far from the player, and the same explosion
        // death then gives a_scary_place.
        spawn(BeyondEntities.PRIMED_CHEST.get(), dungeon, new BlockPos(500, 114, 500));
        primed.m_6469_(DamageSource.m_19358_(null), 100000);
        assertTrue(done(primed, "a_scary_place"));

        // a Mezul saved mid-attack comes back with its attack locks cleared
        LivingEntity mezul = BeyondEntities.MEZUL.get().m_20615_(dungeon);
        // Both attack locks are set before the join, and the join handler clears them.
        mezul.getPersistentData().m_128379_("dmg", true);
        mezul.getPersistentData().m_128379_("dash", true);
        mezul.m_6034_(600, 100, 600);
        dungeon.m_7967_(mezul);
        assertFalse(mezul.getPersistentData().m_128471_("dmg"));
        assertFalse(mezul.getPersistentData().m_128471_("dash"));
    }
}

/*
 * Calls the shop and quest NPCs' server-side logic directly, either by sending through
 * BeyondNetwork.toServer the packets their screens would send, or by right-clicking and trading
 * with NPCs spawned beside the player. Results are read from inventories, the trading partner, the
 * offer list, advancements and nearby entities. The server and player come from ClientTestSide
 * once per class, and the player's inventory is emptied before each test; tests that need a fresh
 * or second player join one by name.
 */
package io.github.Talvovo.trbeyond.entity.custom;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.event.EnergyDrainEvent;
import com.github.manasmods.tensura.event.SpiritualHurtEvent;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import io.github.Talvovo.trbeyond.client.ClientTestSide;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.KurobeShopPacket;
import io.github.Talvovo.trbeyond.network.MjollmileCoinPacket;
import io.github.Talvovo.trbeyond.network.SummonExamMobPacket;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import net.minecraft.advancements.Advancement;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.trading.MerchantOffer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class NpcShopsTest {
    private static MinecraftServer server;
    private static ServerPlayer player;

    @BeforeAll
    static void start() { // the client side, whose screens send the shop packets
        ClientTestSide.start(false);
        server = ClientTestSide.server;
        player = ClientTestSide.player;
    }

    @BeforeEach
    void emptyInventory() {
        // Empties only the shared player's inventory; players joined inside a test have
        // inventories of their own.
        player.m_150109_().m_6211_();
    }

    /**
     * Places the NPC two blocks along x from the player, at the same height and z, then adds it to
     * the player's level.
     */
    private static <T extends Mob> T spawn(EntityType<T> type) {
        T npc = type.m_20615_(player.f_19853_);
        npc.m_6034_(player.m_20185_() + 2, player.m_20186_(), player.m_20189_());
        player.f_19853_.m_7967_(npc);
        return npc;
    }

    /**
     * Takes a full namespace:path id.
     */
    private static Item item(String id) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(id));
    }

    /**
     * Looks the advancement up by its path under trbeyond and reads the shared player's progress
     * on it; other players are not checked here.
     */
    private static boolean done(String advancement) {
        Advancement adv = server.m_129889_().m_136041_(new ResourceLocation("trbeyond", advancement));
        return player.m_8960_().m_135996_(adv).m_8193_();
    }

    @Test
    void kurobeShopTakesTheCoinsAndGivesTheItemButRefusesWhenShort() {
        Item stellar = TensuraMaterialItems.STELLAR_GOLD_COIN.get();
        player.m_150109_().m_36054_(new ItemStack(stellar, 13));
        // 13 coins against a price of 14: nothing is taken, nothing is given, no advancement.
        BeyondNetwork.toServer(new KurobeShopPacket(0, 1)); // guren_unique, 14 stellar gold coins
        assertEquals(13, player.m_150109_().m_18947_(stellar));
        assertEquals(0, player.m_150109_().m_18947_(item("trbeyond:guren_unique")));
        assertFalse(done("a_true_marvel"));

        // 13 + 3 = 16 coins; the same packet now takes 14, leaving 2, gives the item and grants
        // a_true_marvel.
        player.m_150109_().m_36054_(new ItemStack(stellar, 3));
        BeyondNetwork.toServer(new KurobeShopPacket(0, 1));
        assertEquals(2, player.m_150109_().m_18947_(stellar));
        assertEquals(1, player.m_150109_().m_18947_(item("trbeyond:guren_unique")));
        assertTrue(done("a_true_marvel"));
    }

    @Test
    void mjollmileExchangesCoinsBothWaysAndRefusesWhenShort() {
        Item bronze = TensuraMaterialItems.BRONZE_COIN.get(), silver = TensuraMaterialItems.SILVER_COIN.get();
        player.m_150109_().m_36054_(new ItemStack(silver, 1));
        BeyondNetwork.toServer(new MjollmileCoinPacket(1)); // 1 silver -> 100 bronze
        assertEquals(0, player.m_150109_().m_18947_(silver));
        assertEquals(100, player.m_150109_().m_18947_(bronze));

        // 100 + 50 = 150 bronze; id 4 takes 100, leaving 50, and gives one silver.
        player.m_150109_().m_36054_(new ItemStack(bronze, 50));
        BeyondNetwork.toServer(new MjollmileCoinPacket(4)); // 100 bronze -> 1 silver
        assertEquals(50, player.m_150109_().m_18947_(bronze));
        assertEquals(1, player.m_150109_().m_18947_(silver));
        // The 50 left are short of 100, so the second request changes nothing.
        BeyondNetwork.toServer(new MjollmileCoinPacket(4));
        assertEquals(50, player.m_150109_().m_18947_(bronze));
        assertEquals(1, player.m_150109_().m_18947_(silver));
    }

    @Test
    void guildLadyGivesOneIdCardWhichEarnsTheAdvancementAndTrades() {
        // A fresh player, so the card and the id_card advancement start unearned.
        ServerPlayer newcomer = server.joinPlayer("Newcomer", 0);
        GuildLadyEntity lady = spawn(BeyondEntities.GUILD_LADY.get());
        lady.m_6096_(newcomer, InteractionHand.MAIN_HAND);
        assertEquals(1, newcomer.m_150109_().m_18947_(BeyondItems.ID_CARD.get()));
        assertSame(newcomer, lady.m_7962_());
        assertFalse(lady.m_6616_().isEmpty());
        assertTrue(newcomer.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("trbeyond", "id_card"))).m_8193_());

        // After the trade ends, talking again reopens trading but gives no second card.
        lady.stopTrading();
        lady.m_6096_(newcomer, InteractionHand.MAIN_HAND);
        assertEquals(1, newcomer.m_150109_().m_18947_(BeyondItems.ID_CARD.get()));
        assertSame(newcomer, lady.m_7962_());
    }

    @Test
    void guildTesterExamSummonsATaggedHoundDogNextToThePlayer() {
        BeyondNetwork.toServer(new SummonExamMobPacket(TensuraEntityTypes.BARGHEST.get()));
        // Without an ID card the exam request spawns nothing within 8 blocks.
        assertTrue(player.f_19853_.m_6443_(HoundDogEntity.class, player.m_20191_().m_82400_(8), m -> m.m_19880_().contains("exam_mob_e")).isEmpty(), "no ID card, no exam");
        player.m_150109_().m_36054_(new ItemStack(BeyondItems.ID_CARD.get()));
        GuildTesterEntity tester = spawn(BeyondEntities.GUILD_TESTER.get());
        // With the card in the inventory, the tester's right-click must succeed before the request
        // is sent again.
        assertTrue(tester.m_6096_(player, InteractionHand.MAIN_HAND).m_19077_());
        BeyondNetwork.toServer(new SummonExamMobPacket(TensuraEntityTypes.BARGHEST.get()));
        var mobs = player.f_19853_.m_6443_(HoundDogEntity.class, player.m_20191_().m_82400_(8), m -> m.m_19880_().contains("exam_mob_e"));
        assertEquals(1, mobs.size());
        // Exactly one tagged dog, standing three blocks along x from the player.
        assertEquals(player.m_20185_() + 3, mobs.get(0).m_20185_());
    }

    @Test
    void dryadGivesTheVoucherAndBraceletOnceThenTrades() {
        DryadEntity dryad = spawn(BeyondEntities.DRYAD.get());
        dryad.m_6096_(player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_150109_().m_18947_(BeyondItems.DUNGEON_VOUCHER.get()));
        assertEquals(1, player.m_150109_().m_18947_(BeyondItems.REVIVAL_BRACELET.get()));
        // The first talk gives one voucher and one bracelet and opens no trade.
        assertNull(dryad.m_7962_());

        dryad.m_6096_(player, InteractionHand.MAIN_HAND);
        assertEquals(1, player.m_150109_().m_18947_(BeyondItems.DUNGEON_VOUCHER.get()));
        // A second talk gives no new voucher and opens trading instead.
        assertSame(player, dryad.m_7962_());
        // The recording crystal offer is found by matching an item of the offer; using it grants
        // big_spender.
        MerchantOffer crystal = dryad.m_6616_().stream().filter(o -> o.m_45368_().m_150930_(BeyondItems.RECORDING_CRYSTAL.get())).findFirst().orElseThrow();
        dryad.m_6996_(crystal);
        assertTrue(done("big_spender"));
    }

    @Test
    void dryadDropsTheVoucherAndBraceletAtAPlayerWithAFullInventory() {
        ServerPlayer packed = server.joinPlayer("Packed", 0);
        // 36 stacks of 64 leave no free slot, so both gifts become item entities within 2 blocks
        // of the player.
        for (int i = 0; i < 36; i++) packed.m_150109_().m_36054_(new ItemStack(net.minecraft.world.item.Items.f_42415_, 64));
        spawn(BeyondEntities.DRYAD.get()).m_6096_(packed, InteractionHand.MAIN_HAND);
        var dropped = packed.f_19853_.m_45976_(ItemEntity.class, packed.m_20191_().m_82400_(2));
        assertTrue(dropped.stream().anyMatch(e -> e.m_32055_().m_150930_(BeyondItems.DUNGEON_VOUCHER.get())), "voucher dropped");
        assertTrue(dropped.stream().anyMatch(e -> e.m_32055_().m_150930_(BeyondItems.REVIVAL_BRACELET.get())), "bracelet dropped");
    }

    @Test
    void kaijinSellsSchematicsAndGrantsCraftsman() {
        KaijinEntity kaijin = spawn(BeyondEntities.KAIJIN.get());
        kaijin.m_6096_(player, InteractionHand.MAIN_HAND);
        assertSame(player, kaijin.m_7962_());
        // Using the first offer once is enough for craftsman.
        kaijin.m_6996_(kaijin.m_6616_().get(0));
        assertTrue(done("craftsman"));
    }

    @Test
    void kobyAllowsTwentyFiveTradesPerPlayerAndDay() {
        KobyEntity koby = spawn(BeyondEntities.KOBY.get());
        ServerPlayer other = server.joinPlayer("Other", 0);
        koby.m_6096_(player, InteractionHand.MAIN_HAND);
        assertSame(player, koby.m_7962_());
        // 25 uses of the first offer empty the list, and the latest chat message tells the player
        // to come back tomorrow.
        for (int i = 0; i < 25; i++) koby.m_6996_(koby.m_6616_().get(0));
        assertTrue(koby.m_6616_().isEmpty());
        assertTrue(player.receivedMessages().get(player.receivedMessages().size() - 1).getString().contains("Come back tomorrow"));

        // Clearing the partner lets the other player trade, and their offers are not empty, so the
        // limit is kept per player.
        koby.m_7189_(null);
        koby.m_6096_(other, InteractionHand.MAIN_HAND);
        assertFalse(koby.m_6616_().isEmpty());
        koby.m_7189_(null);
        // 24000 ticks, one Minecraft day, pass before the first player asks again and finds the
        // offers back.
        ClientTestSide.tick(24000);
        koby.m_6096_(player, InteractionHand.MAIN_HAND);
        assertFalse(koby.m_6616_().isEmpty());
    }

    @Test
    void npcsIgnoreSpiritualDamageEnergyDrainAndPlainDamage() {
        GuildLadyEntity lady = spawn(BeyondEntities.GUILD_LADY.get());
        // A true result from the Forge event bus means the event was cancelled: the lady takes no
        // spiritual damage or energy drain, and plain damage is refused as well.
        assertTrue(MinecraftForge.EVENT_BUS.post(new SpiritualHurtEvent(lady, player, 10)));
        assertTrue(MinecraftForge.EVENT_BUS.post(new EnergyDrainEvent(lady, player, 10)));
        assertFalse(lady.m_6469_(DamageSource.m_19344_(player), 5));
        Mob gozul = spawn(BeyondEntities.GOZUL.get());
        // Gozul with no target cancels spiritual damage; once it targets the player, the same
        // event goes through.
        assertTrue(MinecraftForge.EVENT_BUS.post(new SpiritualHurtEvent(gozul, player, 10)));
        gozul.m_6710_(player);
        assertFalse(MinecraftForge.EVENT_BUS.post(new SpiritualHurtEvent(gozul, player, 10)));
    }
}

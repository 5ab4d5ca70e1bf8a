/*
 * Drives NPC screens as a player would. A fresh entity of each NPC type is made in the client
 * level and right-clicked by the local player, the resulting screen is asserted, and clicks at
 * fixed pixel positions press its buttons. Results are read back from the server-side player's
 * inventory or level, so each click has reached the server by the next assertion. Both players'
 * inventories are emptied before every test, so item counts start at zero.
 */
package io.github.Talvovo.trbeyond.client.screen;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.capability.ep.TensuraEPCapability;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.mojang.blaze3d.vertex.PoseStack;
import io.github.Talvovo.trbeyond.client.ClientTestSide;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.ILimiter;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import java.util.List;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Each screen opened by right-clicking its NPC's client copy, its button clicked, the result seen on the server. */
class ScreenButtonsTest {
    /**
     * Inventory of ClientTestSide.player, the server-side player; every item count below is read
     * from it, never from the client player's inventory.
     */
    private static Inventory server;

    @BeforeAll
    static void start() {
        // Runs first because the next line reads ClientTestSide.player.
        ClientTestSide.start(false);
        server = ClientTestSide.player.m_150109_();
    }

    @BeforeEach
    void clear() {
        // Both sides are emptied so coins or goods left by an earlier test cannot change the
        // counts asserted here.
        server.m_6211_();
        ClientTestSide.local.m_150109_().m_6211_();
    }

    /**
     * Looks the item up in the Forge item registry by namespace and path, for items known here
     * only by id.
     */
    private static Item item(String namespace, String path) {
        return ForgeRegistries.ITEMS.getValue(new ResourceLocation(namespace, path));
    }

    /** Right-clicks the client copy of a new entity of the type and returns the screen that opened. */
    private static <T extends Screen> T open(EntityType<?> type, Class<T> screen) {
        // The entity is built in the client level and never added to it; it serves only as the
        // target of the right-click on the next line.
        Entity entity = type.m_20615_(ClientTestSide.mc.f_91073_);
        entity.m_6096_(ClientTestSide.local, InteractionHand.MAIN_HAND);
        // assertInstanceOf both checks and casts, so a wrong screen or no screen fails here, and
        // the caller gets the typed screen.
        return assertInstanceOf(screen, ClientTestSide.mc.f_91080_);
    }

    /** A left click at a point of the open screen, one pixel inside a widget's corner. */
    private static void click(int x, int y) {
        // Button 0 is a left click; the returned boolean says whether anything on the screen took
        // the click, so a miss fails with the point in the message.
        assertTrue(ClientTestSide.mc.f_91080_.m_6375_(x + 1, y + 1, 0), "nothing to click at " + x + "," + y);
    }

    /**
     * Turns coordinates measured from a container screen's image into screen coordinates: with the
     * image at left 100, top 40, clickInImage(26, 112) clicks 127, 153 after the one-pixel step
     * inward. The cast fails for any other kind of screen.
     */
    private static void clickInImage(int x, int y) {
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) ClientTestSide.mc.f_91080_;
        click(screen.getGuiLeft() + x, screen.getGuiTop() + y);
    }

    @Test
    void kurobeShopTurnsPagesAndSellsForCoinsOrRefusesWhenShort() {
        Item gold = item("tensura", "gold_coin"), boots = item("trbeyond", "shion_boots_special");
        KurobeShopScreen shop = open(BeyondEntities.KUROBE.get(), KurobeShopScreen.class);
        assertEquals(1, shop.page);
        // Drawn: the weekday item's price, then the prices of page 1's nine items.
        ClientTestSide.mc.f_91062_.drawn().clear();
        shop.m_6305_(new PoseStack(), 0, 0, 0.0F);
        // subList(1, 10) skips the weekday price at index 0 and takes exactly the nine page
        // prices.
        assertEquals(List.of("1", "1", "5", "1", "1", "5", "1", "1", "5"), ClientTestSide.mc.f_91062_.drawn().subList(1, 10));
        // The button at 26, 112 turns forward, so page 1 becomes 2.
        clickInImage(26, 112);
        // The page is read from whatever screen is open after the click, not from the shop
        // variable.
        assertEquals(2, ((KurobeShopScreen) ClientTestSide.mc.f_91080_).page);
        // The button at 26, 24 turns back: the first click goes from 2 to 1, the second wraps from
        // 1 to the largest page.
        clickInImage(26, 24);
        clickInImage(26, 24);
        assertEquals(KurobeShopEnum.getLargestPage(), ((KurobeShopScreen) ClientTestSide.mc.f_91080_).page);
        // Forward from the largest page wraps round to page 1, where the purchase below happens.
        clickInImage(26, 112);

        // Page 1, slot 3: Shion's boots for 5 gold coins.
        server.m_36054_(new ItemStack(gold, 4));
        // Four coins are one short of the price of 5, so nothing is taken and no boots are given.
        clickInImage(113, 46);
        assertEquals(0, server.m_18947_(boots));
        assertEquals(4, server.m_18947_(gold));
        // The fifth coin meets the price, so the same click now trades all 5 coins for one pair.
        server.m_36054_(new ItemStack(gold, 1));
        clickInImage(113, 46);
        assertEquals(1, server.m_18947_(boots));
        assertEquals(0, server.m_18947_(gold));
    }

    @Test
    void mjollmileExchangesCoinsThroughAllSixButtons() {
        Item bronze = item("tensura", "bronze_coin"), silver = item("tensura", "silver_coin"),
                gold = item("tensura", "gold_coin"), stellar = item("tensura", "stellar_gold_coin");
        open(BeyondEntities.MJOLLMILE.get(), MjollmileScreen.class);
        server.m_36054_(new ItemStack(stellar));
        clickInImage(121, 35); // stellar -> 100 gold
        clickInImage(77, 35);  // gold -> 100 silver
        clickInImage(33, 35);  // silver -> 100 bronze
        // Trace from one stellar coin: gold 100 - 1 = 99, silver 100 - 1 = 99, bronze 100, stellar
        // 0. The three upward trades each use exactly 100, ending at 0, 0, 0, 1.
        assertArrayEquals(new int[]{100, 99, 99, 0}, counts(bronze, silver, gold, stellar));
        clickInImage(45, 35);  // 100 bronze -> silver
        clickInImage(89, 35);  // 100 silver -> gold
        clickInImage(133, 35); // 100 gold -> stellar
        assertArrayEquals(new int[]{0, 0, 0, 1}, counts(bronze, silver, gold, stellar));
    }

    /**
     * Counts each item in the server inventory in argument order, so the array lines up with the
     * expected one.
     */
    private static int[] counts(Item... items) {
        int[] counts = new int[items.length];
        for (int i = 0; i < items.length; i++) counts[i] = server.m_18947_(items[i]);
        return counts;
    }

    @Test
    void bossLimiterSendsTheChosenLimitationToTheBoss() {
        GozulEntity gozul = BeyondEntities.GOZUL.get().m_20615_(ClientTestSide.player.f_19853_);
        ClientTestSide.player.f_19853_.m_7967_(gozul);
        GozulEntity copy = BeyondEntities.GOZUL.get().m_20615_(ClientTestSide.mc.f_91073_);
        // The client copy takes the server boss's identifiers, so the right-click on the copy
        // reaches the boss whose limitation is asserted below.
        copy.m_20084_(gozul.m_20148_());
        copy.m_20234_(gozul.m_19879_());
        ClientTestSide.mc.f_91073_.m_7967_(copy);
        // Boss at 1000 EP against a 5000 EP player makes the player the stronger side, which the
        // limiter test in FloorBossTest needs for a request to be accepted.
        TensuraEPCapability.setLivingEP(gozul, 1000);
        TensuraEPCapability.sync(gozul);
        TensuraEPCapability.setLivingEP(ClientTestSide.player, 5000);
        TensuraEPCapability.sync(ClientTestSide.player);
        assertEquals(1000, TensuraEPCapability.getEP(copy), "the client copies have the server's EP");
        copy.m_6096_(ClientTestSide.local, InteractionHand.MAIN_HAND);
        Screen screen = assertInstanceOf(BossLimiterScreen.class, ClientTestSide.mc.f_91080_);
        // Positions are relative to the screen centre, here 50 left and 2 below it, and click adds
        // one more pixel.
        click(screen.f_96543_ / 2 - 50, screen.f_96544_ / 2 + 2); // "No Skills"
        assertEquals(ILimiter.Limitation.NO_SKILL.getId(), gozul.getLimitation());
        // The request also makes the requesting player the boss's target, and the screen is closed
        // afterwards.
        assertSame(ClientTestSide.player, gozul.m_5448_());
        assertNull(ClientTestSide.mc.f_91080_);
    }

    @Test
    void guildTestScreenSummonsTheExamMob() {
        // The card goes to both the client and the server player; without one the server refuses
        // the exam, as NpcShopsTest checks.
        ClientTestSide.local.m_150109_().m_36054_(new ItemStack(BeyondItems.ID_CARD.get()));
        ClientTestSide.player.m_150109_().m_36054_(new ItemStack(BeyondItems.ID_CARD.get()));
        Screen screen = open(BeyondEntities.GUILD_TESTER.get(), TestScreen.class);
        click(screen.f_96543_ / 2 - 50, screen.f_96544_ / 2 - 22); // "Start Test"
        // Searches the whole server level by type and the exam_mob_e tag, so the spawn point is
        // not checked here.
        assertTrue(ClientTestSide.player.f_19853_.allEntities().stream()
                .anyMatch(e -> e instanceof HoundDogEntity && e.m_19880_().contains("exam_mob_e")));
        assertNull(ClientTestSide.mc.f_91080_);
    }
}

/*
 * Drives the dungeon travel items the way a player would use them. Each test joins a named player
 * holding the item, then calls use and, for held items, releaseUsing with the remaining use time,
 * and checks the player's level, exact position, the stack and the chat messages. The server and
 * both levels are static finals set when the class loads, so the server is running before any test
 * starts. Entities for the escape crystal test are spawned only in the overworld.
 */
package io.github.Talvovo.trbeyond.items.custom;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.GameType;
import net.minecraft.world.phys.Vec3;
import org.junit.jupiter.api.Test;

/** The teleporter, escape crystal, return whistle and recording crystal, used and released by a player. */
class DungeonTravelItemsTest {
    /**
     * Reading TestServer here starts the server as soon as the class loads.
     */
    private static final MinecraftServer server = TestServer.get();
    private static final ServerLevel overworld = server.m_129783_();
    private static final ServerLevel dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);

    private static ServerPlayer holding(String name, Item item) {
        ServerPlayer player = server.joinPlayer(name, 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item));
        return player;
    }

    /** Right-click, hold for the ticks, release: what Minecraft calls on the item. */
    private static void useFor(ServerPlayer player, int ticks) {
        ItemStack stack = player.m_21205_();
        stack.m_41720_().m_7203_(player.f_19853_, player, InteractionHand.MAIN_HAND);
        // Passes the full use duration minus ticks as the time left, so the item acts as if it had
        // been held that many ticks; 10 ticks on a duration of 72000 passes 71990.
        stack.m_41720_().m_5551_(stack, player.f_19853_, player, stack.m_41779_() - ticks);
    }

    private static LivingEntity spawn(EntityType<? extends LivingEntity> type, double x, double y, double z) {
        LivingEntity entity = type.m_20615_(overworld);
        entity.m_6034_(x, y, z);
        overworld.m_7967_(entity);
        return entity;
    }

    @Test
    void theTeleporterMovesTheUserIntoTheDungeon() {
        ServerPlayer player = holding("Tele", BeyondItems.TELEPORTER.get());
        player.m_21205_().m_41720_().m_7203_(overworld, player, InteractionHand.MAIN_HAND);
        assertSame(dungeon, player.f_19853_);
        // Lands on exactly 8.5,117,-7.5 in the dungeon.
        assertEquals(new Vec3(8.5, 117, -7.5), player.m_20182_());
    }

    @Test
    void theTeleporterTakesAUserInsideTheDungeonBackToTheOverworld() {
        ServerPlayer player = holding("TeleBack", BeyondItems.TELEPORTER.get());
        player.m_8999_(dungeon, 40, 60, 40, 0, 0);
        player.m_21205_().m_41720_().m_7203_(dungeon, player, InteractionHand.MAIN_HAND);
        assertSame(overworld, player.f_19853_);
        // The way back uses the same coordinates, 8.5,117,-7.5, but in the overworld.
        assertEquals(new Vec3(8.5, 117, -7.5), player.m_20182_());
    }

    @Test
    void theEscapeCrystalTakesTheUserAndAlliesNearbyToTheDungeonLobby() {
        ServerPlayer player = holding("Esc", BeyondItems.ESCAPE_CRYSTAL.get());
        player.m_6034_(100, 64, 100);
        HoundDogEntity dog = (HoundDogEntity) spawn(TensuraEntityTypes.HOUND_DOG.get(), 103, 64, 100);
        // The dog is tamed by the player, three blocks away; the dummy is one block away and has
        // no owner.
        dog.m_21828_(player);
        LivingEntity stranger = spawn(BeyondEntities.TRAINING_DUMMY.get(), 101, 64, 100);
        // One held tick is enough for the crystal.
        useFor(player, 1);
        assertSame(dungeon, player.f_19853_);
        // The lobby spot, 9.5,117,-6.5, differs from the teleporter's target.
        assertEquals(new Vec3(9.5, 117, -6.5), player.m_20182_());
        assertSame(dungeon, dog.f_19853_);
        assertEquals(new Vec3(9.5, 117, -6.5), dog.m_20182_());
        assertSame(overworld, stranger.f_19853_);
        // The dummy stays put although it is closer than the dog, so taking it along depends on
        // ownership, not distance.
        assertEquals(new Vec3(101, 64, 100), stranger.m_20182_());
    }

    @Test
    void theReturnWhistleWorksOnlyInsideTheDungeonAfterTenTicks() {
        ServerPlayer player = holding("Whistle", BeyondItems.RETURN_WHISTLE.get());
        // In the overworld the whistle only sends the dungeon-only message and does not move the
        // player.
        useFor(player, 20);
        assertSame(overworld, player.f_19853_);
        assertTrue(player.receivedMessages().get(player.receivedMessages().size() - 1).getString().startsWith("trbeyond.tooltip.items_dungeon_only"));
        player.m_8999_(dungeon, 40, 60, 40, 0, 0);
        // Nine held ticks do nothing; ten are the least that work.
        useFor(player, 9);
        assertEquals(new Vec3(40, 60, 40), player.m_20182_());
        useFor(player, 10);
        // Arrives at 9,116,-6, uses up the whistle and grants scaredy_cat.
        assertEquals(new Vec3(9, 116, -6), player.m_20182_());
        assertTrue(player.m_21205_().m_41619_(), "used up");
        assertTrue(player.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("trbeyond", "scaredy_cat"))).m_8193_());

        player.m_143403_(GameType.CREATIVE);
        // Creative mode plus the abilities flag keeps the whistle after use.
        player.m_150110_().f_35937_ = true;
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondItems.RETURN_WHISTLE.get()));
        useFor(player, 10);
        assertFalse(player.m_21205_().m_41619_(), "kept in creative");
    }

    @Test
    void theRecordingCrystalRecordsInsideAndBringsTheUserBackThere() {
        ServerPlayer player = holding("Rec", BeyondItems.RECORDING_CRYSTAL.get());
        ItemStack crystal = player.m_21205_();
        crystal.m_41720_().m_7203_(overworld, player, InteractionHand.MAIN_HAND);
        // Outside the dungeon the stack gets no tag at all.
        assertNull(crystal.m_41783_(), "nothing is recorded outside the dungeon");

        player.m_8999_(dungeon, 50.3, 100, 50.7, 0, 0);
        crystal.m_41720_().m_7203_(dungeon, player, InteractionHand.MAIN_HAND);
        // x 50.3 is recorded as 50.5, the block centre.
        assertEquals(50.5, crystal.m_41783_().m_128459_("savedX"));
        // After recording, m_5812_ returns true for the stack.
        assertTrue(crystal.m_41720_().m_5812_(crystal));

        player.m_8999_(overworld, 0, 64, 0, 0, 0);
        // Nine held ticks are too few; the later 15 take the player back.
        useFor(player, 9);
        assertSame(overworld, player.f_19853_);
        useFor(player, 15);
        assertSame(dungeon, player.f_19853_);
        // Lands on 50,100,50, although savedX holds 50.5.
        assertEquals(new Vec3(50, 100, 50), player.m_20182_());
        // The crystal is used up on arrival.
        assertTrue(crystal.m_41619_());
        TestServer.tick(1);
        assertEquals(new Vec3(50, 100, 50), player.m_20182_(), "the crystal counts as a ticket: no pull back to the lobby");
    }
}

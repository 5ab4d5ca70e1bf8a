/*
 * Checks what happens to players and mobs inside the dungeon: floor titles and disabled ultimate
 * skills by height, the ticket rule for going below the lobby, cancelled bed clicks, the revival
 * bracelet, and the rescue from a void fall. Every test joins its own named player into the one
 * server and dungeon level held in static fields. The helpers inside, titlesAt and killed put an
 * entity at a chosen height and then run one server tick or one lethal hit. Each assertion
 * therefore reads the result of a single pass of the handlers.
 */
package io.github.Talvovo.trbeyond.handlers;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.manascore.api.skills.*;
import com.github.manasmods.tensura.ability.skill.Skill;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import java.util.List;
import net.minecraft.core.*;
import net.minecraft.network.protocol.game.ClientboundSetTitleTextPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.*;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.*;
import net.minecraft.world.level.material.Material;
import net.minecraft.world.phys.*;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerInteractEvent;
import org.junit.jupiter.api.Test;

/** What ServerEventHandler and ItemHandler do to players and mobs inside the dungeon. */
class DungeonInsideRulesTest {
    static final MinecraftServer server = TestServer.get();
    static final ServerLevel dungeon = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
    /**
     * Exact spot a player without a ticket is sent back to. The revival and void-fall tests expect
     * the block-centred lobby position instead, so these values differ on purpose.
     */
    static final Vec3 LOBBY = new Vec3(9, 117, -6);

    /** A joined player moved into the dungeon by the host's change-level path. */
    static ServerPlayer inside(String name, double y) {
        ServerPlayer player = server.joinPlayer(name, 0);
        // Only the height varies between callers; x and z stay at a block centre, so the height
        // bands are the only rule being exercised.
        player.m_8999_(dungeon, 0.5, y, 0.5, 0, 0);
        return player;
    }

    /** Moves the player to the height, ticks once and returns the titles sent. */
    static List<String> titlesAt(ServerPlayer player, double y) {
        player.m_6034_(0.5, y, 0.5);
        // The list is emptied before the tick, so only titles sent during this one tick come back,
        // and an empty result means no title was sent.
        List<?> sent = player.f_8906_.f_9742_.sentPackets();
        sent.clear();
        TestServer.tick(1);
        // Other packets from the tick are dropped, and each title is reduced to its plain string
        // so it can be compared with values such as "Floor 95".
        return sent.stream().filter(p -> p instanceof ClientboundSetTitleTextPacket)
                .map(p -> ((ClientboundSetTitleTextPacket) p).text().getString()).toList();
    }

    @Test
    void floorTitlesByHeightAndUltimateSkillsDisabledInTheirBands() {
        ServerPlayer player = inside("Floors", 195);
        // A bare ULTIMATE-type skill is learned so its "disabled" tag can be read directly after
        // each move.
        ManasSkillInstance ultimate = new Skill(Skill.SkillType.ULTIMATE).createDefaultInstance();
        SkillAPI.getSkillsFrom(player).learnSkill(ultimate);
        // The ticket is granted up front so going down past the lobby never sends this player
        // back, which the last assertion relies on.
        BeyondPlayerCapability.getFrom(player).ifPresent(cap -> cap.setUsedTicket(true));
        assertEquals(List.of("Floor 95"), titlesAt(player, 195));
        assertFalse(ultimate.getOrCreateTag().m_128471_("disabled"));
        assertEquals(List.of("Lobby"), titlesAt(player, 170));
        assertTrue(ultimate.getOrCreateTag().m_128471_("disabled"));
        // The title band is unchanged from y 170, yet the next line expects the skill enabled
        // again, so the skill bands and the title bands have different limits.
        assertEquals(List.of(), titlesAt(player, 120), "same band, no new title");
        assertFalse(ultimate.getOrCreateTag().m_128471_("disabled"));
        assertEquals(List.of("Floor 3"), titlesAt(player, 100));
        // y 112 still lies in the same title band as y 100, so nothing is sent.
        assertEquals(List.of(), titlesAt(player, 112));
        assertEquals(List.of("Floor 10"), titlesAt(player, 45));
        assertEquals(List.of(), titlesAt(player, 30));
        assertTrue(ultimate.getOrCreateTag().m_128471_("disabled"));
        // The height is compared exactly; being sent to the lobby would give 117.
        assertEquals(30, player.m_20186_(), "a ticket holder stays");
    }

    @Test
    void belowTheLobbyOnlyAPaidTicketKeepsThePlayerAndItLastsOneDescent() {
        ServerPlayer player = inside("Lobby", 100);
        TestServer.tick(1);
        // One tick at y 100 without a ticket is enough to be moved to the lobby.
        assertEquals(LOBBY, player.m_20182_(), "no ticket: back to the lobby");
        BlockPos entry = new BlockPos(9, 117, -7);
        dungeon.m_46597_(entry, BeyondBlocks.DUNGEON_ENTRY.get().m_49966_());
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(TensuraMaterialItems.SILVER_COIN.get(), 3));
        // The entry block's collision shape is queried with the player's context while three
        // silver coins are held; the loop below shows that this buys exactly one descent.
        dungeon.m_8055_(entry).m_60742_(dungeon, entry, CollisionContext.m_82750_(player));
        for (boolean paid : new boolean[] {true, false}) {
            // Each pass goes below the lobby, checks the height, then returns to y 120 near the
            // lobby and ticks, so the second pass tests what is left after one descent.
            player.m_6034_(9, 100, -20);
            TestServer.tick(1);
            // 100 means the paid ticket kept the player down; 117 is the lobby height once the
            // ticket is spent.
            assertEquals(paid ? 100 : 117, player.m_20186_());
            player.m_6034_(9, 120, -6);
            TestServer.tick(1);
        }
        ServerPlayer creative = inside("Crea", 100);
        // A creative player is exempt: with no ticket at all it stays at y 100.
        creative.m_143403_(GameType.CREATIVE);
        TestServer.tick(1);
        assertEquals(100, creative.m_20186_());
    }

    @Test
    void bedUseIsCancelledOnlyInTheDungeon() {
        // An anonymous block that reports itself as a bed in every state, so the test needs no
        // registered bed.
        Block bed = new Block(BlockBehaviour.Properties.m_60939_(Material.f_76278_)) {
            @Override
            public boolean isBed(BlockState state, BlockGetter level, BlockPos pos, Entity sleeper) {
                return true;
            }
        };
        ServerPlayer player = inside("Bed", 120);
        BlockPos pos = new BlockPos(3, 120, 3);
        BlockHitResult hit = new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false);
        dungeon.m_46597_(pos, bed.m_49966_());
        // The same bed is placed at the same spot in a second level, so the final click differs
        // from the others only in which level the player is in.
        server.m_129783_().m_46597_(pos, bed.m_49966_());
        // Forge's post returns true when a handler cancelled the event. Here the hand is empty and
        // the player is in the dungeon.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit)));
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondItems.DUNGEON_VOUCHER.get()));
        // Holding a dungeon voucher alone does not stop the cancel; only sneaking with it does, as
        // the next check shows.
        assertTrue(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit)));
        player.m_20260_(true);
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit)), "a sneaking player uses the item");
        player.m_20260_(false);
        player.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);
        // Back to an empty hand, but in the other level: the click must go through.
        player.m_8999_(server.m_129783_(), 3, 64, 3, 0, 0);
        assertFalse(MinecraftForge.EVENT_BUS.post(new PlayerInteractEvent.RightClickBlock(player, InteractionHand.MAIN_HAND, pos, hit)));
    }

    /** A lethal hit after the invulnerability time: true when the entity died. */
    static boolean killed(LivingEntity entity, double y) {
        // Only the height changes, so callers can reuse one entity at several heights.
        entity.m_6034_(entity.m_20185_(), y, entity.m_20189_());
        // The invulnerability countdown is reset so a second call in the same test is not ignored
        // as a hit landing too soon.
        entity.f_19802_ = 0;
        entity.m_6469_(DamageSource.f_19318_, 1000);
        return entity.m_21224_();
    }

    @Test
    void theRevivalBraceletSavesPlayersAndMarkedMobsInTheDungeon() {
        ServerPlayer player = inside("Revive", 100);
        player.m_150109_().m_36054_(new ItemStack(BeyondItems.REVIVAL_BRACELET.get()));
        // The player carries the bracelet in the inventory rather than the hand and survives a
        // 1000-damage hit at y 100.
        assertFalse(killed(player, 100));
        assertEquals(player.m_21233_(), player.m_21223_());
        // The revived player lands at the block-centred lobby position, not at LOBBY.
        assertEquals(new Vec3(9.5, 117, -6.5), player.m_20182_());
        assertTrue(player.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("trbeyond", "it_really_works"))).m_8193_());
        // Per the message, a revival above y 113 costs nothing, so the bracelet is still there for
        // the next line to use up.
        assertFalse(killed(player, 150), "above y 113 the revival is free");
        assertTrue(killed(player, 100), "the bracelet was used up");

        LivingEntity mob = BeyondEntities.TRAINING_DUMMY.get().m_20615_(dungeon);
        dungeon.m_7967_(mob);
        ServerPlayer owner = inside("Owner", 100);
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondItems.REVIVAL_BRACELET.get()));
        // The owner uses the bracelet in the main hand on the mob; the empty hand and the mob's
        // capability show it moved onto the mob.
        owner.m_36157_(mob, InteractionHand.MAIN_HAND);
        assertTrue(owner.m_21205_().m_41619_());
        assertTrue(DungeonCapability.hasRevivalBracelet(mob));
        // The mob's bracelet saves it once, and the second lethal hit kills it.
        assertFalse(killed(mob, 100));
        assertTrue(killed(mob, 100));
    }

    @Test
    void aSneakingClickWithSeveralBraceletsKeepsTheOneAttachedThroughTheOffHandPass() {
        LivingEntity mob = BeyondEntities.TRAINING_DUMMY.get().m_20615_(dungeon);
        dungeon.m_7967_(mob);
        ServerPlayer owner = inside("Sneaker", 100);
        // Three bracelets in one stack, so the count afterwards shows how many were taken.
        owner.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondItems.REVIVAL_BRACELET.get(), 3));
        owner.m_20124_(Pose.CROUCHING);
        // values() gives MAIN_HAND and then OFF_HAND, as a real click does. The off-hand pass
        // comes second and must not undo the attachment.
        for (InteractionHand hand : InteractionHand.values()) owner.m_36157_(mob, hand);
        assertTrue(DungeonCapability.hasRevivalBracelet(mob), "the off-hand pass took the bracelet off again");
        // 3 − 1 = 2: exactly one bracelet went onto the mob.
        assertEquals(2, owner.m_21205_().m_41613_());
    }

    @Test
    void fallingIntoTheVoidInTheDungeonReturnsThePlayerToTheLobbyUnhurt() {
        ServerPlayer player = inside("Faller", 100);
        // Health is set to 2 and the hit to 4, so the hit would be fatal if it were applied after
        // the rescue.
        player.m_21153_(2);
        player.m_6469_(DamageSource.f_19317_, 4);
        // The lobby is read from the saved dungeon data rather than from LOBBY, so this test
        // follows wherever that data puts it.
        BlockPos lobby = io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData.getOverworld(dungeon).getLobbyPos();
        assertEquals(new Vec3(lobby.m_123341_() + 0.5, lobby.m_123342_(), lobby.m_123343_() + 0.5), player.m_20182_());
        assertFalse(player.m_21224_(), "the void damage still applied after the rescue");
        // Health is unchanged, so the rescue replaced the damage instead of healing after it.
        assertEquals(2, player.m_21223_());
    }
}

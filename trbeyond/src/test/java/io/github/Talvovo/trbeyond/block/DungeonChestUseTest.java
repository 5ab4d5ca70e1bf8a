/*
 * Opens, fills and triggers the dungeon chests on the shared test server. use builds a right click
 * on a block's top face for the server's m_7179_, place puts a chest down from its item and checks
 * both halves, and coins totals the gold coins in a container. Each test works at its own x on z =
 * 40 with its own players.
 */
package io.github.Talvovo.trbeyond.block;

import static org.junit.jupiter.api.Assertions.*;

import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.entity.misc.MimicChestEntity;
import io.github.Talvovo.trbeyond.entity.misc.PrimedDungeonChestEntity;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlocks;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.Container;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.items.IItemHandler;
import org.junit.jupiter.api.Test;

class DungeonChestUseTest {
    private static final MinecraftServer server = TestServer.get();
    private static final ServerLevel level = server.m_129783_();

    /** A player's right click on the block's top, as the server takes it (ServerPlayerGameMode.useItemOn). */
    static InteractionResult use(ServerPlayer player, BlockPos pos) {
        // The hit lies at the block's centre on face UP, not inside the block, and uses whatever
        // the player holds in the main hand.
        return player.f_8941_.m_7179_(player, player.f_19853_, player.m_21205_(), InteractionHand.MAIN_HAND,
                new BlockHitResult(Vec3.m_82512_(pos), Direction.UP, pos, false));
    }

    /** The player places the chest from its item; setPlacedBy adds the other half. */
    private static void place(ServerPlayer player, Block chest, BlockPos pos) {
        player.m_6034_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 3.5);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(chest));
        use(player, pos);
        // An empty hand shows the item was spent, and the block one step along
        // getConnectedDirection must be the same chest, the half added on placement.
        assertTrue(player.m_21205_().m_41619_());
        assertSame(chest, level.m_8055_(pos.m_121945_(DungeonChestBlock.getConnectedDirection(level.m_8055_(pos)))).m_60734_());
    }

    private static int coins(Container chest) {
        int n = 0;
        // Sums stack sizes of GOLD_COIN over every slot, so two slots of 1 count as 2.
        for (int i = 0; i < chest.m_6643_(); i++) if (chest.m_8020_(i).m_150930_(TensuraMaterialItems.GOLD_COIN.get())) n += chest.m_8020_(i).m_41613_();
        return n;
    }

    @Test
    void defaultChestGivesItsLootWithAPerPlayerCooldownAndARefillTime() {
        ServerPlayer alice = server.joinPlayer("Alice", 0), bob = server.joinPlayer("Bob", 0);
        BlockPos pos = new BlockPos(40, 64, 40);
        place(alice, BeyondBlocks.GOLD_CHEST.get(), pos);
        // The first open succeeds, opens a menu for Alice, rolls at least 2 gold coins and
        // completes the trbeyond:loot advancement.
        assertTrue(use(alice, pos).m_19077_());
        Container chest = (Container) level.m_7702_(pos);
        assertNotNull(alice.f_36096_);
        assertTrue(coins(chest) >= 2, "gold_1 loot");
        assertTrue(alice.m_8960_().m_135996_(server.m_129889_().m_136041_(new ResourceLocation("trbeyond", "loot"))).m_8193_());

        // Emptying the chest and closing Alice's menu lets the checks below tell a refill from
        // leftovers and a cooldown from a menu still open.
        chest.m_6211_();
        alice.m_6915_();
        use(alice, pos);
        assertNull(alice.f_36096_, "Alice waits out her cooldown");
        use(bob, pos);
        assertNotNull(bob.f_36096_, "Bob may open it");
        assertEquals(0, coins(chest), "but it refills only after chestLootTime");
    }

    @Test
    void trapVariantsExplodeParalyseOrTurnIntoAMimic() {
        ServerPlayer player = server.joinPlayer("Trapped", 0);
        BlockPos tnt = new BlockPos(60, 64, 40), paralysis = new BlockPos(80, 64, 40), mimic = new BlockPos(100, 64, 40);
        place(player, BeyondBlocks.BRONZE_TNT_CHEST.get(), tnt);
        // The TNT variant replaces its block with a primed chest entity; after 6001 ticks the
        // block must be back.
        use(player, tnt);
        assertTrue(level.m_8055_(tnt).m_60795_());
        assertTrue(level.allEntities().stream().anyMatch(e -> e instanceof PrimedDungeonChestEntity));
        TestServer.tick(6001);
        assertSame(BeyondBlocks.BRONZE_TNT_CHEST.get(), level.m_8055_(tnt).m_60734_(), "restored");

        place(player, BeyondBlocks.SILVER_PARALYSIS_CHEST.get(), paralysis);
        use(player, paralysis);
        // Paralysis must come at amplifier 4, read with m_19564_, together with some damage.
        assertEquals(4, player.m_21124_(TensuraMobEffects.PARALYSIS.get()).m_19564_());
        assertTrue(player.m_21223_() < player.m_21233_());

        place(player, BeyondBlocks.GOLD_MIMIC_CHEST.get(), mimic);
        use(player, mimic);
        // The mimic variant leaves no block behind and spawns a MimicChestEntity whose m_5448_ is
        // this player.
        assertTrue(level.m_8055_(mimic).m_60795_());
        assertTrue(level.allEntities().stream().anyMatch(e -> e instanceof MimicChestEntity m && m.m_5448_() == player));
    }

    @Test
    void itemsInsertedThroughTheItemHandlerGoIntoTheChestItself() {
        ServerPlayer player = server.joinPlayer("Hopper", 0);
        BlockPos pos = new BlockPos(120, 64, 40);
        place(player, BeyondBlocks.GOLD_CHEST.get(), pos);
        Container chest = (Container) level.m_7702_(pos);
        IItemHandler handler = level.m_7702_(pos).getCapability(ForgeCapabilities.ITEM_HANDLER).orElseThrow(AssertionError::new);
        // Inserting 5 with simulate false must leave no remainder and put all 5 in slot 0, read
        // through the Container view of the same block entity.
        assertTrue(handler.insertItem(0, new ItemStack(Items.f_42415_, 5), false).m_41619_());
        assertSame(Items.f_42415_, chest.m_8020_(0).m_41720_(), "slot 0 of the chest");
        assertEquals(5, chest.m_8020_(0).m_41613_());
    }
}

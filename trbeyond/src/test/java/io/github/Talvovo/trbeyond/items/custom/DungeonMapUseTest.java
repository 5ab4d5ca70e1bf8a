/*
 * Uses a dungeon map from a player's main hand on the test server and expects the map not to be
 * used up and the last chat message to equal the item's failure message, which is what happens
 * when no target is found.
 */
package io.github.Talvovo.trbeyond.items.custom;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.TestServer;
import io.github.Talvovo.trbeyond.registry.items.BeyondItems;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.Test;

class DungeonMapUseTest {
    @Test
    void theMapSearchesTheColosseumTagAndSaysTooFarWhenNoneIsFound() {
        ServerPlayer player = TestServer.get().joinPlayer("Dev", 0);
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(BeyondItems.DUNGEON_MAP.get()));
        // Calls use directly on the held stack, with the player's own level.
        player.m_21205_().m_41682_(player.f_19853_, player, InteractionHand.MAIN_HAND);
        // A failed search leaves the stack count at 1.
        assertEquals(1, player.m_21205_().m_41613_());
        assertEquals(DungeonMapItem.getFailedMessage(), player.receivedMessages().get(player.receivedMessages().size() - 1));
    }
}

/*
 * Checks the trade table after the mod loads. By the test's name the profession is the
 * cartographer: its level 5 holds exactly four listings, its level 4 holds none, and another
 * profession's level 5 holds none. In the test world, each of the four listings returns null for
 * the joined player.
 */
package com.quavenex.event;

import static org.junit.jupiter.api.Assertions.*;

import com.quavenex.TestServer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.npc.VillagerProfession;
import net.minecraft.world.entity.npc.VillagerTrades;
import org.junit.jupiter.api.Test;

class VillagerTradeHandlerTest {
    @Test
    void cartographerMastersGetTheFourMapTradesWhichOfferNothingWithoutTheStructure() {
        // Starting the server fills the trade tables that the lookups below read.
        var server = TestServer.get();
        VillagerTrades.ItemListing[] master = VillagerTrades.f_35627_.get(VillagerProfession.f_35588_).get(5);
        assertEquals(4, master.length);
        assertEquals(0, VillagerTrades.f_35627_.get(VillagerProfession.f_35588_).get(4).length);
        assertEquals(0, VillagerTrades.f_35627_.get(VillagerProfession.f_35585_).get(5).length);

        // The stand-in world has no generated structures, so each trade finds none and makes no offer.
        var trader = server.joinPlayer("Trader", 0);
        for (VillagerTrades.ItemListing listing : master) {
            assertNull(listing.m_213663_(trader, RandomSource.m_216335_(1)));
        }
    }
}

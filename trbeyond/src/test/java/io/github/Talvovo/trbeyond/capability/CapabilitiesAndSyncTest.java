/*
 * Checks four capabilities on a test server that has an in-process client. Each capability must be
 * registered and attached only to certain entities, its data must follow an entity through NBT,
 * and dungeon data must survive death and respawn and reach the client after changes, tracking and
 * a dimension change. A packet from the client must be handled on the server for the first joined
 * player. start() shares one server and client through ClientTestSide, whose start returns early
 * once a server exists, so all classes using it share one world and one player Dev.
 */
package io.github.Talvovo.trbeyond.capability;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.client.ClientTestSide;
import io.github.Talvovo.trbeyond.capability.boss.BeyondBossCapability;
import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobCapability;
import io.github.Talvovo.trbeyond.capability.entities.EliteMobProvider;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.ILimiter;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.RequestLimiterPacket;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import java.util.List;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.Main;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.monster.Zombie;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraftforge.common.capabilities.Capability;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The player, dungeon, boss and elite capabilities: where they attach, their NBT, the copy on death and the sync
 * packets to the client (the in-process client of Main.connectClient), and a message from client to server.
 */
class CapabilitiesAndSyncTest {
    private static MinecraftServer server;
    private static ServerLevel overworld;

    @BeforeAll
    static void start() {
        // false keeps Dev in the overworld; later calls from other test classes reuse whatever was
        // started first.
        ClientTestSide.start(false);
        server = ClientTestSide.server;
        overworld = server.m_129783_();
    }

    @Test
    void capabilitiesAttachWhereTheCodeSaysAndSaveWithTheEntity() {
        for (Capability<?> cap : List.of(DungeonCapability.CAPABILITY, EliteMobProvider.ELITE_CAPABILITY,
                BeyondPlayerCapability.CAPABILITY, BeyondBossCapability.CAPABILITY)) {
            assertTrue(cap.isRegistered(), cap.getName());
        }
        // The dungeon capability attaches to an item entity, which does not get the elite
        // capability; a zombie gets neither the player nor the boss capability.
        ItemEntity item = new ItemEntity(overworld, 0, 64, 0, new ItemStack(Items.f_42415_));
        assertTrue(item.getCapability(DungeonCapability.CAPABILITY).isPresent());
        assertFalse(item.getCapability(EliteMobProvider.ELITE_CAPABILITY).isPresent());
        Zombie zombie = EntityType.f_20501_.m_20615_(overworld);
        assertFalse(zombie.getCapability(BeyondPlayerCapability.CAPABILITY).isPresent());
        assertFalse(zombie.getCapability(BeyondBossCapability.CAPABILITY).isPresent());

        DungeonCapability.setEpLimit(zombie, 1234.5);
        DungeonCapability.setOverworldCoords(zombie, new BlockPos(5, 70, -5));
        EliteMobCapability.getFrom(zombie).orElseThrow().setElite(true);
        // A fresh zombie loads the tag the first one wrote, so the three values can only come
        // through the capabilities' NBT.
        Zombie loaded = EntityType.f_20501_.m_20615_(overworld);
        loaded.m_20258_(zombie.m_20240_(new CompoundTag()));
        assertEquals(1234.5, DungeonCapability.getEpLimit(loaded));
        assertEquals(new BlockPos(5, 70, -5), DungeonCapability.getOverworldCoords(loaded));
        assertTrue(EliteMobCapability.getFrom(loaded).orElseThrow().isElite());

        ServerPlayer ann = server.joinPlayer("Ann", 0);
        BeyondPlayerCapability.getFrom(ann).orElseThrow(IllegalStateException::new).setUsedTicket(true);
        ((BeyondBossCapability) BeyondBossCapability.getFrom(ann).orElseThrow(IllegalStateException::new)).killedOgre = 2;
        CompoundTag saved = ann.m_20240_(new CompoundTag());
        // A new player object with the same profile reads Ann's saved tag, proving the player and
        // boss capability data are stored with the player.
        ServerPlayer reloaded = new ServerPlayer(server, overworld, ann.m_36316_());
        reloaded.m_20258_(saved);
        assertTrue(BeyondPlayerCapability.getFrom(reloaded).orElseThrow(IllegalStateException::new).isUsedTicket());
        assertEquals(2, ((BeyondBossCapability) BeyondBossCapability.getFrom(reloaded).orElseThrow(IllegalStateException::new)).killedOgre);
    }

    @Test
    void deathAndRespawnCopyTheDungeonDataToTheNewPlayerAndSyncIt() {
        ServerPlayer bob = server.joinPlayer("Bob", 0);
        // The returned LocalPlayer is the client-side view of Bob, used to see what was synced.
        LocalPlayer client = Main.connectClient(bob);
        DungeonCapability.setTakenVoucher(bob, true);
        // The flag set on the server is already visible on the client without a tick.
        assertTrue(DungeonCapability.hasTakenVoucher(client));

        // 1000 damage kills Bob.
        bob.m_6469_(DamageSource.f_19317_, 1000.0F);
        assertTrue(bob.m_21224_());
        // The client's copy is cleared by hand, so a true value afterwards can only come from a
        // sync sent on respawn.
        DungeonCapability.getFrom(client).orElseThrow(IllegalStateException::new).setTakenVoucher(false);
        // Respawning creates a new player object; the dungeon data must be copied onto it and
        // synced again.
        ServerPlayer respawned = server.m_6846_().m_11236_(bob, false);
        assertNotSame(bob, respawned);
        assertTrue(DungeonCapability.hasTakenVoucher(respawned));
        assertTrue(DungeonCapability.hasTakenVoucher(client));
    }

    @Test
    void dimensionChangeAndTrackingSyncDungeonAndEliteDataToTheClient() {
        ServerPlayer cid = server.joinPlayer("Cid", 0);
        LocalPlayer client = Main.connectClient(cid);
        Zombie zombie = EntityType.f_20501_.m_20615_(overworld);
        zombie.m_6034_(3, 64, 3);
        EliteMobCapability.getFrom(zombie).orElseThrow().setElite(true);
        overworld.m_7967_(zombie);
        // The client copy gets the server zombie's id, so tracking data sent for that id lands on
        // it.
        Zombie clientCopy = EntityType.f_20501_.m_20615_(Minecraft.m_91087_().f_91073_);
        clientCopy.m_20234_(zombie.m_19879_());
        Minecraft.m_91087_().f_91073_.m_7967_(clientCopy);
        // One server and client tick lets tracking send the elite flag to the client copy.
        ClientTestSide.tick(1);
        assertTrue(EliteMobCapability.getFrom(clientCopy).orElseThrow().isElite());

        DungeonCapability.getFrom(cid).orElseThrow(IllegalStateException::new).setEpLimit(77);
        // The EP limit of 77 is set without a sync, then the dimension change must carry it to the
        // client.
        cid.m_8999_(server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY), 9.5, 118, -23.5, 0, 0);
        assertEquals(77, DungeonCapability.getEpLimit(client));
        // Cid goes back to the overworld so the dungeon level is left as it was.
        cid.m_8999_(overworld, 0, 64, 0, 0, 0);
    }

    @Test
    void aMessageFromTheClientIsHandledOnTheServerWithItsSender() {
        // Dev, the first joined player, is the sender the server sees for client messages.
        ServerPlayer first = ClientTestSide.player;
        GozulEntity gozul = BeyondEntities.GOZUL.get().m_20615_(overworld);
        overworld.m_7967_(gozul);
        // The request names the Gozul by UUID; handling it on the server changes its limitation
        // and makes the sender its target.
        BeyondNetwork.toServer(new RequestLimiterPacket(gozul.m_20148_(), ILimiter.Limitation.NO_SKILL));
        assertEquals(3, gozul.getLimitation());
        assertSame(first, gozul.m_5448_());
    }
}

/*
 * Owns the mod's single SimpleChannel and the helpers that send on it. register assigns each
 * packet type an id in call order, pairing it with its encoder, decoder and handler. The helpers
 * send to the server, to every player on the current server one at a time, or to the players
 * tracking an entity plus the entity itself. register must run before any send, and both sides
 * must register the same types in the same order so that the ids match.
 */
package io.github.Talvovo.trbeyond.network;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;
import net.minecraftforge.server.ServerLifecycleHooks;

public class BeyondNetwork {

    /**
     * The protocol string is the mod file's version with its dots removed, so a version x.y.z
     * becomes xyz. Client and server accept each other only when these strings are equal.
     */
    private static final String PROTOCOL_VERSION
            = ModList.get().getModFileById("trbeyond").versionString().replaceAll("\\.", "");
    public static final SimpleChannel INSTANCE
            = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("trbeyond", "main"), () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    public static void register() {
        // Ids start at 1 because ++i increments before use. Inserting or reordering a line shifts
        // the id of every packet after it.
        int i = 0;
        INSTANCE.registerMessage(++i, SyncDungeonCapabilityPacket.class,SyncDungeonCapabilityPacket::toBytes, SyncDungeonCapabilityPacket::new,SyncDungeonCapabilityPacket::handle);
        INSTANCE.registerMessage(++i, SyncEliteMobCapabilityPacket.class,SyncEliteMobCapabilityPacket::toBytes, SyncEliteMobCapabilityPacket::new,SyncEliteMobCapabilityPacket::handle);
        INSTANCE.registerMessage(++i, SyncPlayerCapabilityPacket.class,SyncPlayerCapabilityPacket::toBytes, SyncPlayerCapabilityPacket::new,SyncPlayerCapabilityPacket::handle);
        INSTANCE.registerMessage(++i, SyncBossCapabilityPacket.class, SyncBossCapabilityPacket::toBytes, SyncBossCapabilityPacket::new, SyncBossCapabilityPacket::handle);
        INSTANCE.registerMessage(++i, SummonExamMobPacket.class, SummonExamMobPacket::toBytes, SummonExamMobPacket::new, SummonExamMobPacket::handle);
        INSTANCE.registerMessage(++i, RequestLimiterPacket.class, RequestLimiterPacket::toBytes, RequestLimiterPacket::new, RequestLimiterPacket::handle);
        INSTANCE.registerMessage(++i, KurobeShopPacket.class, KurobeShopPacket::toBytes, KurobeShopPacket::new, KurobeShopPacket::handle);
        INSTANCE.registerMessage(++i, MjollmileCoinPacket.class, MjollmileCoinPacket::toBytes, MjollmileCoinPacket::new, MjollmileCoinPacket::handle);
        INSTANCE.registerMessage(++i, SyncAnimationPacket.class, SyncAnimationPacket::toBytes, SyncAnimationPacket::new, SyncAnimationPacket::handle);
        INSTANCE.registerMessage(++i, ChaosEaterPacket.class, ChaosEaterPacket::toBytes, ChaosEaterPacket::new, ChaosEaterPacket::handle);
        // From here some packets register static encode/decode pairs instead of toBytes and a
        // constructor; either form fits registerMessage's encoder and decoder parameters.
        INSTANCE.registerMessage(++i, RequestTeleportPacket.class, RequestTeleportPacket::encode, RequestTeleportPacket::decode, RequestTeleportPacket::handle);
        INSTANCE.registerMessage(++i, OgreSwordCannonPacket.class, (msg, pb)->msg.toBytes(pb), OgreSwordCannonPacket::new, OgreSwordCannonPacket::handle);
        INSTANCE.registerMessage(++i, VortexCrashPacket.class, (msg, pb) -> msg.toBytes(pb), VortexCrashPacket::new, VortexCrashPacket::handle);
        INSTANCE.registerMessage(++i, KurobeGUIPacket.class, KurobeGUIPacket::encode, KurobeGUIPacket::decode, KurobeGUIPacket::handle);
        INSTANCE.registerMessage(++i, RequestResearcherPaymentPacket.class, RequestResearcherPaymentPacket::encode, RequestResearcherPaymentPacket::decode, RequestResearcherPaymentPacket::handle);
        INSTANCE.registerMessage(++i, ConfigSyncPacket.class, ConfigSyncPacket::encode, ConfigSyncPacket::decode, ConfigSyncPacket::handle);
    }

    public static <T> void toServer(T message) {
        INSTANCE.sendToServer(message);
    }

    public static <T> void toAll(T message) {
        // Reaches the server through ServerLifecycleHooks, so this only works while a server is
        // running. It sends to each listed player's connection in the play-to-client direction.
        for (ServerPlayer player : ServerLifecycleHooks.getCurrentServer().m_6846_().m_11314_()) {
            INSTANCE.sendTo(message, player.f_8906_.f_9742_, NetworkDirection.PLAY_TO_CLIENT);
        }
    }

    public static <MSG> void sendToAllTrackingAndSelf(MSG msg, LivingEntity entity) {
        // TRACKING_ENTITY_AND_SELF reaches the players tracking the entity and, when the entity is
        // itself a player, that player too.
        INSTANCE.send(PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> entity), msg);
    }
}

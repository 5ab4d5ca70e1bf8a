/*
 * Gives every player an object of six boolean flags. It is saved with the player, carried over to
 * the new entity when the player is cloned and copied to that player's client. The capability type
 * is registered on the mod bus, and the nested Forge-bus listener handles attachment, cloning and
 * login. Server code reaches the flags through PLAYER_VARIABLES_CAPABILITY and must call
 * syncPlayerVariables after a change, since login is the only point in this class that sends them.
 * On the client, SyncMessage writes what it carries into the local player's copy.
 */
package io.github.Talvovo.trbeyond.network;

import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.CapabilityManager;
import net.minecraftforge.common.capabilities.CapabilityToken;
import net.minecraftforge.common.capabilities.ICapabilitySerializable;
import net.minecraftforge.common.capabilities.RegisterCapabilitiesEvent;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.network.PacketDistributor;

import org.jetbrains.annotations.NotNull;

/**
 * Per-player first-kill flags of the six bosses, which make each boss's gold coin reward a
 * one-time reward. Attached to every player, saved with it, kept through death and synced to the
 * player's client. The capability is registered here on the mod bus.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.MOD)
public class PlayerVariablesHandler {
    public static final Capability<PlayerVariables> PLAYER_VARIABLES_CAPABILITY = CapabilityManager.get(new CapabilityToken<>() {});

    /**
     * Key under which the flags are stored in each player's saved capability data.
     */
    private static final ResourceLocation ID = new ResourceLocation("trbeyond", "player_variables");

    @SubscribeEvent
    public static void registerCapabilities(RegisterCapabilitiesEvent event) {
        event.register(PlayerVariables.class);
    }

    @Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
    public static class ForgeEvents {
        @SubscribeEvent
        public static void attach(AttachCapabilitiesEvent<Entity> event) {
            // Only players get the flags; each one gets its own Provider and so its own
            // PlayerVariables.
            if (event.getObject() instanceof Player) {
                event.addCapability(ID, new Provider());
            }
        }

        /**
         * Copies the flags to the new player entity, on death as on return from the End.
         */
        @SubscribeEvent
        public static void onPlayerClone(PlayerEvent.Clone event) {
            // The old entity's capabilities are already invalidated by now, so without reviving
            // them the lookup below finds nothing and every flag resets to false.
            event.getOriginal().reviveCaps();
            // Copies through NBT, so the new entity keeps its own instance filled with the same
            // keys used for saving.
            event.getOriginal().getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(oldVariables ->
                    event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(variables ->
                            variables.readNBT(oldVariables.writeNBT())));
            // Invalidates the old entity's capabilities again once the copy is done.
            event.getOriginal().invalidateCaps();
        }

        @SubscribeEvent
        public static void onPlayerLoggedIn(PlayerEvent.PlayerLoggedInEvent event) {
            // Sends the saved flags so the client starts in step with the server.
            event.getEntity().getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(variables -> variables.syncPlayerVariables(event.getEntity()));
        }
    }

    public static class PlayerVariables {
        /**
         * All six start false, which is also what a new player or a missing key gives.
         */
        public boolean KilledSpider = false;
        public boolean KilledCentipede = false;
        public boolean KilledSerpent = false;
        public boolean KilledOgre = false;
        public boolean KilledGozul = false;
        public boolean KilledMezul = false;

        /**
         * Sends the flags to the player's own client; does nothing for other entities or on the
         * client.
         */
        public void syncPlayerVariables(Entity entity) {
            // Only a server-side player has a connection to send on; PacketDistributor.PLAYER
            // limits delivery to that one player.
            if (entity instanceof ServerPlayer player) {
                BeyondNetwork.INSTANCE.send(PacketDistributor.PLAYER.with(() -> player), new SyncMessage(this));
            }
        }

        /**
         * Key names must match readNBT exactly, since both saving and the network message go
         * through this pair.
         */
        public CompoundTag writeNBT() {
            CompoundTag tag = new CompoundTag();
            tag.m_128379_("KilledSpider", KilledSpider);
            tag.m_128379_("KilledCentipede", KilledCentipede);
            tag.m_128379_("KilledSerpent", KilledSerpent);
            tag.m_128379_("KilledOgre", KilledOgre);
            tag.m_128379_("KilledGozul", KilledGozul);
            tag.m_128379_("KilledMezul", KilledMezul);
            return tag;
        }

        /**
         * Missing keys read as false.
         */
        public void readNBT(CompoundTag tag) {
            KilledSpider = tag.m_128471_("KilledSpider");
            KilledCentipede = tag.m_128471_("KilledCentipede");
            KilledSerpent = tag.m_128471_("KilledSerpent");
            KilledOgre = tag.m_128471_("KilledOgre");
            KilledGozul = tag.m_128471_("KilledGozul");
            KilledMezul = tag.m_128471_("KilledMezul");
        }
    }

    /**
     * One instance per player; saving and loading go straight to it.
     */
    private static class Provider implements ICapabilitySerializable<CompoundTag> {
        /**
         * The LazyOptional returns this same instance, so changes made through the capability are
         * what serializeNBT saves.
         */
        private final PlayerVariables variables = new PlayerVariables();
        private final LazyOptional<PlayerVariables> optional = LazyOptional.of(() -> variables);

        @Override
        public @NotNull <T> LazyOptional<T> getCapability(@NotNull Capability<T> cap, @Nullable Direction side) {
            // Any other capability gets an empty optional; the side argument is ignored.
            return cap == PLAYER_VARIABLES_CAPABILITY ? optional.cast() : LazyOptional.empty();
        }

        @Override
        public CompoundTag serializeNBT() {
            return variables.writeNBT();
        }

        @Override
        public void deserializeNBT(CompoundTag nbt) {
            variables.readNBT(nbt);
        }
    }

    /**
     * Server to client: the flags of the receiving player.
     */
    public static class SyncMessage {
        /**
         * The whole flag set travels as one compound tag, so the byte reader and the writer each
         * need only one call.
         */
        private final CompoundTag tag;

        public SyncMessage(PlayerVariables variables) {
            this.tag = variables.writeNBT();
        }

        public SyncMessage(FriendlyByteBuf buf) {
            this.tag = buf.m_130260_();
        }

        public void toBytes(FriendlyByteBuf buf) {
            buf.m_130079_(tag);
        }

        public void handle(Supplier<NetworkEvent.Context> ctx) {
            ctx.get().enqueueWork(() -> {
                // Runs on the client main thread via enqueueWork; when no local player exists yet,
                // the data is dropped.
                if (ctx.get().getDirection().getReceptionSide() == LogicalSide.CLIENT && Minecraft.m_91087_().f_91074_ != null) {
                    Minecraft.m_91087_().f_91074_.getCapability(PLAYER_VARIABLES_CAPABILITY).ifPresent(variables -> variables.readNBT(tag));
                }
            });
            // Marked handled at once; the work itself runs later as the queued task.
            ctx.get().setPacketHandled(true);
        }
    }
}

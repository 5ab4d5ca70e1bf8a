/*
 * Carries a shop purchase from client to server as a page and slot pair, which KurobeShopEnum
 * turns into an item id, a coin type and a cost. On the server, the handler checks that the sender
 * holds enough of the coin item and has a free slot. It then removes the coins, gives the item and
 * completes the a_true_marvel advancement.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.client.screen.KurobeShopEnum;
import io.github.Talvovo.trbeyond.config.ServerConfig;

import java.util.function.Supplier;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.AdvancementProgress;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class KurobeShopPacket {
    int page;
    int slot;

    public KurobeShopPacket(int page,int slot){

        this.page = page;
        this.slot = slot;
    }

    /**
     * Reads page then slot, the same order toBytes writes them; changing one side without the
     * other would misalign the fields.
     */
    public KurobeShopPacket(FriendlyByteBuf buf) {

        this.page = buf.readInt();
        this.slot = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf) {

        buf.writeInt(page);
        buf.writeInt(slot);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx){


        // The work runs on the main server thread, and the sender is null when the packet did not
        // come from a player.
        ctx.get().enqueueWork(()->{
            ServerPlayer serverPlayer = ctx.get().getSender();
            if(serverPlayer== null){
                return;
            }

            // The coin item id joins the configured namespace with the coin type of the chosen
            // shop item. The purchase goes ahead only if the player holds at least the cost and
            // has a free inventory slot.
            if(serverPlayer.m_150109_().m_36063_(new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ServerConfig.INSTANCE.npcConfig.nameSpace.get(), KurobeShopEnum.getCoinType(KurobeShopEnum.getItem(page,slot))))))) {
                if(serverPlayer.m_150109_().m_18947_(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ServerConfig.INSTANCE.npcConfig.nameSpace.get(), KurobeShopEnum.getCoinType(KurobeShopEnum.getItem(page,slot))))) >= KurobeShopEnum.getCost(KurobeShopEnum.getItem(page,slot))&& serverPlayer.m_150109_().m_36062_()!=-1){
                    int coinsToRemove = KurobeShopEnum.getCost(KurobeShopEnum.getItem(page,slot));
                    // Removes coins slot by slot until the cost is paid. With a cost of 5 and
                    // stacks of 3 and 4, the first stack is emptied and the second drops to 2.
                    for (int i=0; i < serverPlayer.m_150109_().m_6643_(); i++) {
                        ItemStack stack = serverPlayer.m_150109_().m_8020_(i);
                        if(stack.m_41720_().equals(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ServerConfig.INSTANCE.npcConfig.nameSpace.get(), KurobeShopEnum.getCoinType(KurobeShopEnum.getItem(page,slot)))))) {
                            int count = Math.min(coinsToRemove, stack.m_41613_());
                            stack.m_41774_(count);
                            coinsToRemove -= count;
                            if (coinsToRemove <= 0) {
                                break;
                            }
                        }
                    }
                    // The bought item is always looked up in the trbeyond namespace, unlike the
                    // coin, which uses the configured one.
                    ItemStack itemToGive = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trbeyond", KurobeShopEnum.getItem(page,slot))));
                    serverPlayer.m_150109_().m_36054_(itemToGive);

                    MinecraftServer server = serverPlayer.m_20194_();
                    if (server != null) {
                        ResourceLocation advId = new ResourceLocation("trbeyond", "a_true_marvel");
                        Advancement advancement = server.m_129889_().m_136041_(advId);
                        if (advancement != null) {
                            AdvancementProgress progress = serverPlayer.m_8960_().m_135996_(advancement);
                            // Awards each criterion listed by the progress, which completes the
                            // advancement for this player on any successful purchase.
                            for (String criterion : progress.m_8219_()) {
                                serverPlayer.m_8960_().m_135988_(advancement, criterion);
                            }
                        }
                    }
                }
            }

        });

        // The packet is marked handled straight away, before the queued work runs.
        ctx.get().setPacketHandled(true);
    }
}

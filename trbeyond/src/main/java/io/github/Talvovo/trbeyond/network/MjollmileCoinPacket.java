/*
 * Exchanges one tier of tensura coins for another in the sending player's inventory, driven by a
 * single int sent from the client. On the server thread the handler maps changeType to a source
 * item, a target item and two counts, and checks that the player holds enough of the source coin.
 * It then removes source coins slot by slot, tops up existing target stacks, and places any
 * remainder in new slots or drops it. Values 1 to 3 break one coin into 100 of the tier below, and
 * values 4 to 6 merge 100 coins into one of the tier above.
 */
package io.github.Talvovo.trbeyond.network;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.network.NetworkEvent;
import net.minecraftforge.registries.ForgeRegistries;

public class MjollmileCoinPacket {

    /**
     * Selects the exchange and is the only data carried. For example, 2 turns one gold coin into
     * 100 silver, and 5 turns 100 silver into one gold.
     */
    int changeType;

    public MjollmileCoinPacket(int changeType) {
        this.changeType = changeType;
    }

    /**
     * Decoding constructor. It reads exactly the one int that toBytes writes, so the two must
     * change together.
     */
    public MjollmileCoinPacket(FriendlyByteBuf buf)
    {
        this.changeType = buf.readInt();
    }

    public void toBytes(FriendlyByteBuf buf)
    {
        buf.writeInt(changeType);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx)
    {
        // The exchange runs inside enqueueWork so that inventory changes happen on the main server
        // thread rather than the network thread.
        ctx.get().enqueueWork(() ->
        {
            ServerPlayer serverPlayer = ctx.get().getSender();

            // getSender is null when no server player sent the packet, and then nothing is
            // exchanged.
            if (serverPlayer == null)
            {
                return;
            }

            Item toCoin = null;

            // Chooses the target coin for each changeType and pairs with the fromCoin switch
            // below; case 3, for example, yields gold here and stellar_gold there.
            switch (changeType)
            {
                case 1:
                    toCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "bronze_coin"));
                    break;
                case 2:
                    toCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "silver_coin"));
                    break;
                case 3:
                    toCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "gold_coin"));
                    break;
                case 4:
                    toCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "silver_coin"));
                    break;
                case 5:
                    toCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "gold_coin"));
                    break;
                case 6:
                    toCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "stellar_gold_coin"));
                    break;
            }

            // 物品转化规则
            Item fromCoin = null;

            switch (changeType)
            {
                case 1:
                    fromCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "silver_coin"));
                    break;
                case 2:
                    fromCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "gold_coin"));
                    break;
                case 3:
                    fromCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "stellar_gold_coin"));
                    break;
                case 4:
                    fromCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "bronze_coin"));
                    break;
                case 5:
                    fromCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "silver_coin"));
                    break;
                case 6:
                    fromCoin = ForgeRegistries.ITEMS.getValue(new ResourceLocation("tensura", "gold_coin"));
                    break;
            }

            // 转化物品数量
            int fromCount = 0;
            int toCount = 0;

            // Break-down types 1 to 3 spend a single coin, while merge types 4 to 6 spend 100.
            switch (changeType)
            {
                case 1:
                case 2:
                case 3:
                    fromCount = 1;
                    break;
                case 4:
                case 5:
                case 6:
                    fromCount = 100;
                    break;
            }

            // Mirrors fromCount, giving 100 coins for types 1 to 3 and one coin for types 4 to 6,
            // so every listed exchange keeps a 1:100 ratio.
            switch (changeType)
            {
                case 1:
                case 2:
                case 3:
                    toCount = 100;
                    break;
                case 4:
                case 5:
                case 6:
                    toCount = 1;
                    break;
            }


            // 检查玩家背包中是否有足够的物品
            if (
                    serverPlayer.m_150109_().m_36063_(new ItemStack(fromCoin)) &&
                            serverPlayer.m_150109_().m_18947_(fromCoin) >= fromCount
            )
            {

                // 从背包中移除指定数量的物品
                int coinsToRemove = fromCount;
                // Takes up to coinsToRemove from each matching slot in order. With 100 to remove
                // and slots holding 64 and 50, the first slot gives 64 and the second gives 36,
                // leaving 14 in it.
                for (int i = 0; i < serverPlayer.m_150109_().m_6643_(); i++)
                {
                    ItemStack stack = serverPlayer.m_150109_().m_8020_(i);
                    if (stack.m_41720_().equals(fromCoin))
                    {
                        int count = Math.min(coinsToRemove, stack.m_41613_());
                        stack.m_41774_(count);
                        coinsToRemove -= count;
                        // Stops once the quota is met so that later matching stacks keep their
                        // coins.
                        if (coinsToRemove <= 0) break;
                    }
                }

                // 将指定数量的物品添加到背包中，尽可能填充现有物品堆
                int coinsToAdd = toCount;
                for (int i = 0; i < serverPlayer.m_150109_().m_6643_(); i++)
                {
                    ItemStack stack = serverPlayer.m_150109_().m_8020_(i);
                    if (stack.m_41720_().equals(toCoin))
                    {
                        // freeSpace is the gap between toCoin.m_41459_() and the slot's
                        // m_41613_(). A slot with no positive gap is skipped.
                        int freeSpace = toCoin.m_41459_() - stack.m_41613_();
                        if (freeSpace > 0)
                        {
                            int countToAdd = Math.min(coinsToAdd, freeSpace);
                            stack.m_41769_(countToAdd);
                            coinsToAdd -= countToAdd;
                            if (coinsToAdd <= 0) break;
                        }
                    }
                }

                // 将剩余的物品添加到新的空余格子中
                while (coinsToAdd > 0)
                {
                    // Each new stack holds at most toCoin.m_41459_() coins. If that is 64 and 96
                    // coins remain, the loop makes a stack of 64 and then one of 32.
                    ItemStack newStack = new ItemStack(toCoin, Math.min(coinsToAdd, toCoin.m_41459_()));
                    int freeSlot = serverPlayer.m_150109_().m_36062_();
                    // A result of -1 sends the stack to m_36176_ instead of a slot. coinsToAdd
                    // drops in both branches, so every coin is either placed or dropped.
                    if (freeSlot != -1)
                    {
                        coinsToAdd -= newStack.m_41613_();
                        serverPlayer.m_150109_().m_6836_(freeSlot, newStack);
                    }
                    else
                    {
                        // 如果没有空余槽位，将剩余的物品掉落
                        coinsToAdd -= newStack.m_41613_(); // 在这里减去已经处理的物品数量
                        serverPlayer.m_36176_(newStack, false);
                    }
                }



            }

                // Printed for every packet that has a sender, whether or not the exchange took
                // place.
                System.out.println("Handling MjollmileCoinPacket with changeType: " + changeType);
        });
        // Marked handled at once, before the queued work has run.
        ctx.get().setPacketHandled(true);
    }
}

/*
 * Lets a player read the location of a structure from the trbeyond "colosseum" structure tag. On
 * the server, the use handler calls findStructure from the player's block position. It then sends
 * the player either the found X and Z or the shared failure message. On the client the use handler
 * only hands the stack back.
 */
package io.github.Talvovo.trbeyond.items.custom;

import com.github.manasmods.tensura.util.TensuraRarity;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import java.util.Iterator;
import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Holder;
import net.minecraft.data.BuiltinRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.levelgen.structure.Structure;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class DungeonMapItem extends Item{
    /**
     * Shared by the use handler and getFailedMessage, so both give out the same component
     * instance.
     */
    private static final Component failedMessage = Component.m_237113_("Whatever this map points to is too far away...");

    public DungeonMapItem() {
        super((new Item.Properties()).m_41491_(BeyondItemGroup.BEYOND_ITEMS).m_41497_(TensuraRarity.UNIQUE).m_41487_(1));
    }

    public void m_7373_(@NotNull ItemStack pStack, @Nullable Level pLevel, List<Component> pTooltipComponents, @NotNull TooltipFlag pIsAdvanced) {
        pTooltipComponents.add(Component.m_237115_("trbeyond.tooltip.dungeon_map").m_130940_(ChatFormatting.DARK_AQUA));
    }

    @Override
    @NotNull
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);
        if (!level.m_5776_() && player instanceof ServerPlayer serverPlayer) {
            ServerLevel serverLevel = (ServerLevel)serverPlayer.m_9236_();
            BlockPos foundPos = findStructure(serverLevel, serverPlayer.m_20183_());
            // Only X and Z are shown, not Y. The null test also guards the format call, which
            // would otherwise read coordinates from a null foundPos.
            serverPlayer.m_213846_(foundPos == null ? failedMessage : Component.m_237113_(String.format("This map shows a large structure located at: X: %s, Z: %s", foundPos.m_123341_(), foundPos.m_123343_())));
        }

        // The stack comes back unchanged on both sides, and nothing is consumed.
        return InteractionResultHolder.m_19090_(stack);
    }

    /**
     * Walks the structures in the trbeyond:colosseum tag in registry iteration order and returns
     * the first position m_215011_ finds for any of them. The result is therefore the first hit
     * rather than the nearest of all tagged structures. Returns null when the tag is empty or no
     * search succeeds.
     */
    public static BlockPos findStructure(ServerLevel level, BlockPos pos) {
        ResourceLocation tagLocation = new ResourceLocation("trbeyond", "colosseum");
        TagKey<Structure> structureTag = TagKey.m_203882_(BuiltinRegistries.f_235988_.m_123023_(), tagLocation);
        Iterable<Holder<Structure>> holders = level.m_5962_().m_175515_(BuiltinRegistries.f_235988_.m_123023_()).m_206058_((TagKey)structureTag);
        Iterator<Holder<Structure>> iterator = holders.iterator();

        while(iterator.hasNext()) {
            Holder<Structure> holder = iterator.next();
            // Holders without a resource key are skipped, because the per-structure tag below is
            // built from that key.
            if (holder.m_203543_().isPresent()) {
                TagKey<Structure> key = TagKey.m_203882_(BuiltinRegistries.f_235988_.m_123023_(), ((ResourceKey)holder.m_203543_().get()).m_135782_());
                BlockPos foundPos = level.m_215011_(key, pos, 10000, false);
                if (foundPos != null) {
                    return foundPos;
                }
            }
        }

        return null;
    }

    public static Component getFailedMessage() {
        return failedMessage;
    }
}

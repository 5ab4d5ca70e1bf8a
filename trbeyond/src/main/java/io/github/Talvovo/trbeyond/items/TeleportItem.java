/*
 * Handles use of the item by checking three guards in order before teleporting. A dead player
 * falls back to Item's default, a true level.m_5776_() returns early, and a player failing the
 * m_20159_, m_20160_ or m_6072_ checks falls back again. Only then does it look up the destination
 * level and move the player there at fixed coordinates, keeping their rotation.
 */
package io.github.Talvovo.trbeyond.items;

import com.github.manasmods.tensura.ability.SkillHelper;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * Item that moves the player into or out of BeyondDungeon.DUNGEON_LEVEL_KEY when used on the server.
 */
public class TeleportItem extends Item {

    public TeleportItem(Properties props) {
        super(props);
    }

    @Override
    public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
        ItemStack stack = player.m_21120_(hand);

        if (!player.m_6084_()) {
            return super.m_7203_(level, player, hand);
        }

        if (level.m_5776_()) {
            // When m_5776_ is true the method stops here, so everything below runs only when it is
            // false.
            return InteractionResultHolder.m_19092_(stack, level.m_5776_());
        }

        if (player.m_20159_() || player.m_20160_() || !player.m_6072_()) {
            return super.m_7203_(level, player, hand);
        }

        ResourceKey<Level> destination = getDestination(player);
        ServerLevel serverWorld = player.m_20193_().m_7654_().m_129880_(destination);
        // The warning is logged on every use that gets this far, printing true or false.
        TRBeyond.getLogger().warn("Destination level is null: {}", serverWorld == null);

        if (serverWorld == null) {
            return super.m_7203_(level, player, hand);
        }
        // Both directions land at 8.5, 117, -7.5, keeping the player's m_146908_ and m_146909_
        // values.
        SkillHelper.moveAcrossDimensionTo(player, 8.5, 117, -7.5, player.m_146908_(), player.m_146909_(), serverWorld);
        return InteractionResultHolder.m_19092_(stack, level.m_5776_());
    }

    private static ResourceKey<Level> getDestination(Player player) {
        // Keys are compared by their m_135782_ location only. If the current level matches the
        // dungeon's location the player goes to Level.f_46428_, and from any other level they go
        // to the dungeon.
        return player.m_20193_().m_46472_().m_135782_().equals(BeyondDungeon.DUNGEON_LEVEL_KEY.m_135782_())
                ? Level.f_46428_
                : BeyondDungeon.DUNGEON_LEVEL_KEY;
    }

}

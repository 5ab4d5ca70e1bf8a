/*
 * Limits how close Lanthorn blocks can be placed. When one is placed, it checks the other 24
 * positions of the 5x5 square at the same height. If any of them already holds a Lanthorn, it
 * cancels the placement and tells the placing player why.
 */
package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.block.LanthornBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.FORGE)
public class LanthornPlacementHandler {

    @SubscribeEvent
    public static void onBlockPlace(BlockEvent.EntityPlaceEvent event) {
        BlockState placedState = event.getPlacedBlock();

        if (placedState.m_60734_() instanceof LanthornBlock) {
            BlockPos pos = event.getPos();
            // The cast assumes the event's level is a full Level; it is only used here to read
            // block states.
            Level world = (Level) event.getLevel();

            // Check all blocks around the target position
            for (BlockPos checkPos : BlockPos.m_121940_(pos.m_7918_(-2, 0, -2), pos.m_7918_(2, 0, 2))) {
                // The placed position is skipped because it already holds the new Lanthorn and
                // would always match.
                if (!checkPos.equals(pos)) {
                    BlockState nearbyState = world.m_8055_(checkPos);
                    if (nearbyState.m_60734_() instanceof LanthornBlock) {
                        // Placements by non-player entities are still canceled, just without the
                        // message.
                        if (event.getEntity() instanceof Player) {
                            ((Player) event.getEntity()).m_5661_(
                                    Component.m_237115_("You cannot place another lantern in this area."), true);
                        }
                        // Returning after the first match avoids repeating the message when
                        // several Lanthorns are nearby.
                        event.setCanceled(true);
                        return;
                    }
                }
            }
        }
    }
}

/*
 * Each server tick, after its work is done, the handler looks up the dungeon level and checks
 * every entity in it. Any owned tamable animal that has fallen below the world is moved to the
 * lobby position kept in the dungeon save data.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.TamableAnimal;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.server.ServerLifecycleHooks;

@Mod.EventBusSubscriber
public class onServerTickProcedure {

    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Forge fires this event at both START and END of every tick, so handling only END runs
        // the body once per tick.
        if (event.phase != TickEvent.Phase.END) return;

        MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
        // The lookup can give null, for example when the dungeon level is not loaded, and then the
        // handler stops.
        ServerLevel dungeonLevel = server.m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);
        if(dungeonLevel == null) {
            return;
        }
        dungeonLevel.m_8583_().forEach(entity -> {
            // This check depends on the level rather than the entity, so it gives the same answer
            // for every entity; the comparison is by reference.
            if (dungeonLevel.m_220362_() != BeyondDungeon.DUNGEON_DIM_TYPE_KEY) return;
            // The lobby position is read again for each entity, from the save data reached through
            // the dungeon level.
            BlockPos position = DungeonSaveData.getOverworld(dungeonLevel).getLobbyPos();

            // Owned pets that fall below the world are brought back to the lobby
            if(entity instanceof TamableAnimal tameable){
                // Only animals whose m_21826_ result is non-null are moved; others are left where
                // they are.
                if(tameable.m_21826_() != null){
                    // The comparison is strict, so an animal exactly at the limit stays put.
                    if(tameable.m_146904_() < tameable.m_9236_().m_141937_()){
                        tameable.m_183634_();
                        tameable.m_6021_(position.m_123341_(), position.m_123342_(), position.m_123343_());
                    }

                }
            }
        });
    }
}

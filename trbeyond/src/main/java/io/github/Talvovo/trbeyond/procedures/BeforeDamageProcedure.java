/*
 * Forge delivers each LivingHurtEvent to onEntityAttacked, which passes the hurt entity, its
 * level, the damage source and the source's m_7639_ entity on to execute. execute handles two
 * separate cases. When a player hits a GozulEntity, it starts a defense animation and sets a
 * "block" flag, and both are reset later through TRBeyond.queueServerWork. When a ServerPlayer in
 * the BeyondDungeon level is hurt by DamageSource.f_19317_, it moves the player to the lobby
 * position stored in the overworld's DungeonSaveData and may cancel the damage.
 */
package io.github.Talvovo.trbeyond.procedures;

import io.github.Talvovo.trbeyond.TRBeyond;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.network.worldgen.DungeonSaveData;
import io.github.Talvovo.trbeyond.network.worldgen.dimension.BeyondDungeon;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraftforge.event.entity.living.LivingHurtEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber
public class BeforeDamageProcedure {

    @SubscribeEvent
    public static void onEntityAttacked(LivingHurtEvent event) {
        // Returns before any entity field is read when the event or its entity is absent.
        if (event == null || event.getEntity() == null) return;

        execute(event,
                event.getEntity().f_19853_,
                event.getEntity(),
                event.getSource().m_7639_(),
                event.getSource());
    }

    private static void execute(@Nullable Event event, LevelAccessor world,
                                Entity entity, Entity sourceEntity,
                                DamageSource source) {
        if (entity == null) return;

        // Gozul defense animation
        if (entity instanceof GozulEntity gozul && sourceEntity instanceof Player) {
            // The "empty" check stops a hit that lands during the defense animation, or any other
            // animation, from restarting the cycle and queueing a second reset.
            if ("empty".equals(gozul.animationprocedure)) {
                gozul.setAnimation("defense_animation");
                entity.getPersistentData().m_128379_("block", true);

                // After 20 ticks the animation and the "block" flag are reset together, so the
                // flag is only true while the defense animation is showing.
                TRBeyond.queueServerWork(20, () -> {
                    gozul.setAnimation("empty");
                    entity.getPersistentData().m_128379_("block", false);
                });
            }
        }

        // Fall damage in the dungeon → return to lobby
        if (source == DamageSource.f_19317_ && entity instanceof ServerPlayer player
                && player.m_9236_().m_46472_() == BeyondDungeon.DUNGEON_LEVEL_KEY) {

            // The overworld is looked up only to read DungeonSaveData, which is kept there; the
            // player is teleported within the dungeon level itself.
            ServerLevel overworld = player.f_8924_.m_129880_(Level.f_46428_);
            ServerLevel dungeon = player.m_20193_().m_7654_().m_129880_(BeyondDungeon.DUNGEON_LEVEL_KEY);

            // Without the overworld the save data cannot be read, so the method returns and the
            // damage is not cancelled.
            if (overworld == null) {
                System.out.println("[TRBeyond] Overworld not loaded. Teleport failed.");
                return;
            }

            DungeonSaveData data = DungeonSaveData.getOverworld(overworld);
            BlockPos lobby = data.getLobbyPos();

            // BlockPos.f_121853_ counts as unset, the same as null; in both cases the player stays
            // put and takes the damage.
            if (lobby == null || lobby.equals(BlockPos.f_121853_)) {
                System.out.println("[TRBeyond] Lobby position not set. Teleport canceled.");
                return;
            }

            System.out.println("[TRBeyond] Teleporting to lobby at: " + lobby.m_123344_());
            // Adding 0.5 to x and z centres the player on the lobby block; y is used as stored,
            // and the player's two current rotation values are passed through unchanged.
            player.m_8999_(dungeon, lobby.m_123341_() + 0.5,
                    lobby.m_123342_(),
                    lobby.m_123343_() + 0.5,
                    player.m_146908_(),
                    player.m_146909_());
            // The rescued player takes no void damage; /kill, which hurts with the same source at
            // Float.MAX_VALUE, still kills.
            if (event instanceof LivingHurtEvent hurt && hurt.getAmount() < Float.MAX_VALUE) {
                event.setCanceled(true);
            }
        }
    }
}

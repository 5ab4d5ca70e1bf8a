/*
 * Applies capability data received from the server to entities in the client's world, looking each
 * one up by its network id. Both methods do nothing when no world is loaded or the id does not
 * resolve to the expected entity type.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.capability.dungeon.DungeonCapability;
import io.github.Talvovo.trbeyond.capability.player.BeyondPlayerCapability;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

class ClientAccess {
    /**
     * Fetched once when the class loads, so this class must only be touched on the client.
     */
    static final Minecraft minecraft = Minecraft.m_91087_();

    static void updateDungeonCapability(int entityId, CompoundTag tag) {
        if (minecraft.f_91073_ == null) {
            return;
        }
        Entity entity = minecraft.f_91073_.m_6815_(entityId);
        if (entity instanceof LivingEntity living) {

            DungeonCapability.getFrom(living).ifPresent(data -> data.deserializeNBT(tag));
        }
    }

    static void updatePlayerCapability(int entityId, CompoundTag tag) {

        if (minecraft.f_91073_ == null) return;
        Entity entity = minecraft.f_91073_.m_6815_(entityId);
        if (entity instanceof Player player) {

            BeyondPlayerCapability.getFrom(player).ifPresent(data -> {
                data.deserializeNBT(tag);
            });
            player.m_6210_();
        }
    }

}

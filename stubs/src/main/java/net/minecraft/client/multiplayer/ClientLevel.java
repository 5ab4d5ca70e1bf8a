// Stand-in for Minecraft's ClientLevel: the client's copy of a level (a plain Level on the client side).
package net.minecraft.client.multiplayer;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class ClientLevel extends Level {
    public ClientLevel(ResourceKey<Level> dimension) {
        super(dimension, true);
    }

    /** getServer: none on the client */
    @Override
    public MinecraftServer m_7654_() {
        return null;
    }

    /** players */
    @Override
    public List<AbstractClientPlayer> m_6907_() {
        List<AbstractClientPlayer> players = new ArrayList<>();
        for (Entity entity : entities.values()) {
            if (entity instanceof AbstractClientPlayer player) players.add(player);
        }
        return players;
    }

    /** getEntity by network id */
    public Entity m_6815_(int id) {
        for (Entity entity : entities.values()) {
            if (entity.m_19879_() == id) return entity;
        }
        return null;
    }
}

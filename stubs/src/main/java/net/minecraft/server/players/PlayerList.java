// Stand-in for Minecraft's PlayerList: the joined players and the operators.
package net.minecraft.server.players;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.level.ServerPlayer;

import java.util.*;

public class PlayerList {
    private final List<ServerPlayer> players = new ArrayList<>();
    private final Map<UUID, Integer> ops = new HashMap<>();

    /** getPlayers */
    public List<ServerPlayer> m_11314_() {
        return players;
    }

    /** getPlayer */
    public ServerPlayer m_11259_(UUID id) {
        return players.stream().filter(p -> p.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** getPlayerByName */
    public ServerPlayer m_11255_(String name) {
        return players.stream().filter(p -> p.m_36316_().getName().equalsIgnoreCase(name)).findFirst().orElse(null);
    }

    /** op: with the given permission level */
    public void m_5749_(GameProfile profile, int level) {
        ops.put(profile.getId(), level);
    }

    /** deop */
    public void m_5750_(GameProfile profile) {
        ops.remove(profile.getId());
    }

    /** isOp */
    public boolean m_11303_(GameProfile profile) {
        return ops.containsKey(profile.getId());
    }

    /**
     * respawn: the player (dead, or leaving the End) is replaced by a new player object with the same profile and id at
     * the overworld spawn; the new one copies from the old through PlayerEvent.Clone (wasDeath unless keepEverything),
     * joins the level, and PlayerRespawnEvent fires.
     */
    public ServerPlayer m_11236_(ServerPlayer old, boolean keepEverything) {
        players.remove(old);
        old.m_142687_(net.minecraft.world.entity.Entity.RemovalReason.DISCARDED);
        // This stub always respawns at the overworld spawn, while Minecraft respawns at a set bed
        // or anchor, in that dimension.
        net.minecraft.server.level.ServerLevel level = old.f_8924_.m_129783_();
        ServerPlayer player = new ServerPlayer(old.f_8924_, level, old.m_36316_());
        player.m_20234_(old.m_19879_());
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.Clone(player, old, !keepEverything));
        players.add(player);
        level.m_7967_(player);
        net.minecraftforge.common.MinecraftForge.EVENT_BUS.post(new net.minecraftforge.event.entity.player.PlayerEvent.PlayerRespawnEvent(player, keepEverything));
        return player;
    }

    /** The permission level of a player: its op level, else 0. */
    public int permissionLevel(GameProfile profile) {
        return ops.getOrDefault(profile.getId(), 0);
    }
}

// Stand-in for Minecraft's CommandSourceStack: who runs a command, where, and with what permission level.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import com.mojang.brigadier.exceptions.SimpleCommandExceptionType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec3;

public class CommandSourceStack {
    public static final SimpleCommandExceptionType f_81286_ = new SimpleCommandExceptionType(Component.m_237115_("permissions.requires.player"));
    private final CommandSource source;
    private final Vec3 position;
    private final ServerLevel level;
    private final int permissionLevel;
    private final String textName;
    private final MinecraftServer server;
    private final Entity entity;

    public CommandSourceStack(CommandSource source, Vec3 position, ServerLevel level, int permissionLevel, String textName, MinecraftServer server, Entity entity) {
        this.source = source;
        this.position = position;
        this.level = level;
        this.permissionLevel = permissionLevel;
        this.textName = textName;
        this.server = server;
        this.entity = entity;
    }

    /** hasPermission */
    public boolean m_6761_(int level) {
        return permissionLevel >= level;
    }

    /** getLevel */
    public ServerLevel m_81372_() {
        return level;
    }

    /** getServer */
    public MinecraftServer m_81377_() {
        return server;
    }

    /** getEntity */
    public Entity m_81373_() {
        return entity;
    }

    /** getPlayer: null when the source is not a player */
    public ServerPlayer m_230896_() {
        return entity instanceof ServerPlayer player ? player : null;
    }

    /** getPlayerOrException */
    public ServerPlayer m_81375_() throws CommandSyntaxException {
        if (entity instanceof ServerPlayer player) return player;
        throw f_81286_.create();
    }

    /** getPosition */
    public Vec3 m_81371_() {
        return position;
    }

    /** getTextName */
    public String m_81368_() {
        return textName;
    }

    /** sendSuccess: to the source, and to the server's operators when broadcastToAdmins */
    public void m_81354_(Component message, boolean broadcastToAdmins) {
        // The message always reaches the source here; Minecraft skips it for a silent source or
        // one that does not accept success output, and checks the sendCommandFeedback rule before
        // telling operators.
        source.m_213846_(message);
        if (broadcastToAdmins) {
            for (ServerPlayer op : server.m_6846_().m_11314_()) {
                if (op != source && server.m_6846_().m_11303_(op.m_36316_())) {
                    op.m_213846_(Component.m_237110_("chat.type.admin", textName, message));
                }
            }
        }
    }

    /** sendFailure */
    public void m_81352_(Component message) {
        // Minecraft styles the failure red and skips silent sources; this stub marks it with a
        // plain text prefix instead.
        source.m_213846_(Component.m_237113_("[error] ").m_7220_(message));
    }
}

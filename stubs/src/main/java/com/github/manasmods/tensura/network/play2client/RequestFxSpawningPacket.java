// Stand-in for tensura's RequestFxSpawningPacket: asks clients to show a tensura effect at a position or on an
// entity, offset by (x, y, z). Clients draw nothing here, so handling only acknowledges it.
package com.github.manasmods.tensura.network.play2client;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkEvent;

import java.util.function.Supplier;

public class RequestFxSpawningPacket {
    private final ResourceLocation fx;
    private final BlockPos pos;
    private final int entityId;
    private final double x;
    private final double y;
    private final double z;
    private final int duration;
    private final boolean follow;

    /** An effect at a block position, shown for the duration (0: the effect's own). */
    public RequestFxSpawningPacket(ResourceLocation fx, BlockPos pos, double x, double y, double z, int duration, boolean follow) {
        this(fx, pos, -1, x, y, z, duration, follow);
    }

    /** An effect on the entity with the id. */
    public RequestFxSpawningPacket(ResourceLocation fx, int entityId, double x, double y, double z, boolean follow) {
        this(fx, BlockPos.f_121853_, entityId, x, y, z, 0, follow);
    }

    private RequestFxSpawningPacket(ResourceLocation fx, BlockPos pos, int entityId, double x, double y, double z, int duration, boolean follow) {
        this.fx = fx;
        this.pos = pos;
        this.entityId = entityId;
        this.x = x;
        this.y = y;
        this.z = z;
        this.duration = duration;
        this.follow = follow;
    }

    public RequestFxSpawningPacket(FriendlyByteBuf buf) {
        this(buf.m_130281_(), buf.m_130135_(), buf.readInt(), buf.unwrap().readDouble(), buf.unwrap().readDouble(), buf.unwrap().readDouble(), buf.readInt(), buf.readBoolean());
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.m_130085_(fx);
        buf.m_130064_(pos);
        buf.writeInt(entityId);
        buf.unwrap().writeDouble(x).writeDouble(y).writeDouble(z);
        buf.writeInt(duration);
        buf.writeBoolean(follow);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().setPacketHandled(true);
    }
}

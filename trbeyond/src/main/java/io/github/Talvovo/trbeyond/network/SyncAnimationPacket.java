/*
 * Relays weapon animation starts and stops between players. A packet reaching the server is
 * rebuilt from its three fields and sent out with BeyondNetwork.toAll. A packet reaching a client
 * plays or stops the animation on the identified player's held AnimatedEffectWeapon. The name
 * "default" stands for the weapon's unnamed animation, and the shorter constructors fill in
 * "default" or true for any value left out.
 */
package io.github.Talvovo.trbeyond.network;

import io.github.Talvovo.trbeyond.items.effects.AnimatedEffectWeapon;

import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.item.Item;
import net.minecraftforge.fml.LogicalSide;
import net.minecraftforge.network.NetworkEvent;

public class SyncAnimationPacket {
    int playerId;
    String animationName;
    boolean playAnimation;

    public SyncAnimationPacket(int playerId, String animationName) {
        this.playerId = playerId;
        this.animationName = animationName;
        this.playAnimation = true;
    }

    public SyncAnimationPacket(int playerId, boolean playAnimation) {
        this.playerId = playerId;
        this.animationName = "default";
        this.playAnimation = playAnimation;
    }

    public SyncAnimationPacket(int playerId, String animationName, boolean playAnimation) {
        this.playerId = playerId;
        this.animationName = animationName;
        this.playAnimation = playAnimation;
    }

    public SyncAnimationPacket(int playerId) {
        this.playerId = playerId;
        this.animationName = "default";
        this.playAnimation = true;
    }

    /**
     * Reads the int, string and boolean in the same order that toBytes writes them, so the two
     * must stay aligned.
     */
    public SyncAnimationPacket(FriendlyByteBuf buf) {
        this.playerId = buf.readInt();
        this.animationName = buf.m_130277_();
        this.playAnimation = buf.readBoolean();
    }

    public void toBytes(FriendlyByteBuf buf) {
        buf.writeInt(playerId);
        buf.m_130070_(animationName);
        buf.writeBoolean(playAnimation);
    }

    public void handle(Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            // The reception side decides the role: client copies animate the player, and any other
            // side forwards the packet to all clients.
            if (ctx.get().getDirection().getReceptionSide() == LogicalSide.CLIENT) {
                AbstractClientPlayer player = (AbstractClientPlayer) Minecraft.m_91087_().f_91073_.m_6815_(playerId);
                // A player id unknown to the client's level, or a held item that is not an
                // AnimatedEffectWeapon, is ignored.
                if (player != null) {
                    Item heldItem = player.m_21205_().m_41720_();
                    if (heldItem instanceof AnimatedEffectWeapon weapon) {
                        if (playAnimation) {
                            // An explicit name of "default" also takes this path and calls the
                            // overload without a name.
                            if (animationName.equals("default")) {
                                weapon.playAnimationClientOnly(player);
                            } else {
                                weapon.playAnimationClientOnly(player, animationName);
                            }
                        } else {
                            weapon.stopAnimationClientOnly(player);
                        }
                    }
                }
            } else {
                BeyondNetwork.toAll(new SyncAnimationPacket(playerId, animationName, playAnimation));
            }
        });
        ctx.get().setPacketHandled(true);
    }

}

// Stand-in for tensura's TensuraNetwork: tensura's channel with the packets this project sends on it.
package com.github.manasmods.tensura.network;

import com.github.manasmods.tensura.network.play2client.RequestFxSpawningPacket;
import com.github.manasmods.tensura.network.play2client.RequestTotemDisplayPacket;
import com.github.manasmods.tensura.network.play2server.skill.RequestResearcherEnchantmentPacket;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class TensuraNetwork {
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel INSTANCE = NetworkRegistry.newSimpleChannel(new ResourceLocation("tensura", "main"),
            () -> PROTOCOL_VERSION, PROTOCOL_VERSION::equals, PROTOCOL_VERSION::equals);

    static {
        // Only these three packets are registered, with ids 0, 1 and 2, while tensura's own
        // channel carries many more packets.
        int i = 0;
        INSTANCE.registerMessage(i++, RequestFxSpawningPacket.class, RequestFxSpawningPacket::toBytes, RequestFxSpawningPacket::new, RequestFxSpawningPacket::handle);
        INSTANCE.registerMessage(i++, RequestTotemDisplayPacket.class, RequestTotemDisplayPacket::toBytes, RequestTotemDisplayPacket::new, RequestTotemDisplayPacket::handle);
        INSTANCE.registerMessage(i, RequestResearcherEnchantmentPacket.class, RequestResearcherEnchantmentPacket::toBytes, RequestResearcherEnchantmentPacket::new, RequestResearcherEnchantmentPacket::handle);
    }
}

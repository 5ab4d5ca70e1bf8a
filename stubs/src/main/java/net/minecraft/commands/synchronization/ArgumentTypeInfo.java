// Stand-in for Minecraft's ArgumentTypeInfo: how an argument type is written to the network and to JSON, and
// rebuilt from a template.
package net.minecraft.commands.synchronization;

import com.google.gson.JsonObject;
import com.mojang.brigadier.arguments.ArgumentType;
import net.minecraft.commands.CommandBuildContext;
import net.minecraft.network.FriendlyByteBuf;

public interface ArgumentTypeInfo<A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>> {
    /** serializeToNetwork */
    void m_214155_(T template, FriendlyByteBuf buffer);

    /** deserializeFromNetwork */
    T m_213618_(FriendlyByteBuf buffer);

    /** serializeToJson */
    void m_213719_(T template, JsonObject json);

    /** unpack */
    T m_214163_(A argument);

    interface Template<A extends ArgumentType<?>> {
        /** instantiate */
        A m_213879_(CommandBuildContext context);

        /** type */
        ArgumentTypeInfo<A, ?> m_213709_();
    }
}

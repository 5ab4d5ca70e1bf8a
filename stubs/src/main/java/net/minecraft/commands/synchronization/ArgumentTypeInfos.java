// Stand-in for Minecraft's ArgumentTypeInfos: the argument type infos by argument class.
package net.minecraft.commands.synchronization;

import com.mojang.brigadier.arguments.ArgumentType;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ArgumentTypeInfos {
    private static final Map<Class<?>, ArgumentTypeInfo<?, ?>> BY_CLASS = new ConcurrentHashMap<>();

    /** Forge's registerByClass: remembers the info for the argument class and returns it. */
    public static synchronized <A extends ArgumentType<?>, T extends ArgumentTypeInfo.Template<A>, I extends ArgumentTypeInfo<A, T>> I registerByClass(Class<A> argumentClass, I info) {
        if (BY_CLASS.containsKey(argumentClass)) throw new IllegalArgumentException("Class " + argumentClass.getName() + " already has a serializer!");
        BY_CLASS.put(argumentClass, info);
        return info;
    }
}

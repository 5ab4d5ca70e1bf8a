// Stand-in for Minecraft's Util: only the helpers this project calls.
package net.minecraft;

import java.util.function.Supplier;

public class Util {
    /** make: the value of the supplier (used to build a value inline) */
    public static <T> T m_137537_(Supplier<T> factory) {
        return factory.get();
    }
}

// Stand-in for Forge's CapabilityToken: an anonymous subclass keeps the capability's type argument.
package net.minecraftforge.common.capabilities;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class CapabilityToken<T> {
    protected CapabilityToken() {
    }

    /** The name of the type argument, e.g. io.github...IDungeonCapability. */
    final String getType() {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String name = type.getTypeName();
        int generic = name.indexOf('<');
        return generic < 0 ? name : name.substring(0, generic);
    }
}

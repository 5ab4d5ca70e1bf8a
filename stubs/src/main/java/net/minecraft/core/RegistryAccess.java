// Stand-in for Minecraft's RegistryAccess: the game's registries by key.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraftforge.registries.RegistryManager;

public interface RegistryAccess {
    /** The one access of the stand-in host: every registry of RegistryManager. */
    RegistryAccess ALL = new RegistryAccess() { };

    /** registryOrThrow */
    default <E> Registry<E> m_175515_(ResourceKey<? extends Registry<? extends E>> key) {
        @SuppressWarnings("unchecked")
        ResourceKey<? extends Registry<E>> k = (ResourceKey<? extends Registry<E>>) key;
        return RegistryManager.get(k);
    }
}

/*
 * Holds the mod namespace and a helper that builds resource locations inside it.
 */
package io.github.Talvovo.trbeyond;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;

public class Database {
    public static final String MOD_ID = "trbeyond";

    @Contract("_ -> new")
    public static @NotNull ResourceLocation rl(String id) {
        return new ResourceLocation(Database.MOD_ID, id);
    }
}

// Stand-in for Minecraft's Heightmap: only the heightmap types.
package net.minecraft.world.level.levelgen;

import com.mojang.serialization.Codec;

import java.util.Arrays;

public class Heightmap {
    /**
     * Unlike Minecraft's enum, these constants carry no usage or block predicate.
     */
    public enum Types {
        WORLD_SURFACE_WG, WORLD_SURFACE, OCEAN_FLOOR_WG, OCEAN_FLOOR, MOTION_BLOCKING, MOTION_BLOCKING_NO_LEAVES;

        public static final Codec<Types> f_64274_ = Codec.STRING.comapFlatMap(
                name -> Arrays.stream(values()).filter(t -> t.name().equals(name)).findFirst()
                        .map(com.mojang.serialization.DataResult::success)
                        .orElseGet(() -> com.mojang.serialization.DataResult.error("Unknown heightmap type: " + name)),
                Types::name);
    }
}

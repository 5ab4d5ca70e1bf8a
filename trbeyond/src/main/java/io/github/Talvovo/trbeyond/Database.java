/*
 * Holds the mod id and five shared DungeonStructureSet instances, one per ten-floor band, and maps
 * a floor number to its band; rl builds resource locations in the mod's namespace.
 */
package io.github.Talvovo.trbeyond;

import io.github.Talvovo.trbeyond.network.worldgen.portal.DungeonStructureSet;

import net.minecraft.resources.ResourceLocation;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class Database {
    public static final String MOD_ID = "trbeyond";
    public static final DungeonStructureSet
            F1_10 = DungeonStructureSet.newSet(),
            F11_20 = DungeonStructureSet.newSet(),
            F21_30 = DungeonStructureSet.newSet(),
            F31_40 = DungeonStructureSet.newSet(),
            F41_50 = DungeonStructureSet.newSet();

    @Nullable
    public static DungeonStructureSet getByFloor(int floor) {
        // Bands are tested in ascending order, so each bound is exclusive: floor 10 gives F1_10,
        // floor 11 gives F11_20, and zero or negative floors also land in F1_10.
        if (floor < 11) {
            return F1_10;
        } else if (floor < 21) {
            return F11_20;
        } else if (floor < 31) {
            return F21_30;
        } else if (floor < 41) {
            return F31_40;
        } else if (floor < 51) {
            return F41_50;
        }
        // Floor 51 and above match no band.
        return null;
    }

    @NotNull
    public static ResourceLocation rl(String s) {
        return new ResourceLocation(MOD_ID, s);
    }
}

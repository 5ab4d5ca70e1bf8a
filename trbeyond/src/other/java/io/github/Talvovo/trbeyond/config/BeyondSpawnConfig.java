/*
 * Defines a single config entry, the boss respawn time in whole minutes bounded 1 to 60, inside
 * its own section, so its full key path is bossRespawnTime.bossRespawnTime.
 */
package io.github.Talvovo.trbeyond.config;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.common.ForgeConfigSpec.Builder;
import net.minecraftforge.common.ForgeConfigSpec.DoubleValue;
import net.minecraftforge.common.ForgeConfigSpec.IntValue;

public class BeyondSpawnConfig {

    public final IntValue bossRespawnTime;

    public BeyondSpawnConfig(ForgeConfigSpec.Builder builder) {

        builder.push("bossRespawnTime");
        this.bossRespawnTime = builder.comment("Time in minutes for the bosses to respawn. Default: 10 min, Min: 1, Max: 60")
                .defineInRange("bossRespawnTime", 10, 1, 60);
        builder.pop();
    }

    /**
     * Defines a double entry bounded 0 to 100, with the given default and comment, under whatever
     * section the builder currently has pushed.
     */
    private DoubleValue configureSpawnChance(Builder builder, String name, double defaultValue, String comment) {
        return builder.comment(comment)
                .defineInRange(name, defaultValue, 0.0, 100.0);
    }
}

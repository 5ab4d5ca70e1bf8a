/*
 * Registers two spawn-chance values, each in its own config section and each built by one helper
 * that attaches the entry comment and limits the value to 0.0 through 100.0.
 */
package io.github.Talvovo.trbeyond.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class BeyondSpawnConfig {

    // Variables for chances
    public final ForgeConfigSpec.DoubleValue dungeonDominatorsChance;
    public final ForgeConfigSpec.DoubleValue otherworldersChance;

    /**
     * Every push is matched by a pop right after its entry, so the two sections stay siblings;
     * dropping a pop would nest the next section inside the previous one.
     */
    public BeyondSpawnConfig(ForgeConfigSpec.Builder builder) {
        // Dungeon Dominators Chances
        builder.push("dungeonDominators");
        dungeonDominatorsChance = configureSpawnChance(builder, "dungeonDominatorsChance", 0.01, "Chance for Dungeon Dominators to spawn (0.01 = 0.01% chance)");
        builder.pop();

        // Otherworlders Chances
        builder.push("otherworlders");
        otherworldersChance = configureSpawnChance(builder, "otherworldersChance", 0.01, "Chance for Otherworlders to spawn (0.01 = 0.01% chance)");
        builder.pop();
    }

    // Helper method to reduce code duplication
    private ForgeConfigSpec.DoubleValue configureSpawnChance(ForgeConfigSpec.Builder builder, String name, double defaultValue, String comment) {
        return builder
                .comment(comment)
                .defineInRange(name, defaultValue, 0.0, 100.0);
    }
}

/*
 * Declares dungeon settings: a colosseum generation switch, five trap and room chances, three
 * minute-based cooldowns, a player cap and an entry cooldown in ticks. Each group or single
 * setting gets its own pushed section, so a single setting's key path repeats its section name,
 * such as chestCooldown.chestCooldown.
 */
package io.github.Talvovo.trbeyond.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class DungeonConfig {

    // Variables for generation
    public final ForgeConfigSpec.BooleanValue generateColosseum;

    // Variables for dungeon traps
    public final ForgeConfigSpec.IntValue thinHallwayTrapChance;
    /**
     * The five chance entries are whole numbers from 0 to 100, matching a percentage scale.
     */
    public final ForgeConfigSpec.IntValue longThinHallwayTrapChance;
    public final ForgeConfigSpec.IntValue hallwayEndTrapChance;
    public final ForgeConfigSpec.IntValue emptyEndRoomChance;
    public final ForgeConfigSpec.IntValue endRoomTrapChance;

    /**
     * Chest cooldown, chest loot time and shrine cooldown each allow 0 to 1440 minutes, that is up
     * to 24 hours, with a default of 30.
     */
    public final ForgeConfigSpec.IntValue chestCooldown;

    public final ForgeConfigSpec.IntValue chestLootTime;

    public final ForgeConfigSpec.IntValue shrineCooldown;

    public final ForgeConfigSpec.IntValue playerLimit;

    /**
     * A LongValue because the bound is Long.MAX_VALUE, which selects the long overload of
     * defineInRange; the other numeric entries use int bounds and so become IntValue.
     */
    public final ForgeConfigSpec.LongValue enterCooldown;

    public DungeonConfig(ForgeConfigSpec.Builder builder) {

        // Generation options
        builder.push("generateColosseum");
        this.generateColosseum = builder
                .comment("Should the Colosseum be generated?")
                .define("generateColosseum", true);
        builder.pop();

        // Hallway and room trap settings
        builder.push("trapChances");

        this.thinHallwayTrapChance = builder
                .comment("Chance for traps to spawn in the thin hallway")
                .defineInRange("thinHallwayTrapChance", 2, 0, 100);

        this.longThinHallwayTrapChance = builder
                .comment("Chance for traps to spawn in the long thin hallway")
                .defineInRange("longThinHallwayTrapChance", 15, 0, 100);

        this.hallwayEndTrapChance = builder
                .comment("Chance for traps to spawn at the end of the hallway")
                .defineInRange("hallwayEndTrapChance", 10, 0, 100);

        this.emptyEndRoomChance = builder
                .comment("Chance for a dead end room to be empty")
                .defineInRange("emptyEndRoomChance", 10, 0, 100);

        // Defaults of 10 for empty dead end rooms and 65 for trapped ones are separate entries;
        // nothing here stops their sum from exceeding 100.
        this.endRoomTrapChance = builder
                .comment("Chance for traps to spawn in a dead end room instead of treasure")
                .defineInRange("endRoomTrapChance", 65, 0, 100);

        builder.pop();

        // Chest loot table cooldown settings
        builder.push("chestCooldown");
        this.chestCooldown = builder
                .comment("Cooldown for chests in the dungeon in minutes.")
                .defineInRange("chestCooldown", 30, 0, 1440);
        builder.pop();

        // Chest loot table loot time settings
        builder.push("chestLootTime");
        this.chestLootTime = builder
                .comment("Time in minutes to wait before a chest will reset loot.")
                .defineInRange("chestLootTime", 30, 0, 1440);
        builder.pop();

        // Shrine cooldown settings
        builder.push("shrineCooldown");
        this.shrineCooldown = builder
                .comment("Cooldown for shrines in the dungeon in minutes.")
                .defineInRange("shrineCooldown", 30, 0, 1440);
        builder.pop();

        // Player limit settings
        builder.push("playerLimit");
        // 0, the default, means no limit according to the entry comment; otherwise the cap can go
        // up to 100.
        this.playerLimit = builder
                .comment("Number of player to limit teleportation at. or 0 for no limit")
                .defineInRange("playerLimit", 0, 0, 100);
        builder.pop();

        // Entry cooldown
        builder.push("enterCooldown");
        // Default 0 ticks; at the standard 20 ticks per second, one minute would be 1200.
        this.enterCooldown = builder
                .comment("Cooldown for entering the dungeon in ticks.")
                .defineInRange("enterCooldown", 0, 0, Long.MAX_VALUE);
        builder.pop();
    }

}

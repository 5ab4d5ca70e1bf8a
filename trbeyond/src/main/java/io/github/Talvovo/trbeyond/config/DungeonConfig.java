/*
 * Declares the dungeon part of the server config. The constructor receives a
 * ForgeConfigSpec.Builder that the caller has already pushed into a section, defines each option
 * on it, and keeps the returned handle in a final field. Most options sit alone in a pushed
 * subsection named after their key, so the key name appears twice in the path. The five trap
 * chances share trapChances, and the four loot tables share chestLoot. Every push is matched by a
 * pop before the next group, which leaves the builder's section stack where the caller had it.
 * Values are read later through each handle's get.
 */
package io.github.Talvovo.trbeyond.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class DungeonConfig {
    //Floor Config
    public final ForgeConfigSpec.BooleanValue generateColosseum;

    //trap Config
    public final ForgeConfigSpec.IntValue thinHallwayTrapChance;
    public final ForgeConfigSpec.IntValue longThinHallwayTrapChance;
    public final ForgeConfigSpec.IntValue hallwayEndTrapChance;
    /**
     * Unlike its neighbours, this chance is for an empty room rather than a trap, even though it
     * sits in the trapChances section.
     */
    public final ForgeConfigSpec.IntValue emptyEndRoomChance;
    public final ForgeConfigSpec.IntValue endRoomTrapChance;

    //chest Config
    public final ForgeConfigSpec.BooleanValue chestLock;
    /**
     * Held as a LongValue, so callers read a Long, while chestLootTime uses an int with the same
     * 0..1440 minute range.
     */
    public final ForgeConfigSpec.LongValue chestCooldown;
    public final ForgeConfigSpec.IntValue chestLootTime;

    //shrine Config
    public final ForgeConfigSpec.IntValue shrineCooldown;
    public final ForgeConfigSpec.IntValue stellarShrineCooldown;
    public final ForgeConfigSpec.BooleanValue shrineCooldownPlaythroughs;
    public final ForgeConfigSpec.IntValue shrineFailPenalty;

    //general dungeon entry and loot options
    public final ForgeConfigSpec.IntValue playerLimit;
    public final ForgeConfigSpec.LongValue enterCooldown;
    public final ForgeConfigSpec.BooleanValue perPlayerLoot;

    //loot tables
    public final ForgeConfigSpec.ConfigValue<String> bronzeChestLoot;
    public final ForgeConfigSpec.ConfigValue<String> silverChestLoot;
    public final ForgeConfigSpec.ConfigValue<String> goldChestLoot;
    public final ForgeConfigSpec.ConfigValue<String> bossChestLoot;


    public final ForgeConfigSpec.IntValue maxDungeonTime;

    /**
     * Must run while the builder is inside the caller's section. ServerConfig pushes "dungeon"
     * first, so the cooldown key resolves to dungeon.chestCooldown.chestCooldown. Each comment()
     * call attaches its text to the define that follows it in the same chain.
     */
    public DungeonConfig(ForgeConfigSpec.Builder builder) {
        //dungeon generation options
        builder.push("generateColosseum");
        this.generateColosseum = builder
                .comment("Should the Colosseum be generated?")
                .define("generateColosseum", true);
        builder.pop();
        //trap chance configs
        builder.push("trapChances");
        this.thinHallwayTrapChance = builder
                .comment("Chance for traps to spawn in the thin hallway")
                .defineInRange("thinHallwayTrapChance", 2 /*2%*/, 0, 100);
        this.longThinHallwayTrapChance = builder
                .comment("Chance for traps to spawn in the long thin hallway")
                .defineInRange("longThinHallwayTrapChance", 15 /*15%*/, 0, 100);
        this.hallwayEndTrapChance = builder
                .comment("Chance for traps to spawn at the end of the hallway")
                .defineInRange("hallwayEndTrapChance", 10 /*10%*/, 0, 100);
        this.emptyEndRoomChance = builder
                .comment("Chance for a dead end room to be empty")
                .defineInRange("emptyEndRoomChance", 10 /*10%*/, 0, 100);
        this.endRoomTrapChance = builder
                .comment("Chance for traps to spawn in a dead end room instead of treasure")
                .defineInRange("endRoomTrapChance", 65 /*65%*/, 0, 100);
        builder.pop();
        builder.push("chestLock");
        this.chestLock = builder
                .comment("Should the chests be locked after the cooldown has finished?")
                .define("chestLock", false);
        builder.pop();

        builder.push("chestCooldown");
        this.chestCooldown = builder
                .comment("Cooldown for chests in the dungeon in minutes.")
                .defineInRange("chestCooldown", 30L /*30 minutes*/, 0L, 1440L /*24 hours in minutes*/);
        builder.pop();
        builder.push("chestLootTime");
        this.chestLootTime = builder
                .comment("Time in minutes to wait before a chest will reset loot.")
                .defineInRange("chestLootTime", 30 /*30 minutes*/, 0, 1440 /*24 hours in minutes*/);
        builder.pop();
        builder.push("shrineCooldown");
        this.shrineCooldown = builder
                .comment("Cooldown for shrines in the dungeon in minutes.")
                .defineInRange("shrineCooldown", 30 /*30 minutes*/, 0, 1440 /*24 hours in minutes*/);
        builder.pop();

        builder.push("stellarShrineCooldown");
        this.stellarShrineCooldown = builder
                .comment("Cooldown for stellar shrines in the dungeon in minutes.")
                .defineInRange("stellarShrineCooldown", 90 /*90 minutes*/, 0, 1440 /*24 hours in minutes*/);
        builder.pop();

        builder.push("shrineCooldownPlaythroughs");
        this.shrineCooldownPlaythroughs = builder
                .comment("Should players be able to play through shrine challenges without rewards if on cooldown?")
                .define("shrineCooldownPlaythroughs", false);
        builder.pop();

        builder.push("shrineFailPenalty");
        this.shrineFailPenalty = builder
                .comment("Number of completions the player gets subtracted from their completion count when they fail a shrine challenge.")
                .defineInRange("shrineFailPenalty", 5 /*5 completions*/, 0, 20);
        builder.pop();
        builder.push("playerLimit");
        this.playerLimit = builder
                .comment("Number of player to limit teleportation at. or 0 for no limit")
                .defineInRange("playerLimit", 0, 0, 100);
        builder.pop();
        builder.push("enterCooldown");
        this.enterCooldown = builder
                .comment("Cooldown for entering the dungeon in seconds.")
                .defineInRange("enterCooldown", 0L, 0L, Long.MAX_VALUE);
        builder.pop();
        builder.push("perPlayerLoot");
        this.perPlayerLoot = builder
                .comment("Should the loot of the chests be per player?")
                .define("perPlayerLoot", true);
        builder.pop();
        builder.push("chestLoot");
        // The defaults are loot table ids in the trbeyond namespace. Any string is accepted, since
        // nothing here checks that the named table exists. The boss chest defaults to the same
        // table as the gold chest.
        this.bronzeChestLoot = builder
                .comment("Loot table for bronze chests")
                .define("bronzeChestLoot", "trbeyond:bronze_1");
        this.silverChestLoot = builder
                .comment("Loot table for silver chests")
                .define("silverChestLoot", "trbeyond:silver_1");
        this.goldChestLoot = builder
                .comment("Loot table for gold chests")
                .define("goldChestLoot", "trbeyond:gold_1");
        this.bossChestLoot = builder
                .comment("Loot table for boss chests")
                .define("bossChestLoot", "trbeyond:gold_1");
        builder.pop();
        builder.push("maxDungeonTime");
        this.maxDungeonTime = builder
                .comment("Time in minutes that they players are allowed to be in the Dungeon before being forcefully teleported outside. 0 = infinite time")
                .defineInRange("maxDungeonTime", 0, 0, 100);
        builder.pop();


    }
}

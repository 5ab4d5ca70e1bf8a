/*
 * Builds the mod's single server config. The static block hands the constructor to
 * ForgeConfigSpec.Builder.configure, which runs it once and returns both the filled instance and
 * the finished spec, kept as INSTANCE and SPEC. The constructor defines its own list options, then
 * nests each sub-config in a pushed section, so their keys sit under dungeon, npc, Spawn, boss or
 * floorsSpawns. The price options are written to static fields as a side effect of that single
 * construction.
 */
package io.github.Talvovo.trbeyond.config;

import java.util.Collections;
import java.util.List;

import net.minecraftforge.common.ForgeConfigSpec;

import org.apache.commons.lang3.tuple.Pair;

public class ServerConfig {
    public static final ServerConfig INSTANCE;
    public static final ForgeConfigSpec SPEC;

    static {
        // configure calls ServerConfig::new with the builder and then builds the spec, so every
        // define must happen inside the constructor to end up in SPEC.
        Pair<ServerConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(ServerConfig::new);
        INSTANCE = pair.getKey();
        SPEC = pair.getValue();
    }

    public final DungeonConfig dungeonConfig;
    public final NpcConfig npcConfig;
    public final BossConfig bossConfig;
    public final BeyondSpawnConfig spawnConfig;
    public final FloorSpawnConfig floorSpawnConfig;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> disableSkillsInDungeon;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> npcShopConfigs;
    /**
     * Static and non-final, these are written by the constructor during the static block. Reading
     * any of them first initializes the class, so outside readers see them set. Building another
     * ServerConfig would overwrite them.
     */
    public static ForgeConfigSpec.BooleanValue KORUOBEE_SKILL_ENABLED;
    public static ForgeConfigSpec.IntValue ENCHANT_S_PRICE_GOLD;
    public static ForgeConfigSpec.IntValue ENCHANT_A_PRICE_SILVER;
    public static ForgeConfigSpec.IntValue ENCHANT_B_PRICE_SILVER;
    public static ForgeConfigSpec.IntValue ENCHANT_C_TO_F_PRICE_SILVER;
    public static ForgeConfigSpec.IntValue ENGRAVE_S_PRICE_STELLAR;
    public static ForgeConfigSpec.IntValue ENGRAVE_A_PRICE_GOLD;
    public static ForgeConfigSpec.IntValue ENGRAVE_B_PRICE_GOLD;
    public static ForgeConfigSpec.IntValue ENGRAVE_F_PRICE_GOLD;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> diabloClawBlacklist;


    public ServerConfig(ForgeConfigSpec.Builder builder) {
        builder.push("disableSkillsInDungeon");
        this.disableSkillsInDungeon = builder.comment("List of skill IDs or categories to disable during dungeon runs.")
                .defineList("disableSkillsInDungeon", Collections.emptyList(), e -> true);
        builder.pop();
        builder.push("npcShopConfigs");
        this.npcShopConfigs = builder.comment("Set what NPCs are allowed to sell in the dungeon lobby/shop.")
                .comment("Valid NPCs: trbeyond:dryad, trbeyond:kurobe, trbeyond:kaijin, trbeyond:koby, trbeyond:guild_lady, trbeyond:mjollmile, trbeyond:kaoru")
                .defineList("npcShopConfigs", Collections.emptyList(), e -> true);
        builder.pop();
        builder.push("dungeon");
        this.dungeonConfig = new DungeonConfig(builder);
        builder.pop();
        builder.push("npc");
        this.npcConfig = new NpcConfig(builder);
        builder.pop();
        builder.push("Spawn");
        this.spawnConfig = new BeyondSpawnConfig(builder);
        builder.pop();
        builder.push("boss");
        this.bossConfig = new BossConfig(builder);
        builder.pop();
        builder.push("floorsSpawns");
        this.floorSpawnConfig = new FloorSpawnConfig(builder);
        builder.pop();
        builder.push("enchant_and_engrave_prices");
        KORUOBEE_SKILL_ENABLED = builder.comment("If true, players with Koruobee skill can open both Enchant + Engrave GUIs. Otherwise only Shop GUI is available.")
                .define("koruobeeSkillEnabled", true);
        // A comment with no define after it in its chain carries over to the next define. This
        // text therefore ends up on enchant_S_price_gold, and "Engrave prices" ends up on
        // engrave_S_price_stellar.
        builder.comment("Enchant prices");
        ENCHANT_S_PRICE_GOLD = builder.defineInRange("enchant_S_price_gold", 1, 0, 1000);
        ENCHANT_A_PRICE_SILVER = builder.defineInRange("enchant_A_price_silver", 25, 0, 1000);
        ENCHANT_B_PRICE_SILVER = builder.defineInRange("enchant_B_price_silver", 10, 0, 1000);
        ENCHANT_C_TO_F_PRICE_SILVER = builder.defineInRange("enchant_CtoF_price_silver", 5, 0, 1000);
        builder.comment("Engrave prices");
        ENGRAVE_S_PRICE_STELLAR = builder.defineInRange("engrave_S_price_stellar", 1, 0, 1000);
        ENGRAVE_A_PRICE_GOLD = builder.defineInRange("engrave_A_price_gold", 25, 0, 1000);
        ENGRAVE_B_PRICE_GOLD = builder.defineInRange("engrave_B_price_gold", 10, 0, 1000);
        ENGRAVE_F_PRICE_GOLD = builder.defineInRange("engrave_F_price_gold", 1, 0, 1000);
        // This push happens while enchant_and_engrave_prices is still open, so the list's path is
        // enchant_and_engrave_prices.Diablo_Claw_Deflect_Blacklist.Diablo_Claw_Deflect_Blacklist.
        // The two pops below close both sections.
        builder.push("Diablo_Claw_Deflect_Blacklist");
        this.diabloClawBlacklist =
                builder.comment("List of projectiles that cannot be deflected using the diablo claw")
                        .defineList("Diablo_Claw_Deflect_Blacklist", Collections.emptyList(), e -> true);
        builder.pop();
        builder.pop();
    }
}

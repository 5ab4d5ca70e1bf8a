/*
 * Builds the mod's server config spec: a static block hands ServerConfig's constructor to
 * ForgeConfigSpec.Builder.configure, which runs it once and returns both the populated instance
 * and the finished spec. The constructor defines two string lists at the top level, then nests the
 * dungeon, npc, spawn and boss settings by pushing a section before each sub-config and popping
 * after it.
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
        Pair<ServerConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(ServerConfig::new);
        INSTANCE = pair.getKey();
        SPEC = pair.getValue();
    }

    public final DungeonConfig dungeonConfig;
    public final NpcConfig npcConfig;
    public final BossConfig bossConfig;
    public final BeyondSpawnConfig spawnConfig;

    public final ForgeConfigSpec.ConfigValue<List<? extends String>> disableSkillsInDungeon;
    public final ForgeConfigSpec.ConfigValue<List<? extends String>> npcShopConfigs;

    public ServerConfig(ForgeConfigSpec.Builder builder) {
        // Skills Config
        builder.push("disableSkillsInDungeon");
        this.disableSkillsInDungeon = builder
                .comment("List of skill IDs or categories to disable during dungeon runs.")
                .defineList("disableSkillsInDungeon", Collections.emptyList(), entry -> true);
        builder.pop();

        builder.push("npcShopConfigs");
        this.npcShopConfigs = builder
                .comment("Set what NPCs are allowed to sell in the dungeon lobby/shop.")
                .comment("only works with trbeyond:dryad, trbeyond:kurobe, trbeyond:kaijin, trbeyond:koby, trbeyond:guild_lady, trbeyond:mjollmile, trbeyond:kaoru" )
                .defineList("npcShopConfigs", Collections.emptyList(), entry -> true);
        builder.pop();

        // Dungeon Config
        builder.push("dungeon");
        this.dungeonConfig = new DungeonConfig(builder);
        builder.pop();

        // npc Config
        builder.push("npc");
        this.npcConfig = new NpcConfig(builder);
        builder.pop();

        // The section name is capitalized as Spawn, so spawn keys resolve to paths like
        // Spawn.dungeonDominators.dungeonDominatorsChance.
        builder.push("Spawn");
        this.spawnConfig = new BeyondSpawnConfig(builder);
        builder.pop();

        // Bosses Config
        builder.push("boss");
        // Boss stats land under boss, for example boss.mezulAttributes.mezulMaxHealth.
        this.bossConfig = new BossConfig(builder);
        builder.pop();
    }
}

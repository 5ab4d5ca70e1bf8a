/*
 * Declares five string settings in one customCoinItems section: four item names ranked from
 * highest to lowest coin value, plus a namespace string defaulting to tensura.
 */
package io.github.Talvovo.trbeyond.config;

import net.minecraftforge.common.ForgeConfigSpec;

public class NpcConfig {

    public final ForgeConfigSpec.ConfigValue<String> highValueItem;
    public final ForgeConfigSpec.ConfigValue<String> medValueItem;
    public final ForgeConfigSpec.ConfigValue<String> lowValueItem;
    public final ForgeConfigSpec.ConfigValue<String> lowestValueItem;
    public final ForgeConfigSpec.ConfigValue<String> nameSpace;

    // Lobby NPCs settings
    public NpcConfig(ForgeConfigSpec.Builder builder) {

        // Section for Custom Coin Items
        builder.push("customCoinItems");

        // define with a String default yields a ConfigValue<String> with no range: any text is
        // accepted, and nothing here checks that an item of that name exists.
        highValueItem = builder.comment("name of item to use for NPC shops, highest value").define("highCoin", "stellar_gold_coin");

        medValueItem = builder.comment("name of item to use for NPC shops, medium value").define("medCoin", "gold_coin");

        lowValueItem = builder.comment("name of item to use for NPC shops, low value").define("lowCoin", "silver_coin");

        lowestValueItem = builder.comment("name of item to use for NPC shops, lowest value").define("lowestCoin", "bronze_coin");

        // The key uses an underscore, name_space, unlike the camelCase field name.
        nameSpace = builder.comment("namespace for items, used to prevent conflicts with other mods").define("name_space", "tensura");

        builder.pop();

    }
}

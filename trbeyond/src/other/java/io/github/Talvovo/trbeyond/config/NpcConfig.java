/*
 * Defines the NPC shop options: four coin item names ranked by value, a namespace, and one price
 * per shop entry. Prices are generated by looping over the KurobeShop constants, so each constant
 * in that enum gets its own key without any change to this class.
 */
package io.github.Talvovo.trbeyond.config;

import io.github.Talvovo.trbeyond.client.screen.KurobeShopEnum;

import java.util.EnumMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;

public class NpcConfig {
    public final ForgeConfigSpec.ConfigValue<String> highValueItem;
    public final ForgeConfigSpec.ConfigValue<String> medValueItem;
    public final ForgeConfigSpec.ConfigValue<String> lowValueItem;
    public final ForgeConfigSpec.ConfigValue<String> lowestValueItem;
    public final ForgeConfigSpec.ConfigValue<String> nameSpace;
    public final Map<KurobeShopEnum.KurobeShop, ForgeConfigSpec.IntValue> item_prices = new EnumMap<>(KurobeShopEnum.KurobeShop.class);

    public NpcConfig(ForgeConfigSpec.Builder builder) {
        builder.push("customCoinItems");
        this.highValueItem = builder.comment("name of item to use for NPC shops, highest value")
                .define("highCoin", "stellar_gold_coin");
        this.medValueItem = builder.comment("name of item to use for NPC shops, medium value")
                .define("medCoin", "gold_coin");
        this.lowValueItem = builder.comment("name of item to use for NPC shops, low value")
                .define("lowCoin", "silver_coin");
        this.lowestValueItem = builder.comment("name of item to use for NPC shops, lowest value")
                .define("lowestCoin", "bronze_coin");
        this.nameSpace = builder.comment("namespace for items, used to prevent conflicts with other mods")
                .define("name_space", "tensura");
        builder.pop();
        builder.push("itemPrices");
        // values() runs in declaration order, and each constant gets one map entry. A constant
        // named ABC yields the key abc_price under itemPrices, defaults to its cost, and is held
        // to 1..64.
        for (KurobeShopEnum.KurobeShop item : KurobeShopEnum.KurobeShop.values()) {
            this.item_prices.put(item, builder.comment("Price for " + item.name())
                    .defineInRange(item.name().toLowerCase() + "_price", item.cost, 1, 64));
        }
        builder.pop();
    }
}

// Stand-in for tensura's common config: the settings this project reads, with their defaults.
package com.github.manasmods.tensura.config;

import net.minecraftforge.common.ForgeConfigSpec;
import org.apache.commons.lang3.tuple.Pair;

public class TensuraConfig {
    public static final TensuraConfig INSTANCE;
    public static final ForgeConfigSpec SPEC;

    static {
        Pair<TensuraConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(TensuraConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    public final EnchantmentsConfig enchantmentsConfig;

    private TensuraConfig(ForgeConfigSpec.Builder builder) {
        builder.push("enchantments");
        this.enchantmentsConfig = new EnchantmentsConfig(builder);
        builder.pop();
    }

    public static class EnchantmentsConfig {
        /** How many engravings a unique engraving roll gives. */
        public final ForgeConfigSpec.IntValue unique;

        EnchantmentsConfig(ForgeConfigSpec.Builder builder) {
            this.unique = builder.comment("Number of engravings a unique engraving roll gives").defineInRange("unique", 1, 0, 10);
        }
    }
}

// Stand-in for tensura's client config: the settings this project reads, with their defaults.
package com.github.manasmods.tensura.config.client;

import net.minecraftforge.common.ForgeConfigSpec;
import org.apache.commons.lang3.tuple.Pair;

public class TensuraClientConfig {
    public static final TensuraClientConfig INSTANCE;
    public static final ForgeConfigSpec SPEC;

    static {
        Pair<TensuraClientConfig, ForgeConfigSpec> pair = new ForgeConfigSpec.Builder().configure(TensuraClientConfig::new);
        INSTANCE = pair.getLeft();
        SPEC = pair.getRight();
    }

    public final DisplayConfig displayConfig;

    private TensuraClientConfig(ForgeConfigSpec.Builder builder) {
        builder.push("display");
        this.displayConfig = new DisplayConfig(builder);
        builder.pop();
    }

    public static class DisplayConfig {
        /** Draws spiders in a less spider-like way. */
        public final ForgeConfigSpec.BooleanValue arachnophobia;

        DisplayConfig(ForgeConfigSpec.Builder builder) {
            this.arachnophobia = builder.comment("Arachnophobia mode for spider renderers").define("arachnophobia", false);
        }
    }
}

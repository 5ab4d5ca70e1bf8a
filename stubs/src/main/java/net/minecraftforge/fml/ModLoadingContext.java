// Stand-in for Forge's ModLoadingContext: which mod is being loaded, and the configs it registers.
package net.minecraftforge.fml;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ModLoadingContext {
    private static final List<ModConfig> CONFIGS = Collections.synchronizedList(new ArrayList<>());
    private static final ThreadLocal<ModLoadingContext> CURRENT = ThreadLocal.withInitial(ModLoadingContext::new);
    private String activeModId = "minecraft";
    private FMLJavaModLoadingContext extension;

    public static ModLoadingContext get() {
        return CURRENT.get();
    }

    public String getActiveNamespace() {
        return activeModId;
    }

    public void setActive(String modId, FMLJavaModLoadingContext extension) {
        this.activeModId = modId;
        this.extension = extension;
    }

    public FMLJavaModLoadingContext extension() {
        return extension;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec) {
        registerConfig(type, spec, activeModId + "-" + type.extension() + ".toml");
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        // Configs go into one static list shared by all mods and threads, unlike Forge, which adds
        // each config to the active mod's container.
        CONFIGS.add(new ModConfig(type, spec, activeModId, fileName));
    }

    /** Every config registered so far, in registration order. */
    public static List<ModConfig> getConfigs() {
        return List.copyOf(CONFIGS);
    }
}

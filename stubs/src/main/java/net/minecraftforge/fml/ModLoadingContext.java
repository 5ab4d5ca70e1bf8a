// Stand-in for Forge's ModLoadingContext: which mod is being loaded, and the configs it registers.
package net.minecraftforge.fml;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class ModLoadingContext {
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
}

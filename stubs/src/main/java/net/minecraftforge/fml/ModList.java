// Stand-in for Forge's ModList: the mods the host loaded, from their mods.toml files.
package net.minecraftforge.fml;

public class ModList {
    private static final ModList INSTANCE = new ModList();

    /** The mod file of one mod: its id and the version its mods.toml gives. */
    public record ModFileInfo(String modId, String versionString) {
    }

    public static ModList get() {
        return INSTANCE;
    }

    public boolean isLoaded(String modId) {
        return ModLoader.mods().containsKey(modId);
    }

    /** The mod file that holds the mod, or null when no such mod is loaded. */
    public ModFileInfo getModFileById(String modId) {
        ModLoader.ModContainer mod = ModLoader.mods().get(modId);
        return mod == null ? null : new ModFileInfo(mod.modId(), mod.version());
    }
}

// Stand-in for Forge's ExistingFileHelper: tells data generators whether a referenced resource (e.g. a parent
// model) exists, looking on the classpath; when disabled, every resource counts as existing.
package net.minecraftforge.common.data;

import net.minecraft.resources.ResourceLocation;

public class ExistingFileHelper {
    private final boolean enable;

    public ExistingFileHelper(boolean enable) {
        this.enable = enable;
    }

    /** Whether assets/NAMESPACE/PREFIX/PATH.SUFFIX exists, e.g. prefix "models" and suffix ".json". */
    public boolean exists(ResourceLocation loc, String prefix, String suffix) {
        if (!enable) return true;
        String path = "assets/" + loc.m_135827_() + "/" + prefix + "/" + loc.m_135815_() + suffix;
        // Unlike Forge, resources generated this run never count.
        return ExistingFileHelper.class.getClassLoader().getResource(path) != null;
    }
}

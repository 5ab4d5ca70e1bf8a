// Stand-in for Minecraft's Material: only the materials this project names.
package net.minecraft.world.level.material;

public final class Material {
    public static final Material f_76296_ = new Material(false, true);
    public static final Material f_76278_ = new Material(true, false);

    private final boolean solid;
    private final boolean replaceable;

    public Material(boolean solid, boolean replaceable) {
        this.solid = solid;
        this.replaceable = replaceable;
    }

    /** isSolid */
    public boolean m_76333_() {
        return solid;
    }

    /** isReplaceable */
    public boolean m_76336_() {
        return replaceable;
    }
}

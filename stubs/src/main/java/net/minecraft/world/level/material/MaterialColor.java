// Stand-in for Minecraft's MaterialColor: a map colour by id.
package net.minecraft.world.level.material;

public class MaterialColor {
    /** none */
    public static final MaterialColor f_76398_ = new MaterialColor(0, 0);
    /** a light colour */
    public static final MaterialColor f_76372_ = new MaterialColor(3, 0xC7C7C7);

    public final int f_76396_;
    public final int f_76397_;

    public MaterialColor(int id, int color) {
        this.f_76397_ = id;
        this.f_76396_ = color;
    }
}

// Stand-in for Minecraft's Fluids: empty, water and lava.
package net.minecraft.world.level.material;

public class Fluids {
    /** empty */
    public static final Fluid f_76191_ = new Fluid();
    /** water */
    public static final Fluid f_76193_ = new Fluid();
}

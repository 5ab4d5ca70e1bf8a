// Stand-in for Minecraft's ParticleTypes: only the vanilla particles this project names, registered under
// ids read from how the code uses them.
package net.minecraft.core.particles;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Declares only these ten vanilla particle fields, while Minecraft's class declares many more.
 */
public class ParticleTypes {
    public static final SimpleParticleType f_123747_ = register("enchant");
    public static final SimpleParticleType f_123755_ = register("flame");
    public static final SimpleParticleType f_123762_ = register("lava");
    public static final SimpleParticleType f_123767_ = register("totem_of_undying");
    public static final SimpleParticleType f_123789_ = register("reverse_portal");
    public static final SimpleParticleType f_123790_ = register("item_slime");
    public static final SimpleParticleType f_123796_ = register("poof");
    public static final SimpleParticleType f_123809_ = register("witch");
    public static final SimpleParticleType f_123810_ = register("portal");
    public static final SimpleParticleType f_123812_ = register("large_smoke");

    private static SimpleParticleType register(String id) {
        SimpleParticleType type = new SimpleParticleType(false);
        ForgeRegistries.PARTICLE_TYPES.register(id, type);
        return type;
    }
}

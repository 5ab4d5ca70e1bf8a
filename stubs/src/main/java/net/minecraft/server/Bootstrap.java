// Stand-in for Minecraft's Bootstrap: initialises the vanilla registries' content before mods load.
package net.minecraft.server;

public class Bootstrap {
    private static boolean done;

    /** bootStrap: each listed class registers its vanilla entries in its class initialiser. */
    public static synchronized void m_135870_() {
        // Minecraft's bootstrap also sets up dispenser behaviours; this only initialises classes.
        if (done) return;
        done = true;
        for (String name : new String[]{
                "net.minecraft.world.level.block.Blocks",
                "net.minecraft.world.item.Items",
                "net.minecraft.world.item.enchantment.Enchantments",
                "net.minecraft.world.inventory.MenuType",
                "net.minecraft.world.entity.EntityType",
                "net.minecraft.world.entity.npc.VillagerProfession",
                "net.minecraft.sounds.SoundEvents",
                "net.minecraft.core.particles.ParticleTypes"}) {
            try {
                Class.forName(name, true, Bootstrap.class.getClassLoader());
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}

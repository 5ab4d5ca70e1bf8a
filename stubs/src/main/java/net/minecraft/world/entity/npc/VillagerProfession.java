// Stand-in for Minecraft's VillagerProfession: only the professions this project names, registered.
package net.minecraft.world.entity.npc;

import net.minecraftforge.registries.ForgeRegistries;

/**
 * Only a name; Minecraft's record also holds job sites.
 */
public record VillagerProfession(String name) {
    public static final VillagerProfession f_35585_ = register("none");
    public static final VillagerProfession f_35588_ = register("cartographer");

    private static VillagerProfession register(String name) {
        VillagerProfession profession = new VillagerProfession(name);
        ForgeRegistries.VILLAGER_PROFESSIONS.register(name, profession);
        return profession;
    }
}

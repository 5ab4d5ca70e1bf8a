// Stand-in for manascore's SkillAPI: the skill registry and each entity's skill storage.
package com.github.manasmods.manascore.api.skills;

import com.github.manasmods.manascore.api.skills.capability.SkillStorage;
import com.github.manasmods.manascore.skill.SkillRegistry;
import net.minecraft.world.entity.Entity;
import net.minecraftforge.registries.ForgeRegistry;
import net.minecraftforge.registries.IForgeRegistry;

import java.util.Map;
import java.util.WeakHashMap;

public final class SkillAPI {
    private static final IForgeRegistry<ManasSkill> REGISTRY = new ForgeRegistry<>(SkillRegistry.REGISTRY_KEY);
    private static final Map<Entity, SkillStorage> STORAGES = new WeakHashMap<>();

    private SkillAPI() {
    }

    public static IForgeRegistry<ManasSkill> getSkillRegistry() {
        return REGISTRY;
    }

    /** The entity's skill storage, created empty on first use. */
    public static synchronized SkillStorage getSkillsFrom(Entity entity) {
        return STORAGES.computeIfAbsent(entity, e -> new SkillStorage());
    }
}

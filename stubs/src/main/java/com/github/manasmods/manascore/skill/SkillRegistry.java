// Stand-in for manascore's SkillRegistry: the key of the manascore skill registry.
package com.github.manasmods.manascore.skill;

import com.github.manasmods.manascore.api.skills.ManasSkill;
import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

public class SkillRegistry {
    public static final ResourceKey<Registry<ManasSkill>> REGISTRY_KEY = ResourceKey.m_135788_(new ResourceLocation("manascore", "skills"));
}

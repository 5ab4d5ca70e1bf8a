// Stand-in for tensura's TensuraTags: the tensura block and entity type tag keys this project names.
package com.github.manasmods.tensura.data;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public class TensuraTags {
    public static class Blocks {
        public static final TagKey<Block> SKILL_UNBREAKABLE = tag("skill_unbreakable");
        public static final TagKey<Block> TRAP_BLOCKS = tag("trap_blocks");
        public static final TagKey<Block> TREASURE_BLOCKS = tag("treasure_blocks");
        public static final TagKey<Block> WEB_BLOCKS = tag("web_blocks");

        private static TagKey<Block> tag(String name) {
            return TagKey.m_203882_(Registry.f_122901_, new ResourceLocation("tensura", name));
        }
    }

    public static class EntityTypes {
        public static final TagKey<EntityType<?>> ANIMAL_PREY = tag("animal_prey");
        public static final TagKey<EntityType<?>> DROP_CRYSTAL = tag("drop_crystal");
        public static final TagKey<EntityType<?>> HERO_BOSS = tag("hero_boss");
        public static final TagKey<EntityType<?>> MONSTER = tag("monster");
        public static final TagKey<EntityType<?>> NO_BLOOD = tag("no_blood");
        public static final TagKey<EntityType<?>> NO_CHARISMA = tag("no_charisma");
        public static final TagKey<EntityType<?>> NO_ENERGY_DRAIN = tag("no_energy_drain");
        public static final TagKey<EntityType<?>> NO_FEAR = tag("no_fear");
        public static final TagKey<EntityType<?>> NO_MIND_CONTROL = tag("no_mind_control");
        public static final TagKey<EntityType<?>> NO_POSSESSION = tag("no_possession");
        public static final TagKey<EntityType<?>> NO_SPIRITUAL_DAMAGE = tag("no_spiritual_damage");
        public static final TagKey<EntityType<?>> SLIME_WALKABLE_MOBS = tag("slime_walkable_mobs");

        private static TagKey<EntityType<?>> tag(String name) {
            return TagKey.m_203882_(Registry.f_122903_, new ResourceLocation("tensura", name));
        }
    }
}

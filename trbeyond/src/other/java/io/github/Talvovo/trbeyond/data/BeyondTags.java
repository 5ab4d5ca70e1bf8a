/*
 * Declares the tag keys the mod looks up: ten entity-type tags and one block tag, all in the forge
 * namespace. Entity tags go through forgeTag, which builds the location, and then create, which
 * binds it to Registry.f_122903_. The block tag goes through BlockTags.create instead.
 */
package io.github.Talvovo.trbeyond.data;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.block.Block;

public class BeyondTags {
    /**
     * There are seven tiers, loot_t1 through loot_t7, each a separate tag, so an entity type can
     * belong to any number of them.
     */
    public static final TagKey<EntityType<?>> LOOT_T1 = forgeTag("loot_t1");
    public static final TagKey<EntityType<?>> LOOT_T2 = forgeTag("loot_t2");
    public static final TagKey<EntityType<?>> LOOT_T3 = forgeTag("loot_t3");
    public static final TagKey<EntityType<?>> LOOT_T4 = forgeTag("loot_t4");
    public static final TagKey<EntityType<?>> LOOT_T5 = forgeTag("loot_t5");
    public static final TagKey<EntityType<?>> LOOT_T6 = forgeTag("loot_t6");
    public static final TagKey<EntityType<?>> LOOT_T7 = forgeTag("loot_t7");

    public static final TagKey<EntityType<?>> SLIME_DOLLS = forgeTag("slime_dolls");
    public static final TagKey<EntityType<?>> DUNGEON_BOSS = forgeTag("dungeon_boss");

    public static final TagKey<EntityType<?>> NOT_ELITE = forgeTag("not_elite");

    static TagKey<EntityType<?>> forgeTag(String name) {
        return create(new ResourceLocation("forge", name));
    }

    static TagKey<EntityType<?>> create(ResourceLocation name) {
        return TagKey.m_203882_(Registry.f_122903_, name);
    }

    /**
     * A Block tag rather than an entity-type tag, so it cannot be checked against entity types.
     * Like the rest, it lives in the forge namespace.
     */
    public static final TagKey<Block> DUNGEON_PLACEABLE = forgeBlockTag("dungeon_placeable");

    static TagKey<Block> forgeBlockTag(String name) {
        return BlockTags.create(new ResourceLocation("forge", name));
    }
}

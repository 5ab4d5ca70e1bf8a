/*
 * Declares shared tag keys in the forge namespace: seven numbered loot tiers plus dungeon-boss and
 * not-elite markers for entity types, and one dungeon-placeable marker for blocks. Each constant
 * is built once at class load from a bare name through forgeTag or forgeBlockTag.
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
     * Prefixes the name with the forge namespace, so "loot_t3" becomes forge:loot_t3, and hands
     * that location to create.
     */
    static TagKey<EntityType<?>> forgeTag(String name) {
        return create(new ResourceLocation("forge", name));
    }

    static TagKey<EntityType<?>> create(ResourceLocation name) {
        return TagKey.m_203882_(Registry.f_122903_, name);
    }

    public static final TagKey<EntityType<?>> LOOT_T1 = forgeTag("loot_t1");
    public static final TagKey<EntityType<?>> LOOT_T2 = forgeTag("loot_t2");
    public static final TagKey<EntityType<?>> LOOT_T3 = forgeTag("loot_t3");
    public static final TagKey<EntityType<?>> LOOT_T4 = forgeTag("loot_t4");
    public static final TagKey<EntityType<?>> LOOT_T5 = forgeTag("loot_t5");
    public static final TagKey<EntityType<?>> LOOT_T6 = forgeTag("loot_t6");
    public static final TagKey<EntityType<?>> LOOT_T7 = forgeTag("loot_t7");

    public static final TagKey<EntityType<?>> DUNGEON_BOSS = forgeTag("dungeon_boss");
    public static final TagKey<EntityType<?>> NOT_ELITE = forgeTag("not_elite");


    /**
     * Block counterpart of forgeTag, built through BlockTags.create instead of create.
     */
    static TagKey<Block> forgeBlockTag(String name) {
        return BlockTags.create(new ResourceLocation("forge", name));
    }

    public static final TagKey<Block> DUNGEON_PLACEABLE = forgeBlockTag("dungeon_placeable");
}

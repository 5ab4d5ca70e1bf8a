// Stand-in for Minecraft's Registry: the registry keys this project names, and lookup by id and by value.
package net.minecraft.core;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

import java.util.Optional;
import java.util.Set;

public abstract class Registry<T> implements Iterable<T> {
    public static final ResourceKey<Registry<net.minecraft.world.level.block.Block>> f_122901_ = key("block");
    public static final ResourceKey<Registry<net.minecraft.world.item.Item>> f_122904_ = key("item");
    public static final ResourceKey<Registry<net.minecraft.world.entity.EntityType<?>>> f_122903_ = key("entity_type");
    public static final ResourceKey<Registry<net.minecraft.world.level.block.entity.BlockEntityType<?>>> f_122907_ = key("block_entity_type");
    public static final ResourceKey<Registry<net.minecraft.world.entity.npc.VillagerProfession>> f_122868_ = key("villager_profession");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.templatesystem.StructureProcessorType<?>>> f_122854_ = key("worldgen/structure_processor");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.StructureType<?>>> f_235739_ = key("worldgen/structure_type");
    public static final ResourceKey<Registry<net.minecraft.world.level.levelgen.structure.Structure>> f_235725_ = key("worldgen/structure");

    private static <T> ResourceKey<Registry<T>> key(String name) {
        return ResourceKey.m_135788_(new ResourceLocation(name));
    }

    /** key: this registry's own key */
    public abstract ResourceKey<? extends Registry<T>> m_123023_();

    /** getKey: the id of a value, or null */
    public abstract ResourceLocation m_7981_(T value);

    /** get: the value of an id, or null */
    public abstract T m_7745_(ResourceLocation id);

    /** getOptional */
    public Optional<T> m_6612_(ResourceLocation id) {
        return Optional.ofNullable(m_7745_(id));
    }

    /** containsKey */
    public abstract boolean m_7804_(ResourceLocation id);

    /** keySet */
    public abstract Set<ResourceLocation> m_6566_();
}

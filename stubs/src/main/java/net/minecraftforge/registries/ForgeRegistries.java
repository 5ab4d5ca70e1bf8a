// Stand-in for Forge's ForgeRegistries: only the registries this project names.
package net.minecraftforge.registries;

import net.minecraft.core.Registry;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.entity.npc.VillagerProfession;

public class ForgeRegistries {
    public static final IForgeRegistry<Block> BLOCKS = new ForgeRegistry<>(Registry.f_122901_);
    public static final IForgeRegistry<Item> ITEMS = new ForgeRegistry<>(Registry.f_122904_);
    public static final IForgeRegistry<EntityType<?>> ENTITY_TYPES = new ForgeRegistry<>(Registry.f_122903_);
    public static final IForgeRegistry<BlockEntityType<?>> BLOCK_ENTITY_TYPES = new ForgeRegistry<>(Registry.f_122907_);
    public static final IForgeRegistry<VillagerProfession> VILLAGER_PROFESSIONS = new ForgeRegistry<>(Registry.f_122868_);

    public static final class Keys {
        public static final net.minecraft.resources.ResourceKey<Registry<Block>> BLOCKS = Registry.f_122901_;
        public static final net.minecraft.resources.ResourceKey<Registry<Item>> ITEMS = Registry.f_122904_;
        public static final net.minecraft.resources.ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registry.f_122903_;
    }
}

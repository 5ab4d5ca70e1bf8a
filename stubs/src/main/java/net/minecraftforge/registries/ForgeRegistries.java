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
    public static final IForgeRegistry<net.minecraft.sounds.SoundEvent> SOUND_EVENTS = new ForgeRegistry<>(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("sound_event")));
    public static final IForgeRegistry<net.minecraft.world.item.enchantment.Enchantment> ENCHANTMENTS = new ForgeRegistry<>(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("enchantment")));
    public static final IForgeRegistry<net.minecraft.world.inventory.MenuType<?>> MENU_TYPES = new ForgeRegistry<>(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("menu")));
    public static final IForgeRegistry<net.minecraft.core.particles.ParticleType<?>> PARTICLE_TYPES = new ForgeRegistry<>(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("particle_type")));
    public static final IForgeRegistry<net.minecraft.world.entity.ai.attributes.Attribute> ATTRIBUTES = new ForgeRegistry<>(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("attribute")));
    public static final IForgeRegistry<net.minecraft.world.effect.MobEffect> MOB_EFFECTS = new ForgeRegistry<>(net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("mob_effect")));

    public static final class Keys {
        public static final net.minecraft.resources.ResourceKey<Registry<com.mojang.serialization.Codec<? extends net.minecraftforge.common.loot.IGlobalLootModifier>>> GLOBAL_LOOT_MODIFIER_SERIALIZERS = net.minecraft.resources.ResourceKey.m_135788_(new net.minecraft.resources.ResourceLocation("forge", "global_loot_modifier_serializers"));
        public static final net.minecraft.resources.ResourceKey<Registry<Block>> BLOCKS = Registry.f_122901_;
        public static final net.minecraft.resources.ResourceKey<Registry<Item>> ITEMS = Registry.f_122904_;
        public static final net.minecraft.resources.ResourceKey<Registry<EntityType<?>>> ENTITY_TYPES = Registry.f_122903_;
    }
}

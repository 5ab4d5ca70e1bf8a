// Stand-in for the tensura mod's main class: attaches the tensura registries that this project names to the mod bus
// and registers tensura's configs.
package com.github.manasmods.tensura;

import com.github.manasmods.tensura.registry.attribute.TensuraAttributeRegistry;
import com.github.manasmods.tensura.registry.battlewill.MeleeArts;
import com.github.manasmods.tensura.registry.battlewill.ProjectileArts;
import com.github.manasmods.tensura.registry.effects.TensuraMobEffects;
import com.github.manasmods.tensura.registry.enchantment.TensuraEnchantments;
import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.github.manasmods.tensura.registry.items.TensuraArmorItems;
import com.github.manasmods.tensura.registry.items.TensuraConsumableItems;
import com.github.manasmods.tensura.registry.items.TensuraMaterialItems;
import com.github.manasmods.tensura.registry.items.TensuraMobDropItems;
import com.github.manasmods.tensura.registry.items.TensuraSmithingSchematicItems;
import com.github.manasmods.tensura.registry.items.TensuraToolItems;
import com.github.manasmods.tensura.registry.magic.SpiritualMagics;
import com.github.manasmods.tensura.registry.particle.TensuraParticles;
import com.github.manasmods.tensura.registry.skill.CommonSkills;
import com.github.manasmods.tensura.registry.skill.ExtraSkills;
import com.github.manasmods.tensura.registry.skill.IntrinsicSkills;
import com.github.manasmods.tensura.registry.skill.ResistanceSkills;
import com.github.manasmods.tensura.registry.skill.UniqueSkills;
import com.github.manasmods.tensura.registry.sound.TensuraSoundEvents;
import com.github.manasmods.tensura.config.TensuraConfig;
import com.github.manasmods.tensura.config.client.TensuraClientConfig;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

@Mod("tensura")
public class Tensura {
    public Tensura() {
        IEventBus modBus = FMLJavaModLoadingContext.get().getModEventBus();
        TensuraEntityTypes.ENTITY_TYPES.register(modBus);
        TensuraMobEffects.MOB_EFFECTS.register(modBus);
        TensuraEnchantments.ENCHANTMENTS.register(modBus);
        TensuraParticles.PARTICLES.register(modBus);
        TensuraAttributeRegistry.ATTRIBUTES.register(modBus);
        // Every living entity, players and mobs alike, gets tensura's aura, magicule and spiritual health attributes
        // (the mods read and set them on mobs too).
        modBus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.entity.EntityAttributeModificationEvent.class, event ->
                event.getTypes().forEach(type -> java.util.stream.Stream.of(TensuraAttributeRegistry.MAX_AURA, TensuraAttributeRegistry.MAX_MAGICULE,
                        TensuraAttributeRegistry.MAX_SPIRITUAL_HEALTH).forEach(attribute -> event.add(type, attribute.get()))));
        // Its mobs get their attributes: its slimes their own, the others a monster's (its projectiles and magic are not living).
        modBus.addListener(net.minecraftforge.eventbus.api.EventPriority.NORMAL, false, net.minecraftforge.event.entity.EntityAttributeCreationEvent.class, event -> {
            event.put(TensuraEntityTypes.SLIME.get(), com.github.manasmods.tensura.entity.SlimeEntity.setAttributes());
            event.put(TensuraEntityTypes.SUPERMASSIVE_SLIME.get(), com.github.manasmods.tensura.entity.SlimeEntity.setAttributes());
            // In this stub every mob listed here gets the same plain vanilla monster attribute
            // set, whereas the tensura mod gives each of its mobs its own health, damage and speed
            // values, so stats read from these mobs here do not match the mod's.
            java.util.stream.Stream.of(TensuraEntityTypes.HINATA_SAKAGUCHI, TensuraEntityTypes.ORC_DISASTER, TensuraEntityTypes.ELEMENTAL_COLOSSUS,
                    TensuraEntityTypes.BARGHEST, TensuraEntityTypes.BLACK_SPIDER, TensuraEntityTypes.BULLDEER, TensuraEntityTypes.CHARYBDIS,
                    TensuraEntityTypes.CHARYBDIS_CORE, TensuraEntityTypes.DIREWOLF, TensuraEntityTypes.DRAGON_PEACOCK, TensuraEntityTypes.FALMUTH_KNIGHT,
                    TensuraEntityTypes.FOLGEN, TensuraEntityTypes.GIANT_ANT, TensuraEntityTypes.GIANT_BAT, TensuraEntityTypes.HORNED_RABBIT,
                    TensuraEntityTypes.HOUND_DOG, TensuraEntityTypes.HOVER_LIZARD, TensuraEntityTypes.KIRARA_MIZUTANI, TensuraEntityTypes.KYOYA_TACHIBANA,
                    TensuraEntityTypes.LEECH_LIZARD, TensuraEntityTypes.MAI_FURUKI, TensuraEntityTypes.MARK_LAUREN, TensuraEntityTypes.ONE_EYED_OWL,
                    TensuraEntityTypes.SHINJI_TANIMURA, TensuraEntityTypes.SHIN_RYUSEI, TensuraEntityTypes.SHIZU, TensuraEntityTypes.SHOGO_TAGUCHI)
                    .forEach(type -> event.put(type.get(), net.minecraft.world.entity.monster.Monster.m_33035_().m_22265_()));
        });
        TensuraSoundEvents.SOUND_EVENTS.register(modBus);
        TensuraArmorItems.ITEMS.register(modBus);
        TensuraToolItems.ITEMS.register(modBus);
        TensuraMaterialItems.ITEMS.register(modBus);
        TensuraSmithingSchematicItems.ITEMS.register(modBus);
        TensuraConsumableItems.ITEMS.register(modBus);
        TensuraMobDropItems.ITEMS.register(modBus);
        UniqueSkills.SKILLS.register(modBus);
        ExtraSkills.SKILLS.register(modBus);
        ResistanceSkills.SKILLS.register(modBus);
        IntrinsicSkills.SKILLS.register(modBus);
        CommonSkills.SKILLS.register(modBus);
        MeleeArts.SKILLS.register(modBus);
        ProjectileArts.SKILLS.register(modBus);
        SpiritualMagics.SKILLS.register(modBus);
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, TensuraConfig.SPEC);
        ModLoadingContext.get().registerConfig(ModConfig.Type.CLIENT, TensuraClientConfig.SPEC);
    }
}

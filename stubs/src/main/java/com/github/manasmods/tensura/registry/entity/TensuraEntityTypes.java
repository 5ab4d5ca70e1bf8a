// Stand-in for the tensura mod's TensuraEntityTypes: only the entity types this project names, registered under
// their tensura ids.
package com.github.manasmods.tensura.registry.entity;

import com.github.manasmods.tensura.entity.ElementalColossusEntity;
import com.github.manasmods.tensura.entity.OrcDisasterEntity;
import com.github.manasmods.tensura.entity.human.HinataSakaguchiEntity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tensura");

    public static final RegistryObject<EntityType<HinataSakaguchiEntity>> HINATA_SAKAGUCHI = ENTITY_TYPES.register("hinata_sakaguchi",
            () -> EntityType.Builder.m_20704_(HinataSakaguchiEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("hinata_sakaguchi"));
    public static final RegistryObject<EntityType<OrcDisasterEntity>> ORC_DISASTER = ENTITY_TYPES.register("orc_disaster",
            () -> EntityType.Builder.m_20704_(OrcDisasterEntity::new, MobCategory.MONSTER).m_20699_(1.5F, 3.0F).m_20712_("orc_disaster"));
    public static final RegistryObject<EntityType<ElementalColossusEntity>> ELEMENTAL_COLOSSUS = ENTITY_TYPES.register("elemental_colossus",
            () -> EntityType.Builder.m_20704_(ElementalColossusEntity::new, MobCategory.MONSTER).m_20699_(2.0F, 4.0F).m_20712_("elemental_colossus"));
}

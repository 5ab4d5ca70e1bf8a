// Stand-in for the tensura mod's TensuraEntityTypes: the entity types this project names (and those its stand-in
// projectiles need), registered under their tensura ids.
package com.github.manasmods.tensura.registry.entity;

import com.github.manasmods.tensura.entity.BarghestEntity;
import com.github.manasmods.tensura.entity.BlackSpiderEntity;
import com.github.manasmods.tensura.entity.BulldeerEntity;
import com.github.manasmods.tensura.entity.CharybdisEntity;
import com.github.manasmods.tensura.entity.DirewolfEntity;
import com.github.manasmods.tensura.entity.DragonPeacockEntity;
import com.github.manasmods.tensura.entity.ElementalColossusEntity;
import com.github.manasmods.tensura.entity.GiantAntEntity;
import com.github.manasmods.tensura.entity.GiantBatEntity;
import com.github.manasmods.tensura.entity.HornedRabbitEntity;
import com.github.manasmods.tensura.entity.HoundDogEntity;
import com.github.manasmods.tensura.entity.HoverLizardEntity;
import com.github.manasmods.tensura.entity.LeechLizardEntity;
import com.github.manasmods.tensura.entity.OneEyedOwlEntity;
import com.github.manasmods.tensura.entity.OrcDisasterEntity;
import com.github.manasmods.tensura.entity.SlimeEntity;
import com.github.manasmods.tensura.entity.SupermassiveSlimeEntity;
import com.github.manasmods.tensura.entity.human.HinataSakaguchiEntity;
import com.github.manasmods.tensura.entity.human.MarkLaurenEntity;
import com.github.manasmods.tensura.entity.human.OtherworlderEntity;
import com.github.manasmods.tensura.entity.human.ShinRyuseiEntity;
import com.github.manasmods.tensura.entity.human.ShinjiTanimuraEntity;
import com.github.manasmods.tensura.entity.magic.barrier.FlareCircleEntity;
import com.github.manasmods.tensura.entity.magic.lightning.BlackLightningBolt;
import com.github.manasmods.tensura.entity.magic.projectile.AuraSlashProjectile;
import com.github.manasmods.tensura.entity.magic.projectile.WindBladeProjectile;
import com.github.manasmods.tensura.entity.magic.projectile.WindSphereProjectile;
import com.github.manasmods.tensura.entity.projectile.WebBulletProjectile;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class TensuraEntityTypes {
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES = DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "tensura");

    public static final RegistryObject<EntityType<HinataSakaguchiEntity>> HINATA_SAKAGUCHI = ENTITY_TYPES.register("hinata_sakaguchi",
            () -> EntityType.Builder.<HinataSakaguchiEntity>m_20704_(HinataSakaguchiEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("hinata_sakaguchi"));
    public static final RegistryObject<EntityType<OrcDisasterEntity>> ORC_DISASTER = ENTITY_TYPES.register("orc_disaster",
            () -> EntityType.Builder.<OrcDisasterEntity>m_20704_(OrcDisasterEntity::new, MobCategory.MONSTER).m_20699_(1.5F, 3.0F).m_20712_("orc_disaster"));
    public static final RegistryObject<EntityType<ElementalColossusEntity>> ELEMENTAL_COLOSSUS = ENTITY_TYPES.register("elemental_colossus",
            () -> EntityType.Builder.<ElementalColossusEntity>m_20704_(ElementalColossusEntity::new, MobCategory.MONSTER).m_20699_(2.0F, 4.0F).m_20712_("elemental_colossus"));
    public static final RegistryObject<EntityType<BarghestEntity>> BARGHEST = ENTITY_TYPES.register("barghest",
            () -> EntityType.Builder.<BarghestEntity>m_20704_(BarghestEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 1.4F).m_20712_("barghest"));
    public static final RegistryObject<EntityType<BlackSpiderEntity>> BLACK_SPIDER = ENTITY_TYPES.register("black_spider",
            () -> EntityType.Builder.<BlackSpiderEntity>m_20704_(BlackSpiderEntity::new, MobCategory.MONSTER).m_20699_(1.8F, 1.2F).m_20712_("black_spider"));
    public static final RegistryObject<EntityType<BulldeerEntity>> BULLDEER = ENTITY_TYPES.register("bulldeer",
            () -> EntityType.Builder.<BulldeerEntity>m_20704_(BulldeerEntity::new, MobCategory.CREATURE).m_20699_(1.4F, 1.6F).m_20712_("bulldeer"));
    public static final RegistryObject<EntityType<CharybdisEntity>> CHARYBDIS = ENTITY_TYPES.register("charybdis",
            () -> EntityType.Builder.<CharybdisEntity>m_20704_(CharybdisEntity::new, MobCategory.MONSTER).m_20699_(6.0F, 4.0F).m_20712_("charybdis"));
    public static final RegistryObject<EntityType<CharybdisEntity>> CHARYBDIS_CORE = ENTITY_TYPES.register("charybdis_core",
            () -> EntityType.Builder.<CharybdisEntity>m_20704_(CharybdisEntity::new, MobCategory.MONSTER).m_20699_(1.0F, 1.0F).m_20712_("charybdis_core"));
    public static final RegistryObject<EntityType<DirewolfEntity>> DIREWOLF = ENTITY_TYPES.register("direwolf",
            () -> EntityType.Builder.<DirewolfEntity>m_20704_(DirewolfEntity::new, MobCategory.MONSTER).m_20699_(1.0F, 1.2F).m_20712_("direwolf"));
    public static final RegistryObject<EntityType<DragonPeacockEntity>> DRAGON_PEACOCK = ENTITY_TYPES.register("dragon_peacock",
            () -> EntityType.Builder.<DragonPeacockEntity>m_20704_(DragonPeacockEntity::new, MobCategory.CREATURE).m_20699_(1.0F, 1.4F).m_20712_("dragon_peacock"));
    public static final RegistryObject<EntityType<OtherworlderEntity>> FALMUTH_KNIGHT = ENTITY_TYPES.register("falmuth_knight",
            () -> EntityType.Builder.<OtherworlderEntity>m_20704_(OtherworlderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("falmuth_knight"));
    public static final RegistryObject<EntityType<OtherworlderEntity>> FOLGEN = ENTITY_TYPES.register("folgen",
            () -> EntityType.Builder.<OtherworlderEntity>m_20704_(OtherworlderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("folgen"));
    public static final RegistryObject<EntityType<GiantAntEntity>> GIANT_ANT = ENTITY_TYPES.register("giant_ant",
            () -> EntityType.Builder.<GiantAntEntity>m_20704_(GiantAntEntity::new, MobCategory.MONSTER).m_20699_(1.4F, 1.0F).m_20712_("giant_ant"));
    public static final RegistryObject<EntityType<GiantBatEntity>> GIANT_BAT = ENTITY_TYPES.register("giant_bat",
            () -> EntityType.Builder.<GiantBatEntity>m_20704_(GiantBatEntity::new, MobCategory.MONSTER).m_20699_(1.2F, 1.0F).m_20712_("giant_bat"));
    public static final RegistryObject<EntityType<HornedRabbitEntity>> HORNED_RABBIT = ENTITY_TYPES.register("horned_rabbit",
            () -> EntityType.Builder.<HornedRabbitEntity>m_20704_(HornedRabbitEntity::new, MobCategory.CREATURE).m_20699_(0.5F, 0.6F).m_20712_("horned_rabbit"));
    public static final RegistryObject<EntityType<HoundDogEntity>> HOUND_DOG = ENTITY_TYPES.register("hound_dog",
            () -> EntityType.Builder.<HoundDogEntity>m_20704_(HoundDogEntity::new, MobCategory.MONSTER).m_20699_(0.9F, 1.1F).m_20712_("hound_dog"));
    public static final RegistryObject<EntityType<HoverLizardEntity>> HOVER_LIZARD = ENTITY_TYPES.register("hover_lizard",
            () -> EntityType.Builder.<HoverLizardEntity>m_20704_(HoverLizardEntity::new, MobCategory.CREATURE).m_20699_(1.2F, 0.9F).m_20712_("hover_lizard"));
    public static final RegistryObject<EntityType<OtherworlderEntity>> KIRARA_MIZUTANI = ENTITY_TYPES.register("kirara_mizutani",
            () -> EntityType.Builder.<OtherworlderEntity>m_20704_(OtherworlderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("kirara_mizutani"));
    public static final RegistryObject<EntityType<OtherworlderEntity>> KYOYA_TACHIBANA = ENTITY_TYPES.register("kyoya_tachibana",
            () -> EntityType.Builder.<OtherworlderEntity>m_20704_(OtherworlderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("kyoya_tachibana"));
    public static final RegistryObject<EntityType<LeechLizardEntity>> LEECH_LIZARD = ENTITY_TYPES.register("leech_lizard",
            () -> EntityType.Builder.<LeechLizardEntity>m_20704_(LeechLizardEntity::new, MobCategory.MONSTER).m_20699_(1.4F, 1.0F).m_20712_("leech_lizard"));
    public static final RegistryObject<EntityType<OtherworlderEntity>> MAI_FURUKI = ENTITY_TYPES.register("mai_furuki",
            () -> EntityType.Builder.<OtherworlderEntity>m_20704_(OtherworlderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("mai_furuki"));
    public static final RegistryObject<EntityType<MarkLaurenEntity>> MARK_LAUREN = ENTITY_TYPES.register("mark_lauren",
            () -> EntityType.Builder.<MarkLaurenEntity>m_20704_(MarkLaurenEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("mark_lauren"));
    public static final RegistryObject<EntityType<OneEyedOwlEntity>> ONE_EYED_OWL = ENTITY_TYPES.register("one_eyed_owl",
            () -> EntityType.Builder.<OneEyedOwlEntity>m_20704_(OneEyedOwlEntity::new, MobCategory.CREATURE).m_20699_(0.7F, 0.9F).m_20712_("one_eyed_owl"));
    public static final RegistryObject<EntityType<ShinjiTanimuraEntity>> SHINJI_TANIMURA = ENTITY_TYPES.register("shinji_tanimura",
            () -> EntityType.Builder.<ShinjiTanimuraEntity>m_20704_(ShinjiTanimuraEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("shinji_tanimura"));
    public static final RegistryObject<EntityType<ShinRyuseiEntity>> SHIN_RYUSEI = ENTITY_TYPES.register("shin_ryusei",
            () -> EntityType.Builder.<ShinRyuseiEntity>m_20704_(ShinRyuseiEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("shin_ryusei"));
    public static final RegistryObject<EntityType<OtherworlderEntity>> SHIZU = ENTITY_TYPES.register("shizu",
            () -> EntityType.Builder.<OtherworlderEntity>m_20704_(OtherworlderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("shizu"));
    public static final RegistryObject<EntityType<OtherworlderEntity>> SHOGO_TAGUCHI = ENTITY_TYPES.register("shogo_taguchi",
            () -> EntityType.Builder.<OtherworlderEntity>m_20704_(OtherworlderEntity::new, MobCategory.MONSTER).m_20699_(0.6F, 1.8F).m_20712_("shogo_taguchi"));
    public static final RegistryObject<EntityType<SlimeEntity>> SLIME = ENTITY_TYPES.register("slime",
            () -> EntityType.Builder.<SlimeEntity>m_20704_(SlimeEntity::new, MobCategory.MONSTER).m_20699_(0.8F, 0.8F).m_20712_("slime"));
    public static final RegistryObject<EntityType<SupermassiveSlimeEntity>> SUPERMASSIVE_SLIME = ENTITY_TYPES.register("supermassive_slime",
            () -> EntityType.Builder.<SupermassiveSlimeEntity>m_20704_(SupermassiveSlimeEntity::new, MobCategory.MONSTER).m_20699_(3.0F, 3.0F).m_20712_("supermassive_slime"));
    public static final RegistryObject<EntityType<FlareCircleEntity>> FLARE_CIRCLE = ENTITY_TYPES.register("flare_circle",
            () -> EntityType.Builder.<FlareCircleEntity>m_20704_(FlareCircleEntity::new, MobCategory.MISC).m_20699_(1.0F, 1.0F).m_20712_("flare_circle"));
    public static final RegistryObject<EntityType<AuraSlashProjectile>> AURA_SLASH = ENTITY_TYPES.register("aura_slash",
            () -> EntityType.Builder.<AuraSlashProjectile>m_20704_(AuraSlashProjectile::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20712_("aura_slash"));
    public static final RegistryObject<EntityType<WindBladeProjectile>> WIND_BLADE = ENTITY_TYPES.register("wind_blade",
            () -> EntityType.Builder.<WindBladeProjectile>m_20704_(WindBladeProjectile::new, MobCategory.MISC).m_20699_(1.0F, 0.5F).m_20712_("wind_blade"));
    public static final RegistryObject<EntityType<WindSphereProjectile>> WIND_SPHERE = ENTITY_TYPES.register("wind_sphere",
            () -> EntityType.Builder.<WindSphereProjectile>m_20704_(WindSphereProjectile::new, MobCategory.MISC).m_20699_(0.5F, 0.5F).m_20712_("wind_sphere"));
    public static final RegistryObject<EntityType<WebBulletProjectile>> WEB_BULLET = ENTITY_TYPES.register("web_bullet",
            () -> EntityType.Builder.<WebBulletProjectile>m_20704_(WebBulletProjectile::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("web_bullet"));
    public static final RegistryObject<EntityType<BlackLightningBolt>> BLACK_LIGHTNING_BOLT = ENTITY_TYPES.register("black_lightning_bolt",
            () -> EntityType.Builder.<BlackLightningBolt>m_20704_(BlackLightningBolt::new, MobCategory.MISC).m_20699_(0.0F, 0.0F).m_20712_("black_lightning_bolt"));
}

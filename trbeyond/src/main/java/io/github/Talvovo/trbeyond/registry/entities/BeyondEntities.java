/*
 * Declares the mod's entity types and queues each one on a single Forge DeferredRegister under the
 * trbeyond namespace. Each public constant pairs a registry name with a supplier. The supplier
 * builds an EntityType from an entity factory, a MobCategory and a chain of builder settings.
 * Suppliers run only when Forge fires its registry event, not when this class loads, so the
 * RegistryObject constants are usable by other code only after that event. Nothing is registered
 * unless register is handed the event bus before that event fires.
 */
package io.github.Talvovo.trbeyond.registry.entities;

import io.github.Talvovo.trbeyond.block.ShrineBlock;
import io.github.Talvovo.trbeyond.entity.custom.BabyDragonEntity;
import io.github.Talvovo.trbeyond.entity.custom.BenimaruEntity;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.DryadEntity;
import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;
import io.github.Talvovo.trbeyond.entity.custom.FireBreathEntity;
import io.github.Talvovo.trbeyond.entity.custom.GobweEntity;
import io.github.Talvovo.trbeyond.entity.custom.GozulEntity;
import io.github.Talvovo.trbeyond.entity.custom.GraveLizard;
import io.github.Talvovo.trbeyond.entity.custom.GuildLadyEntity;
import io.github.Talvovo.trbeyond.entity.custom.GuildTesterEntity;
import io.github.Talvovo.trbeyond.entity.custom.KaijinEntity;
import io.github.Talvovo.trbeyond.entity.custom.KaoruEntity;
import io.github.Talvovo.trbeyond.entity.custom.KillerDryadEntity;
import io.github.Talvovo.trbeyond.entity.custom.KingCrawlerEntity;
import io.github.Talvovo.trbeyond.entity.custom.KobyEntity;
import io.github.Talvovo.trbeyond.entity.custom.KurobeEntity;
import io.github.Talvovo.trbeyond.entity.custom.LivingArmorEntity;
import io.github.Talvovo.trbeyond.entity.custom.MageEntity;
import io.github.Talvovo.trbeyond.entity.custom.MezulEntity;
import io.github.Talvovo.trbeyond.entity.custom.MilimSlimeScarletEntity;
import io.github.Talvovo.trbeyond.entity.custom.MinhSlimeEntity;
import io.github.Talvovo.trbeyond.entity.custom.MjollmileEntity;
import io.github.Talvovo.trbeyond.entity.custom.MomijiEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreLordEntity;
import io.github.Talvovo.trbeyond.entity.custom.OgreSubEntity;
import io.github.Talvovo.trbeyond.entity.custom.ScarletSlimeEntity;
import io.github.Talvovo.trbeyond.entity.custom.ShionEntity;
import io.github.Talvovo.trbeyond.entity.custom.ShrineEntity;
import io.github.Talvovo.trbeyond.entity.custom.SkullNightEntity;
import io.github.Talvovo.trbeyond.entity.custom.SlimeWallEntity;
import io.github.Talvovo.trbeyond.entity.custom.TempestSerpentBossEntity;
import io.github.Talvovo.trbeyond.entity.custom.TrainingDummyEntity;
import io.github.Talvovo.trbeyond.entity.custom.slime.BlueSlimeDollEntity;
import io.github.Talvovo.trbeyond.entity.custom.slime.GreenSlimeDollEntity;
import io.github.Talvovo.trbeyond.entity.custom.slime.RedSlimeDollEntity;
import io.github.Talvovo.trbeyond.entity.custom.slime.YellowSlimeDollEntity;
import io.github.Talvovo.trbeyond.entity.misc.MimicChestEntity;
import io.github.Talvovo.trbeyond.entity.misc.PrimedDungeonChestEntity;
import io.github.Talvovo.trbeyond.entity.projectile.ChaosEaterProjectile;
import io.github.Talvovo.trbeyond.entity.projectile.ThrownMinosBardicheProjectile;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

/**
 * Holds only static state. Calling the static register method first initializes the class, so
 * every constant below has already queued its supplier on ENTITY_TYPES before the register is
 * attached to the bus.
 */
public class BeyondEntities {

    /**
     * One register serves the whole class. Every name given to ENTITY_TYPES.register becomes a key
     * in the trbeyond namespace, so names must be unique here; for example "dryad" becomes
     * trbeyond:dryad.
     */
    public static final DeferredRegister<EntityType<?>> ENTITY_TYPES =
            DeferredRegister.create(ForgeRegistries.ENTITY_TYPES, "trbeyond");

    /**
     * The registry key comes from the first argument, trbeyond:dryad. The string handed to
     * m_20712_ is built separately: ResourceLocation.toString joins namespace and path with a
     * colon, which here also gives trbeyond:dryad. The float pair is 0.6 by 1.8 in the
     * width-then-height order noted on the grave lizard.
     */
    public static final RegistryObject<EntityType<DryadEntity>> DRYAD =
            ENTITY_TYPES.register("dryad",
                    () -> EntityType.Builder.m_20704_(DryadEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.6f, 1.8f)
                            .m_20712_(new ResourceLocation("trbeyond", "dryad").toString()));

    /**
     * No m_20699_ call, so this type keeps whatever size the builder starts with. To give it its
     * own hitbox, add that call anywhere before m_20712_, because the chain must end with m_20712_
     * to yield the EntityType the supplier returns.
     */
    public static final RegistryObject<EntityType<MinhSlimeEntity>> MINH_SLIME =
            ENTITY_TYPES.register("minh_slime",
                    () -> EntityType.Builder.m_20704_(MinhSlimeEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "minh_slime").toString()));

    /**
     * Uses MobCategory.MISC, unlike the CREATURE category of the other unsized characters around
     * it. It also keeps the builder's starting size.
     */
    public static final RegistryObject<EntityType<TrainingDummyEntity>> TRAINING_DUMMY =
            ENTITY_TYPES.register("training_dummy",
                    () -> EntityType.Builder.m_20704_(TrainingDummyEntity::new, MobCategory.MISC)
                            .m_20712_(new ResourceLocation("trbeyond", "training_dummy").toString()));

    /**
     * Same minimal pattern as MINH_SLIME: a constructor reference, a category and the id string,
     * with no size or tracking settings.
     */
    public static final RegistryObject<EntityType<GuildLadyEntity>> GUILD_LADY =
            ENTITY_TYPES.register("guild_lady",
                    () -> EntityType.Builder.m_20704_(GuildLadyEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "guild_lady").toString()));

    /**
     * At 3.0 wide by 2.5 tall, this is one of only two entries wider than tall; the other is
     * SCARLET_SLIME.
     */
    public static final RegistryObject<EntityType<BossBlackSpiderEntity>> BOSS_BLACK_SPIDER =
            ENTITY_TYPES.register("boss_black_spider",
                    () -> EntityType.Builder.m_20704_(BossBlackSpiderEntity::new, MobCategory.MONSTER)
                            .m_20699_(3.0F, 2.5F)
                            .m_20712_(new ResourceLocation("trbeyond", "boss_black_spider").toString()));

    /**
     * Shares the 2.5 by 3 pair with TEMPEST_SERPENT_BOSS, but each entry has its own builder.
     * Changing one size leaves the other untouched.
     */
    public static final RegistryObject<EntityType<EvilCentipedeBossEntity>>EVIL_CENTIPEDE_BOSS=
            ENTITY_TYPES.register("evil_centipede_boss",()->EntityType.Builder.m_20704_(EvilCentipedeBossEntity::new,MobCategory.MONSTER)
                    .m_20699_(2.5f,3f)
                    .m_20712_(new ResourceLocation("trbeyond","evil_centipede_boss").toString()));

    /**
     * Registered as trbeyond:tempest_serpent_boss with a MONSTER category, like the other boss
     * entries above.
     */
    public static final RegistryObject<EntityType<TempestSerpentBossEntity>>TEMPEST_SERPENT_BOSS=
            ENTITY_TYPES.register("tempest_serpent_boss",()->EntityType.Builder.m_20704_(TempestSerpentBossEntity::new,MobCategory.MONSTER)
                    .m_20699_(2.5f,3f)
                    .m_20712_(new ResourceLocation("trbeyond","tempest_serpent_boss").toString()));

    /**
     * GUILD_TESTER, KUROBE, MJOLLMILE, KAIJIN and KAORU repeat the unsized CREATURE pattern. Each
     * differs only in constructor reference and name.
     */
    public static final RegistryObject<EntityType<GuildTesterEntity>> GUILD_TESTER =
            ENTITY_TYPES.register("guild_tester",
                    () -> EntityType.Builder.m_20704_(GuildTesterEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "guild_tester").toString()));

    public static final RegistryObject<EntityType<KurobeEntity>> KUROBE =
            ENTITY_TYPES.register("kurobe",
                    () -> EntityType.Builder.m_20704_(KurobeEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "kurobe").toString()));


    public static final RegistryObject<EntityType<MjollmileEntity>> MJOLLMILE =
            ENTITY_TYPES.register("mjollmile",
                    () -> EntityType.Builder.m_20704_(MjollmileEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "mjollmile").toString()));

    public static final RegistryObject<EntityType<KaijinEntity>> KAIJIN =
            ENTITY_TYPES.register("kaijin",
                    () -> EntityType.Builder.m_20704_(KaijinEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "kaijin").toString()));

    /**
     * The name passed to register and the path given to ResourceLocation match here. Lookups by
     * registry name therefore see the same trbeyond:kaoru as the m_20712_ string.
     */
    public static final RegistryObject<EntityType<KaoruEntity>> KAORU =
            ENTITY_TYPES.register("kaoru",
                    () -> EntityType.Builder.m_20704_(KaoruEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "kaoru").toString()));

    /**
     * The registry key is trbeyond:ogreboss, taken from the first argument, while the string given
     * to m_20712_ uses ogrelord. The summon command and saved entity ids go by the registry key,
     * so anything naming this type must use ogreboss.
     */
    public static final RegistryObject<EntityType<OgreLordEntity>>OGRE_LORD =
            ENTITY_TYPES.register("ogreboss",()->EntityType.Builder.m_20704_(OgreLordEntity::new,MobCategory.MONSTER)
                    .m_20699_(1.5f,3f)
                    .m_20712_(new ResourceLocation("trbeyond","ogrelord").toString()));

    /**
     * The registry key is trbeyond:king_crawler, while the m_20712_ string is written without the
     * underscore. The 0.8 by 3.0 pair makes it narrow and tall.
     */
    public static final RegistryObject<EntityType<KingCrawlerEntity>> KING_CRAWLER =
            ENTITY_TYPES.register("king_crawler",
                    () -> EntityType.Builder.m_20704_(KingCrawlerEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 3.0F)
                            .m_20712_(new ResourceLocation("trbeyond", "kingcrawler").toString()));

    /**
     * Registered as trbeyond:ogre_subordinate, which differs from the constant's shorter OGRE_SUB
     * name. Code should reference the constant, and commands should use the key.
     */
    public static final RegistryObject<EntityType<OgreSubEntity>>OGRE_SUB =
            ENTITY_TYPES.register("ogre_subordinate",()->EntityType.Builder.m_20704_(OgreSubEntity::new,MobCategory.MONSTER)
                    .m_20699_(1f, 2f)
                    .m_20712_(new ResourceLocation("trbeyond","ogre_subordinate").toString()));

    /**
     * The key is trbeyond:killer_dryad, while the m_20712_ string drops the underscore. It is a
     * MONSTER with the same 1.8 height as DRYAD but a width of 1 instead of 0.6.
     */
    public static final RegistryObject<EntityType<KillerDryadEntity>> KILLER_DRYAD =
            ENTITY_TYPES.register("killer_dryad",
                    () -> EntityType.Builder.m_20704_(KillerDryadEntity::new, MobCategory.MONSTER)
                            .m_20699_(1F, 1.8F)
                            .m_20712_(new ResourceLocation("trbeyond", "killerdryad").toString()));

    /**
     * Another unsized CREATURE entry, keeping the builder's starting dimensions.
     */
    public static final RegistryObject<EntityType<KobyEntity>> KOBY =
            ENTITY_TYPES.register("koby",
                    () -> EntityType.Builder.m_20704_(KobyEntity::new, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "koby").toString()));

    /**
     * 1 wide by 0.7 tall, so this is the second entry wider than tall.
     */
    public static final RegistryObject<EntityType<ScarletSlimeEntity>> SCARLET_SLIME =
            ENTITY_TYPES.register("scarlet_slime",
                    () -> EntityType.Builder.m_20704_(ScarletSlimeEntity::new, MobCategory.MONSTER)
                            .m_20699_(1f,0.7f)
                            .m_20712_(new ResourceLocation("trbeyond", "scarlet_slime").toString()));

    /**
     * m_20719_ takes no arguments. Only five entries call it: this one, the three chest entries
     * and BABY_DRAGON. Its 2.7 by 2.9 pair is among the larger ones here.
     */
    public static final RegistryObject<EntityType<SlimeWallEntity>> SLIME_WALL =
            ENTITY_TYPES.register("slime_wall",
                    () -> EntityType.Builder.m_20704_(SlimeWallEntity::new, MobCategory.MONSTER).m_20719_().m_20699_(2.7f,2.9f)
                            .m_20712_(new ResourceLocation("trbeyond", "slime_wall").toString()));

    /**
     * The explicit <PrimedDungeonChestEntity> type argument ties the builder to that class, so the
     * built type matches the field's declared EntityType<PrimedDungeonChestEntity>. This entry and
     * both mimic chests apply the same m_20719_, 1 by 1, m_20702_(10) and m_20717_(10) chain,
     * differing only in factory and name.
     */
    public static final RegistryObject<EntityType<PrimedDungeonChestEntity>> PRIMED_CHEST=
            ENTITY_TYPES.register("primed_dungeon_chest",
                    () -> EntityType.Builder.<PrimedDungeonChestEntity>m_20704_(PrimedDungeonChestEntity::new, MobCategory.MISC)
                            .m_20719_()
                            .m_20699_(1.0F, 1.0F)
                            .m_20702_(10)
                            .m_20717_(10) // 10 ticks = 0.5 seconds
                            .m_20712_(new ResourceLocation("trbeyond", "primed_dungeon_chest").toString()));

    /**
     * Both mimic types construct MimicChestEntity. The lambda passes false as the third
     * constructor argument here. The boolean is the only thing that separates a silver instance
     * from a gold one when it is built, and it is fixed by which of the two types spawns it.
     */
    public static final RegistryObject<EntityType<MimicChestEntity>> SILVER_MIMIC_CHEST =
            ENTITY_TYPES.register("silver_mimic_chest",
                    () -> EntityType.Builder.<MimicChestEntity>m_20704_((type, level) -> new MimicChestEntity(type, level, false), MobCategory.MISC)
                            .m_20719_()
                            .m_20699_(1.0F, 1.0F)
                            .m_20702_(10)
                            .m_20717_(10) // 10 ticks = 0.5 seconds
                            .m_20712_(new ResourceLocation("trbeyond", "silver_mimic_chest").toString()));

    /**
     * Identical to SILVER_MIMIC_CHEST except that the factory passes true and the key is
     * trbeyond:gold_mimic_chest.
     */
    public static final RegistryObject<EntityType<MimicChestEntity>> GOLD_MIMIC_CHEST =
            ENTITY_TYPES.register("gold_mimic_chest",
                    () -> EntityType.Builder.<MimicChestEntity>m_20704_((type, level) -> new MimicChestEntity(type, level, true), MobCategory.MISC)
                            .m_20719_()
                            .m_20699_(1.0F, 1.0F)
                            .m_20702_(10)
                            .m_20717_(10) // 10 ticks = 0.5 seconds
                            .m_20712_(new ResourceLocation("trbeyond", "gold_mimic_chest").toString()));

    /**
     * The four coloured dolls each have their own class. All of them are MONSTER with the same 0.8
     * by 2.0 pair, so a size change meant for every doll must be made in each entry.
     */
    public static final RegistryObject<EntityType<BlueSlimeDollEntity>> BLUE_SLIME_DOLL =
            ENTITY_TYPES.register("blue_slime_doll",
                    () -> EntityType.Builder.m_20704_(BlueSlimeDollEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 2.0F)
                            .m_20712_(new ResourceLocation("trbeyond", "blue_slime_doll").toString()));

    public static final RegistryObject<EntityType<GreenSlimeDollEntity>> GREEN_SLIME_DOLL =
            ENTITY_TYPES.register("green_slime_doll",
                    () -> EntityType.Builder.m_20704_(GreenSlimeDollEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 2.0F)
                            .m_20712_(new ResourceLocation("trbeyond", "green_slime_doll").toString()));
    /**
     * Uses the same GreenSlimeDollEntity constructor as GREEN_SLIME_DOLL but is a separate
     * EntityType under trbeyond:green_slime_doll_minion. An instance tells the two apart only
     * through the EntityType it was created with, so spawning code picks the variant by choosing
     * the constant.
     */
    public static final RegistryObject<EntityType<GreenSlimeDollEntity>> GREEN_SLIME_DOLL_MINION =
            ENTITY_TYPES.register("green_slime_doll_minion",
                    () -> EntityType.Builder.m_20704_(GreenSlimeDollEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 2.0F)
                            .m_20712_(new ResourceLocation("trbeyond", "green_slime_doll_minion").toString()));
    public static final RegistryObject<EntityType<RedSlimeDollEntity>> RED_SLIME_DOLL =
            ENTITY_TYPES.register("red_slime_doll",
                    () -> EntityType.Builder.m_20704_(RedSlimeDollEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 2.0F)
                            .m_20712_(new ResourceLocation("trbeyond", "red_slime_doll").toString()));
    /**
     * Completes the doll set. The type argument is inferred from the constructor reference here,
     * whereas the chest entries spell it out.
     */
    public static final RegistryObject<EntityType<YellowSlimeDollEntity>> YELLOW_SLIME_DOLL =
            ENTITY_TYPES.register("yellow_slime_doll",
                    () -> EntityType.Builder.m_20704_(YellowSlimeDollEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8F, 2.0F)
                            .m_20712_(new ResourceLocation("trbeyond", "yellow_slime_doll").toString()));


    /**
     * A MISC entry sized 0.75 by 0.75, the same as CHAOS_EATER. Neither sets the Forge tracking
     * options that FIRE_BREATH uses.
     */
    public static final RegistryObject<EntityType<ThrownMinosBardicheProjectile>> MINOS_BARDICHE = ENTITY_TYPES.register("minos_bardiche",
            () -> EntityType.Builder.<ThrownMinosBardicheProjectile>m_20704_(ThrownMinosBardicheProjectile::new, MobCategory.MISC)
                    .m_20699_(0.75f, 0.75f)
                    .m_20712_(new ResourceLocation("trbeyond", "minos_bardiche").toString()));

    /**
     * The Forge setters send velocity with each position update and fix the tracking range at 64
     * and the update interval at 3. setCustomClientFactory(GozulEntity::new) requires GozulEntity
     * to have a constructor matching the client factory's parameters, which the client uses to
     * build the entity from the server's spawn message. Seven mob entries share these 64 and 3
     * values.
     */
    public static final RegistryObject<EntityType<GozulEntity>> GOZUL =
            ENTITY_TYPES.register("gozul",
                    () -> EntityType.Builder.<GozulEntity>m_20704_(GozulEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.1F, 3.5F)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(3)
                            .setCustomClientFactory(GozulEntity::new)
                            .m_20712_(new ResourceLocation("trbeyond", "gozul").toString()));

    /**
     * Same Forge settings as GOZUL, with a 1.2 by 3.0 pair. MezulEntity needs the same
     * client-factory constructor.
     */
    public static final RegistryObject<EntityType<MezulEntity>> MEZUL =
            ENTITY_TYPES.register("mezul",
                    () -> EntityType.Builder.<MezulEntity>m_20704_(MezulEntity::new, MobCategory.MONSTER)
                            .m_20699_(1.2F, 3.0F)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(3)
                            .setCustomClientFactory(MezulEntity::new)
                            .m_20712_(new ResourceLocation("trbeyond", "mezul").toString()));

    /**
     * Same tracking values as the other custom-client mobs. The 1 by 2 pair matches OGRE_SUB and
     * MAGE.
     */
    public static final RegistryObject<EntityType<LivingArmorEntity>> LIVING_ARMOR =
            ENTITY_TYPES.register("living_armor",
                    () -> EntityType.Builder.<LivingArmorEntity>m_20704_(LivingArmorEntity::new, MobCategory.MONSTER)
                            .m_20699_(1f, 2f)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(3)
                            .setCustomClientFactory(LivingArmorEntity::new)
                            .m_20712_(new ResourceLocation("trbeyond", "living_armor").toString()));

    /**
     * Repeats the 64 and 3 tracking values. Its 0.8 by 2.0 pair matches the slime dolls.
     */
    public static final RegistryObject<EntityType<SkullNightEntity>> SKULL_NIGHT =
            ENTITY_TYPES.register("skull_night",
                    () -> EntityType.Builder.<SkullNightEntity>m_20704_(SkullNightEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.8f, 2.0f)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(3)
                            .setCustomClientFactory(SkullNightEntity::new)
                            .m_20712_(new ResourceLocation("trbeyond", "skull_night").toString()));

    /**
     * Same settings as LIVING_ARMOR, including the 1 by 2 pair. MageEntity must also offer the
     * client-factory constructor.
     */
    public static final RegistryObject<EntityType<MageEntity>> MAGE =
            ENTITY_TYPES.register("mage",
                    () -> EntityType.Builder.<MageEntity>m_20704_(MageEntity::new, MobCategory.MONSTER)
                            .m_20699_(1f, 2f)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(3)
                            .setCustomClientFactory(MageEntity::new)
                            .m_20712_(new ResourceLocation("trbeyond", "mage").toString()));



    /**
     * The smallest of the custom-client mobs at 0.6 by 0.8, with the same 64 range and 3-tick
     * interval.
     */
    public static final RegistryObject<EntityType<MilimSlimeScarletEntity>> MILIM_SLIME_SCARLET =
            ENTITY_TYPES.register("milim_slime_scarlet",
                    () -> EntityType.Builder.<MilimSlimeScarletEntity>m_20704_(MilimSlimeScarletEntity::new, MobCategory.MONSTER)
                            .m_20699_(0.6f, 0.8f)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(3)
                            .setCustomClientFactory(MilimSlimeScarletEntity::new)
                            .m_20712_(new ResourceLocation("trbeyond", "milim_slime_scarlet").toString()));

    /**
     * The only entry that combines the Forge client-factory settings with the no-argument m_20719_
     * call. Both sit before m_20712_, as they must.
     */
    public static final RegistryObject<EntityType<BabyDragonEntity>> BABY_DRAGON =
            ENTITY_TYPES.register("baby_dragon",
                    () -> EntityType.Builder.<BabyDragonEntity>m_20704_(BabyDragonEntity::new, MobCategory.MONSTER)
                            .m_20699_(1F, 2F)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(3)
                            .setCustomClientFactory(BabyDragonEntity::new)
                            .m_20719_()
                            .m_20712_(new ResourceLocation("trbeyond", "baby_dragon").toString()));


    /**
     * The key is trbeyond:projectile_fire_breath, not fire_breath. Its update interval of 1 is the
     * lowest of any entry that sets one; the mobs above use 3.
     */
    public static final RegistryObject<EntityType<FireBreathEntity>> FIRE_BREATH =
            ENTITY_TYPES.register("projectile_fire_breath",
                    () -> EntityType.Builder.<FireBreathEntity>m_20704_(FireBreathEntity::new, MobCategory.MISC)
                            .m_20699_(0.5F, 0.5F)
                            .setCustomClientFactory(FireBreathEntity::new)
                            .setShouldReceiveVelocityUpdates(true)
                            .setTrackingRange(64)
                            .setUpdateInterval(1)
                            .m_20712_(new ResourceLocation("trbeyond", "projectile_fire_breath").toString()));

    /**
     * Sized like MINOS_BARDICHE. It relies on builder defaults for everything except size and id.
     */
    public static final RegistryObject<EntityType<ChaosEaterProjectile>> CHAOS_EATER =
            ENTITY_TYPES.register("chaos_eater",
                    () -> EntityType.Builder.<ChaosEaterProjectile>m_20704_(ChaosEaterProjectile::new, MobCategory.MISC)
                            .m_20699_(0.75f, 0.75f)
                            .m_20712_(new ResourceLocation("trbeyond", "chaos_eater").toString()));

    /**
     * An anonymous EntityType.EntityFactory is used instead of a constructor reference, so a tier
     * can be passed to the three-argument ShrineEntity constructor. All four shrine types build
     * the same class and differ only in tier and name.
     */
    public static final RegistryObject<EntityType<ShrineEntity>> STELLAR_SHRINE =
            ENTITY_TYPES.register("stellar_shrine",
                    () -> EntityType.Builder.<ShrineEntity>m_20704_(new EntityType.EntityFactory<ShrineEntity>() {
                                // The EntityType calls m_20721_ with itself and the level each
                                // time it creates an instance. Every shrine built from this type
                                // therefore receives the tier below.
                                @Override
                                public ShrineEntity m_20721_(EntityType<ShrineEntity> type, Level level) {
                                    // STELLAR is fixed here. A shrine's tier therefore follows
                                    // from which of the four registered types created it.
                                    return new ShrineEntity(type, level, ShrineBlock.DungeonShrineTier.STELLAR);
                                }
                            }, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "stellar_shrine").toString()));

    /**
     * Same factory shape as STELLAR_SHRINE, registered as trbeyond:bronze_shrine. Like the other
     * shrines it sets no size, so it keeps the builder's starting dimensions.
     */
    public static final RegistryObject<EntityType<ShrineEntity>> BRONZE_SHRINE =
            ENTITY_TYPES.register("bronze_shrine",
                    () -> EntityType.Builder.<ShrineEntity>m_20704_(new EntityType.EntityFactory<ShrineEntity>() {
                                @Override
                                public ShrineEntity m_20721_(EntityType<ShrineEntity> type, Level level) {
                                    // BRONZE is the tier handed to every instance of this type.
                                    return new ShrineEntity(type, level, ShrineBlock.DungeonShrineTier.BRONZE);
                                }
                            }, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "bronze_shrine").toString()));

    public static final RegistryObject<EntityType<ShrineEntity>> SILVER_SHRINE =
            ENTITY_TYPES.register("silver_shrine",
                    () -> EntityType.Builder.<ShrineEntity>m_20704_(new EntityType.EntityFactory<ShrineEntity>() {
                                @Override
                                public ShrineEntity m_20721_(EntityType<ShrineEntity> type, Level level) {
                                    // SILVER is fixed for every instance of
                                    // trbeyond:silver_shrine.
                                    return new ShrineEntity(type, level, ShrineBlock.DungeonShrineTier.SILVER);
                                }
                            }, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "silver_shrine").toString()));

    public static final RegistryObject<EntityType<ShrineEntity>> GOLD_SHRINE =
            ENTITY_TYPES.register("gold_shrine",
                    () -> EntityType.Builder.<ShrineEntity>m_20704_(new EntityType.EntityFactory<ShrineEntity>() {
                                @Override
                                public ShrineEntity m_20721_(EntityType<ShrineEntity> type, Level level) {
                                    // GOLD is fixed for every instance of trbeyond:gold_shrine.
                                    return new ShrineEntity(type, level, ShrineBlock.DungeonShrineTier.GOLD);
                                }
                            }, MobCategory.CREATURE)
                            .m_20712_(new ResourceLocation("trbeyond", "gold_shrine").toString()));

    /**
     * MOMIJI, BENIMARU and SHION are CREATURE entries sharing a 0.7 by 2 pair, set independently
     * in each builder.
     */
    public static final RegistryObject<EntityType<MomijiEntity>> MOMIJI =
            ENTITY_TYPES.register("momiji",
                    () -> EntityType.Builder.m_20704_(MomijiEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.7f, 2f)
                            .m_20712_(new ResourceLocation("trbeyond", "momiji").toString()));

    public static final RegistryObject<EntityType<BenimaruEntity>> BENIMARU =
            ENTITY_TYPES.register("benimaru",
                    () -> EntityType.Builder.m_20704_(BenimaruEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.7f, 2f)
                            .m_20712_(new ResourceLocation("trbeyond", "benimaru").toString()));

    public static final RegistryObject<EntityType<ShionEntity>> SHION =
            ENTITY_TYPES.register("shion",
                    () -> EntityType.Builder.m_20704_(ShionEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.7f, 2f)
                            .m_20712_(new ResourceLocation("trbeyond", "shion").toString()));

    /**
     * Same 0.7 width as the three entries above but only 1 tall.
     */
    public static final RegistryObject<EntityType<GobweEntity>> GOBWE =
            ENTITY_TYPES.register("gobwe",
                    () -> EntityType.Builder.m_20704_(GobweEntity::new, MobCategory.CREATURE)
                            .m_20699_(0.7f, 1f)
                            .m_20712_(new ResourceLocation("trbeyond", "gobwe").toString()));

    /**
     * At 3 by 4, this is the tallest entry here. The m_20712_ call gets the bare string
     * grave_lizard rather than a namespaced ResourceLocation string, but its registry key is still
     * trbeyond:grave_lizard, because the DeferredRegister supplies the namespace.
     */
    public static final RegistryObject<EntityType<GraveLizard>> GRAVE_LIZARD = ENTITY_TYPES.register(
            "grave_lizard",
            () -> EntityType.Builder.m_20704_(GraveLizard::new, MobCategory.MONSTER)
                    .m_20699_(3f, 4f)  // width, height
                    .m_20712_("grave_lizard")
    );



    /**
     * Call once with the event bus on which Forge fires its registry event. Entering this static
     * method initializes the class, so all the suppliers above are queued before the register
     * starts listening.
     */
    public static void register(IEventBus eventBus) {
        // Attaches the DeferredRegister as a listener, so the queued suppliers run and fill their
        // RegistryObjects when the registry event fires.
        ENTITY_TYPES.register(eventBus);
    }

}

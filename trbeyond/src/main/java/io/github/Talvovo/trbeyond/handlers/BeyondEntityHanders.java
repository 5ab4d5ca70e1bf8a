/*
 * Supplies the default attribute set for each custom living entity type of the mod by answering
 * the attribute-creation event with one put per type. Each entry pairs a registered type, fetched
 * from its registry holder with get(), with an attribute set produced by the entity class itself.
 * Most classes expose a setAttributes method whose result goes in directly, while a few expose
 * createAttributes and chain m_22265_ before the put. Several types reuse one class's attribute
 * method, so changing that class's attributes changes every type that shares it.
 */
package io.github.Talvovo.trbeyond.handlers;

import io.github.Talvovo.trbeyond.entity.custom.BabyDragonEntity;
import io.github.Talvovo.trbeyond.entity.custom.BenimaruEntity;
import io.github.Talvovo.trbeyond.entity.custom.BossBlackSpiderEntity;
import io.github.Talvovo.trbeyond.entity.custom.DryadEntity;
import io.github.Talvovo.trbeyond.entity.custom.EvilCentipedeBossEntity;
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
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;

import net.minecraftforge.event.entity.EntityAttributeCreationEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Listens on the mod event bus rather than the Forge bus, because the attribute-creation event is
 * posted there during mod loading; on the other bus this method would never be called.
 */
@Mod.EventBusSubscriber(modid = "trbeyond", bus = Mod.EventBusSubscriber.Bus.MOD)
public class BeyondEntityHanders {

    @SubscribeEvent
    public static void registerAttributes(EntityAttributeCreationEvent event){
        event.put(BeyondEntities.DRYAD.get(), DryadEntity.setAttributes());
        event.put(BeyondEntities.MINH_SLIME.get(), MinhSlimeEntity.setAttributes());
        event.put(BeyondEntities.TRAINING_DUMMY.get(), TrainingDummyEntity.setAttributes());
        event.put(BeyondEntities.BOSS_BLACK_SPIDER.get(), BossBlackSpiderEntity.setAttributes());
        event.put(BeyondEntities.GUILD_LADY.get(), GuildLadyEntity.setAttributes());
        event.put(BeyondEntities.GUILD_TESTER.get(), GuildTesterEntity.setAttributes());
        event.put(BeyondEntities.KUROBE.get(), KurobeEntity.setAttributes());
        event.put(BeyondEntities.MJOLLMILE.get(), MjollmileEntity.setAttributes());
        event.put(BeyondEntities.KAIJIN.get(), KaijinEntity.setAttributes());
        event.put(BeyondEntities.KAORU.get(), KaoruEntity.setAttributes());
        event.put(BeyondEntities.OGRE_LORD.get(), OgreLordEntity.setAttributes());
        event.put(BeyondEntities.OGRE_SUB.get(), OgreSubEntity.setAttributes());
        event.put(BeyondEntities.KILLER_DRYAD.get(), KillerDryadEntity.setAttributes());
        event.put(BeyondEntities.KING_CRAWLER.get(), KingCrawlerEntity.setAttributes());
        event.put(BeyondEntities.EVIL_CENTIPEDE_BOSS.get(), EvilCentipedeBossEntity.setAttributes());
        event.put(BeyondEntities.TEMPEST_SERPENT_BOSS.get(), TempestSerpentBossEntity.setAttributes());
        event.put(BeyondEntities.KOBY.get(), KobyEntity.setAttributes());
        event.put(BeyondEntities.SLIME_WALL.get(), SlimeWallEntity.setAttributes());
        // The silver and gold mimic chests are two registered types backed by one class, so both
        // receive the same attribute set from MimicChestEntity.
        event.put(BeyondEntities.SILVER_MIMIC_CHEST.get(), MimicChestEntity.setAttributes());
        event.put(BeyondEntities.GOLD_MIMIC_CHEST.get(), MimicChestEntity.setAttributes());
        event.put(BeyondEntities.BLUE_SLIME_DOLL.get(), BlueSlimeDollEntity.setAttributes());
        event.put(BeyondEntities.GREEN_SLIME_DOLL.get(), GreenSlimeDollEntity.setAttributes());
        // The minion variant of the green slime doll takes its attributes from a separate
        // setMinionAttributes method on the same class, so the minion and the full doll can differ
        // in stats while sharing code.
        event.put(BeyondEntities.GREEN_SLIME_DOLL_MINION.get(), GreenSlimeDollEntity.setMinionAttributes());
        event.put(BeyondEntities.RED_SLIME_DOLL.get(), RedSlimeDollEntity.setAttributes());
        event.put(BeyondEntities.YELLOW_SLIME_DOLL.get(), YellowSlimeDollEntity.setAttributes());
        event.put(BeyondEntities.SCARLET_SLIME.get(), ScarletSlimeEntity.setAttributes());
        // These classes return a value from createAttributes that is passed through m_22265_
        // before being handed to put. The same two-step call is used for every createAttributes
        // entry below, down to the grave lizard at the end.
        event.put(BeyondEntities.GOZUL.get(), GozulEntity.createAttributes().m_22265_());
        event.put(BeyondEntities.MEZUL.get(), MezulEntity.createAttributes().m_22265_());
        event.put(BeyondEntities.LIVING_ARMOR.get(), LivingArmorEntity.createAttributes().m_22265_());
        event.put(BeyondEntities.SKULL_NIGHT.get(), SkullNightEntity.createAttributes().m_22265_());
        event.put(BeyondEntities.MAGE.get(), MageEntity.createAttributes().m_22265_());
        event.put(BeyondEntities.MILIM_SLIME_SCARLET.get(), MilimSlimeScarletEntity.createAttributes().m_22265_());
        event.put(BeyondEntities.BABY_DRAGON.get(), BabyDragonEntity.createAttributes().m_22265_());
        // All four shrine tiers share ShrineEntity's single attribute set, so attributes alone do
        // not distinguish the tiers.
        event.put(BeyondEntities.STELLAR_SHRINE.get(), ShrineEntity.setAttributes());
        event.put(BeyondEntities.BRONZE_SHRINE.get(), ShrineEntity.setAttributes());
        event.put(BeyondEntities.SILVER_SHRINE.get(), ShrineEntity.setAttributes());
        event.put(BeyondEntities.GOLD_SHRINE.get(), ShrineEntity.setAttributes());
        event.put(BeyondEntities.MOMIJI.get(), MomijiEntity.setAttributes());
        event.put(BeyondEntities.BENIMARU.get(), BenimaruEntity.setAttributes());
        event.put(BeyondEntities.SHION.get(), ShionEntity.setAttributes());
        event.put(BeyondEntities.GOBWE.get(), GobweEntity.setAttributes());
        // GraveLizard is the only class here named without the Entity suffix, so a search for the
        // usual naming pattern will miss it.
        event.put(BeyondEntities.GRAVE_LIZARD.get(), GraveLizard.createAttributes().m_22265_());

    }

}

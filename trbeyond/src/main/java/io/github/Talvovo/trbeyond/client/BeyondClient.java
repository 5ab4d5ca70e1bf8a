/*
 * Sets up the mod's client-only visuals during Forge's startup events: renderers for entities and
 * block entities, model layer definitions, GeckoLib armor renderers, menu screens and a HUD
 * overlay. The client setup event drives two paths. The register handler calls
 * registerEntityRenderers and registerBlockRenderers directly and hooks FontRenderer onto the game
 * event bus. RegisterScreen queues the screen bindings onto the main thread. The chest and door
 * layers are registered under location constants that the renderer and model classes themselves
 * expose. Every registration reads its type through get(), so the registries must be filled before
 * these events fire.
 */
package io.github.Talvovo.trbeyond.client;

import io.github.Talvovo.trbeyond.block.client.BenchPressRenderer;
import io.github.Talvovo.trbeyond.block.client.BronzeChestRenderer;
import io.github.Talvovo.trbeyond.block.client.DumbbellRackRenderer;
import io.github.Talvovo.trbeyond.block.client.DungeonDoorModel;
import io.github.Talvovo.trbeyond.block.client.DungeonGateRenderer;
import io.github.Talvovo.trbeyond.block.client.GoldChestRenderer;
import io.github.Talvovo.trbeyond.block.client.IllusionaryBlockRenderer;
import io.github.Talvovo.trbeyond.block.client.InsideGateRenderer;
import io.github.Talvovo.trbeyond.block.client.ShrineBlockRenderer;
import io.github.Talvovo.trbeyond.block.client.SilverChestRenderer;
import io.github.Talvovo.trbeyond.block.client.StellarChestRenderer;
import io.github.Talvovo.trbeyond.block.client.geo.SlimeCeilingRenderer;
import io.github.Talvovo.trbeyond.block.client.geo.SlimeFloorRenderer;
import io.github.Talvovo.trbeyond.block.entity.DungeonDoorBlockEntityRenderer;
import io.github.Talvovo.trbeyond.client.gui.ChallengeOverlay;
import io.github.Talvovo.trbeyond.client.renderer.FontRenderer;
import io.github.Talvovo.trbeyond.client.screen.KurobeShopMenu;
import io.github.Talvovo.trbeyond.client.screen.KurobeShopScreen;
import io.github.Talvovo.trbeyond.client.screen.MjollmileMenu;
import io.github.Talvovo.trbeyond.client.screen.MjollmileScreen;
import io.github.Talvovo.trbeyond.entity.client.BabyDragonRenderer;
import io.github.Talvovo.trbeyond.entity.client.BenimaruRenderer;
import io.github.Talvovo.trbeyond.entity.client.BlueSlimeDollRenderer;
import io.github.Talvovo.trbeyond.entity.client.BossBlackSpiderRenderer;
import io.github.Talvovo.trbeyond.entity.client.DryadRenderer;
import io.github.Talvovo.trbeyond.entity.client.EvilCentipedeBossRenderer;
import io.github.Talvovo.trbeyond.entity.client.GobweRenderer;
import io.github.Talvovo.trbeyond.entity.client.GozulRenderer;
import io.github.Talvovo.trbeyond.entity.client.GraveLizardRenderer;
import io.github.Talvovo.trbeyond.entity.client.GreenSlimeDollRenderer;
import io.github.Talvovo.trbeyond.entity.client.GuildLadyRenderer;
import io.github.Talvovo.trbeyond.entity.client.GuildTesterRenderer;
import io.github.Talvovo.trbeyond.entity.client.KaijinRenderer;
import io.github.Talvovo.trbeyond.entity.client.KaoruRenderer;
import io.github.Talvovo.trbeyond.entity.client.KillerDryadRenderer;
import io.github.Talvovo.trbeyond.entity.client.KingCrawlerRenderer;
import io.github.Talvovo.trbeyond.entity.client.KobyRenderer;
import io.github.Talvovo.trbeyond.entity.client.KurobeRenderer;
import io.github.Talvovo.trbeyond.entity.client.LivingArmorRenderer;
import io.github.Talvovo.trbeyond.entity.client.MageRenderer;
import io.github.Talvovo.trbeyond.entity.client.MezulRenderer;
import io.github.Talvovo.trbeyond.entity.client.MilimSlimeScarletRenderer;
import io.github.Talvovo.trbeyond.entity.client.MimicChestRenderer;
import io.github.Talvovo.trbeyond.entity.client.MjollmileRenderer;
import io.github.Talvovo.trbeyond.entity.client.MomijiRenderer;
import io.github.Talvovo.trbeyond.entity.client.OgreLordRenderer;
import io.github.Talvovo.trbeyond.entity.client.OgreSubRenderer;
import io.github.Talvovo.trbeyond.entity.client.RedSlimeDollRenderer;
import io.github.Talvovo.trbeyond.entity.client.ScarletSlimeRenderer;
import io.github.Talvovo.trbeyond.entity.client.ShionRenderer;
import io.github.Talvovo.trbeyond.entity.client.SkullNightRenderer;
import io.github.Talvovo.trbeyond.entity.client.SlimeWallRenderer;
import io.github.Talvovo.trbeyond.entity.client.TempestSerpentBossRenderer;
import io.github.Talvovo.trbeyond.entity.client.YellowSlimeDollRenderer;
import io.github.Talvovo.trbeyond.entity.client.misc.ChaosEaterRenderer;
import io.github.Talvovo.trbeyond.entity.client.misc.PrimedDungeonChestRenderer;
import io.github.Talvovo.trbeyond.entity.client.misc.ThrownMinosBardicheProjectileRenderer;
import io.github.Talvovo.trbeyond.entity.client.misc.TrainingDummyRenderer;
import io.github.Talvovo.trbeyond.entity.client.reused.MinhSlimeRenderer;
import io.github.Talvovo.trbeyond.items.armor.BenimaruArmorItem;
import io.github.Talvovo.trbeyond.items.armor.DiabloArmorItem;
import io.github.Talvovo.trbeyond.items.armor.GabiruArmorItem;
import io.github.Talvovo.trbeyond.items.armor.GeldArmorItem;
import io.github.Talvovo.trbeyond.items.armor.HakuroArmorItem;
import io.github.Talvovo.trbeyond.items.armor.MinosArmorItem;
import io.github.Talvovo.trbeyond.items.armor.OgreArmorItem;
import io.github.Talvovo.trbeyond.items.armor.SerpentArmorItem;
import io.github.Talvovo.trbeyond.items.armor.ShionArmorItem;
import io.github.Talvovo.trbeyond.items.armor.SoueiArmorItem;
import io.github.Talvovo.trbeyond.items.client.BeyondArmorRenderer;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;

import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.NoopRenderer;
import net.minecraft.client.renderer.entity.ThrownItemRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Inventory;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterGuiOverlaysEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;

@Mod.EventBusSubscriber(modid = "trbeyond" ,bus = Mod.EventBusSubscriber.Bus.MOD , value = Dist.CLIENT)
public class BeyondClient {
    /**
     * Runs once when the client setup event fires. The two helper calls run right on the event's
     * thread, while RegisterScreen wraps its own work in enqueueWork.
     */
    @SubscribeEvent
    public static void register(FMLClientSetupEvent e){
        registerEntityRenderers();
        registerBlockRenderers();
        // FontRenderer is passed as a class, so Forge attaches only its static @SubscribeEvent
        // methods. They go to the game event bus, not the mod bus this class listens on, so its
        // handlers react to in-game events instead of startup events.
        MinecraftForge.EVENT_BUS.register(FontRenderer.class);
    }

    /**
     * Each call pairs an entity type with a factory that takes the renderer context and builds the
     * renderer. The factories are only stored here and are invoked later, when the game creates
     * its entity renderers.
     */
    public static void registerEntityRenderers (){
        EntityRenderers.m_174036_(BeyondEntities.DRYAD.get(), DryadRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.MINH_SLIME.get(), MinhSlimeRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.TRAINING_DUMMY.get(), TrainingDummyRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.BOSS_BLACK_SPIDER.get(), BossBlackSpiderRenderer::new);
        // A lambda is used here instead of a constructor reference because GuildLadyRenderer takes
        // a second boolean argument, fixed to true. The diamond lets Java infer the renderer's
        // type argument from the entity type.
        EntityRenderers.m_174036_(BeyondEntities.GUILD_LADY.get(), pContext -> new GuildLadyRenderer<>(pContext,true));
        EntityRenderers.m_174036_(BeyondEntities.GUILD_TESTER.get(), GuildTesterRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.KUROBE.get(), KurobeRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.MJOLLMILE.get(), MjollmileRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.KAIJIN.get(), KaijinRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.KAORU.get(), KaoruRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.OGRE_LORD.get(), OgreLordRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.OGRE_SUB.get(), OgreSubRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.SCARLET_SLIME.get(), ScarletSlimeRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.KILLER_DRYAD.get(), KillerDryadRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.KING_CRAWLER.get(), KingCrawlerRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.EVIL_CENTIPEDE_BOSS.get(), EvilCentipedeBossRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.TEMPEST_SERPENT_BOSS.get(), TempestSerpentBossRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.KOBY.get(), KobyRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.SLIME_WALL.get(), SlimeWallRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.PRIMED_CHEST.get(), PrimedDungeonChestRenderer::new);
        // Both mimic chest types, silver and gold, use the same renderer class. Each registration
        // still gets its own instance when its factory runs.
        EntityRenderers.m_174036_(BeyondEntities.SILVER_MIMIC_CHEST.get(), MimicChestRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.GOLD_MIMIC_CHEST.get(), MimicChestRenderer::new);
        //Slime Doll
        EntityRenderers.m_174036_(BeyondEntities.BLUE_SLIME_DOLL.get(), BlueSlimeDollRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.GREEN_SLIME_DOLL.get(), GreenSlimeDollRenderer::new);
        // The minion type is drawn by the same renderer class as the green slime doll on the line
        // above.
        EntityRenderers.m_174036_(BeyondEntities.GREEN_SLIME_DOLL_MINION.get(), GreenSlimeDollRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.RED_SLIME_DOLL.get(), RedSlimeDollRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.YELLOW_SLIME_DOLL.get(), YellowSlimeDollRenderer::new);
        //Projectile
        EntityRenderers.m_174036_(BeyondEntities.MINOS_BARDICHE.get(), ThrownMinosBardicheProjectileRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.CHAOS_EATER.get(), ChaosEaterRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.GOZUL.get(), GozulRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.MEZUL.get(), MezulRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.LIVING_ARMOR.get(), LivingArmorRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.SKULL_NIGHT.get(), SkullNightRenderer::new);
        //Tempest
        EntityRenderers.m_174036_(BeyondEntities.MAGE.get(), MageRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.MILIM_SLIME_SCARLET.get(), MilimSlimeScarletRenderer::new);
        //Baby Dragon
        EntityRenderers.m_174036_(BeyondEntities.BABY_DRAGON.get(), BabyDragonRenderer::new);
        // ThrownItemRenderer draws the entity as a flat, camera-facing item sprite. The vanilla
        // class expects the entity to supply the item stack it shows.
        EntityRenderers.m_174036_(BeyondEntities.FIRE_BREATH.get(), ThrownItemRenderer::new);
        //Shrines
        EntityRenderers.m_174036_(BeyondEntities.STELLAR_SHRINE.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.BRONZE_SHRINE.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.SILVER_SHRINE.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.GOLD_SHRINE.get(), NoopRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.MOMIJI.get(), MomijiRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.BENIMARU.get(), BenimaruRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.SHION.get(), ShionRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.GOBWE.get(), GobweRenderer::new);
        EntityRenderers.m_174036_(BeyondEntities.GRAVE_LIZARD.get(), GraveLizardRenderer::new);
    }
    /**
     * Block entities follow the same pattern. Each block entity type is paired with a factory that
     * receives the block entity renderer context when the renderers are built.
     */
    public static void registerBlockRenderers(){
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.BRONZE_CHEST.get(), BronzeChestRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.SILVER_CHEST.get(), SilverChestRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.GOLD_CHEST.get(), GoldChestRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.STELLAR_CHEST.get(), StellarChestRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.ANIMATE_DOOR.get(), DungeonDoorBlockEntityRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.DUNGEON_GATE.get(), DungeonGateRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.INSIDE_GATE.get(), InsideGateRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.DUMBELL_RACK.get(), DumbbellRackRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.BENCH_PRESS.get(), BenchPressRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.ILLUSIONARY_BLOCK.get(), IllusionaryBlockRenderer::new);
        // The boss spawner has no renderer class of its own and uses the illusionary block's
        // renderer.
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.BOSS_SPAWNER.get(), IllusionaryBlockRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.SLIME_CEILING.get(), SlimeCeilingRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.SLIME_FLOOR.get(), SlimeFloorRenderer::new);
        BlockEntityRenderers.m_173590_(BeyondBlockEntities.SHRINE.get(), ShrineBlockRenderer::new);
    }
    /**
     * Each model layer location is paired with the static method that builds its mesh. Three metal
     * chest renderers get their layers here, and the dungeon door model gets its layer too. These
     * definitions must be registered on this event, before the renderers are created, so that
     * factories baking these layers can find them.
     */
    @SubscribeEvent
    public static void layerDefinitions(EntityRenderersEvent.RegisterLayerDefinitions event){
        event.registerLayerDefinition(BronzeChestRenderer.BRONZE, BronzeChestRenderer::createBodyLayer);
        event.registerLayerDefinition(SilverChestRenderer.SILVER, SilverChestRenderer::createBodyLayer);
        event.registerLayerDefinition(GoldChestRenderer.GOLD, GoldChestRenderer::createBodyLayer);
        event.registerLayerDefinition(DungeonDoorModel.LAYER, DungeonDoorModel::createBodyLayer);
    }

    /**
     * GeckoLib keeps a table from armor item class to armor renderer, so a worn piece is matched
     * by the class of its item. All ten armor classes here share BeyondArmorRenderer, and none
     * passes an item-specific argument, so any difference between sets has to come from the item
     * itself.
     */
    @SubscribeEvent
    public static void layerRenderer(EntityRenderersEvent.AddLayers event){
        GeoArmorRenderer.registerArmorRenderer(OgreArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(SerpentArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(MinosArmorItem.class,BeyondArmorRenderer::new);
        //Boss Renderers
        GeoArmorRenderer.registerArmorRenderer(BenimaruArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(ShionArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(GeldArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(DiabloArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(HakuroArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(GabiruArmorItem.class, BeyondArmorRenderer::new);
        GeoArmorRenderer.registerArmorRenderer(SoueiArmorItem.class, BeyondArmorRenderer::new);
    }
    /**
     * This handler listens to the same client setup event as register. enqueueWork defers the
     * lambda so that it runs on the main thread after the parallel mod setup work, not on the
     * thread that delivered the event.
     */
    @SubscribeEvent
    public static void RegisterScreen(FMLClientSetupEvent event){
        event.enqueueWork( ()-> {
            // Binds the Kurobe menu type to a screen constructor. The explicit parameter types
            // make the lambda accept a KurobeShopMenu, so the screen gets the specific menu class.
            // The first parameter, despite its name containerId, is the menu object itself, not a
            // numeric id.
            MenuScreens.m_96206_(BeyondMenus.KUROBE_MENU.get(),
                    (KurobeShopMenu containerId, Inventory inventory, Component title)
                            -> new KurobeShopScreen(containerId,inventory,title));
            // Same binding for the Mjollmile menu. It is the same three-argument shape, with
            // MjollmileMenu as the typed menu parameter.
            MenuScreens.m_96206_(BeyondMenus.MJOLLMILE_MENU.get(),
                    (MjollmileMenu containerId, Inventory inventory, Component title)
                            -> new MjollmileScreen(containerId,inventory,title));
        });
    }
    /**
     * Registers the challenge overlay above every other HUD element, so it is drawn last and
     * appears on top. The string id names the overlay for Forge's overlay ordering.
     */
    @SubscribeEvent
    public static void registerGuiOverlays(RegisterGuiOverlaysEvent event) {
        event.registerAboveAll("challenge", ChallengeOverlay.CHALLENGE_OVERLAY);
    }

}

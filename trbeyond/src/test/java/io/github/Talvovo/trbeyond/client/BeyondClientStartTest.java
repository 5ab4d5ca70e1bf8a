/*
 * Checks what the client start registered, inside the shared client-side test JVM. Every trbeyond
 * entity type needs a renderer provider, seven types need specific renderer classes, and the Grave
 * Lizard needs a specific geo model. The test also counts the block entity renderers and checks
 * model layers, an armor renderer, the challenge HUD overlay, an item property and the screens
 * opened for two menus. rendererOf builds a client-side entity and asks the render dispatcher for
 * its renderer. A second test reads the first message the client showed after joining and the link
 * attached to it.
 */
package io.github.Talvovo.trbeyond.client;

import static org.junit.jupiter.api.Assertions.*;

import io.github.Talvovo.trbeyond.block.client.BronzeChestRenderer;
import io.github.Talvovo.trbeyond.block.client.DungeonDoorModel;
import io.github.Talvovo.trbeyond.client.screen.KurobeShopScreen;
import io.github.Talvovo.trbeyond.client.screen.MjollmileScreen;
import io.github.Talvovo.trbeyond.entity.client.*;
import io.github.Talvovo.trbeyond.items.armor.SoueiArmorItem;
import io.github.Talvovo.trbeyond.items.client.BeyondArmorRenderer;
import io.github.Talvovo.trbeyond.registry.blocks.BeyondBlockEntities;
import io.github.Talvovo.trbeyond.registry.entities.BeyondEntities;
import io.github.Talvovo.trbeyond.registry.items.BeyondToolItems;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;
import java.util.Map;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.network.chat.ClickEvent;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.gui.overlay.GuiOverlayManager;
import net.minecraftforge.registries.ForgeRegistries;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import software.bernie.geckolib3.renderers.geo.GeoArmorRenderer;
import software.bernie.geckolib3.renderers.geo.GeoEntityRenderer;

class BeyondClientStartTest {
    @BeforeAll
    static void start() {
        ClientTestSide.start(false);
    }

    /**
     * Creating the entity in the client level gives the dispatcher a real instance to resolve,
     * which catches registration as well as type mistakes.
     */
    private static EntityRenderer<?> rendererOf(EntityType<?> type) {
        Entity entity = type.m_20615_(ClientTestSide.mc.f_91073_);
        return ClientTestSide.mc.getEntityRenderDispatcher().m_114382_(entity);
    }

    @Test
    void clientStartRegistersEveryRendererLayerScreenOverlayAndItemProperty() {
        // Only types in the "trbeyond" namespace are checked, so renderers from other mods or the
        // base game do not matter here.
        for (EntityType<?> type : ForgeRegistries.ENTITY_TYPES.getValues()) {
            ResourceLocation id = ForgeRegistries.ENTITY_TYPES.getKey(type);
            if (id.m_135827_().equals("trbeyond")) assertNotNull(EntityRenderers.getProvider(type), id.toString());
        }
        // Seven types whose renderer class is checked exactly; any type missing from this map only
        // needs some provider.
        Map<EntityType<?>, Class<?>> written = Map.of(BeyondEntities.BABY_DRAGON.get(), BabyDragonRenderer.class,
                BeyondEntities.GOZUL.get(), GozulRenderer.class, BeyondEntities.LIVING_ARMOR.get(), LivingArmorRenderer.class,
                BeyondEntities.MAGE.get(), MageRenderer.class, BeyondEntities.MEZUL.get(), MezulRenderer.class,
                BeyondEntities.MILIM_SLIME_SCARLET.get(), MilimSlimeScarletRenderer.class, BeyondEntities.SKULL_NIGHT.get(), SkullNightRenderer.class);
        written.forEach((type, renderer) -> assertInstanceOf(renderer, rendererOf(type)));
        // Grave Lizard is checked through its geo model provider instead of its renderer class.
        assertInstanceOf(GraveLizardModel.class, ((GeoEntityRenderer<?>) rendererOf(BeyondEntities.GRAVE_LIZARD.get())).getGeoModelProvider());

        assertNotNull(BlockEntityRenderers.getProvider(BeyondBlockEntities.SHRINE.get()));
        // An exact count, so registering or removing any block entity renderer changes this
        // number.
        assertEquals(14, BlockEntityRenderers.count());
        assertTrue(EntityRenderersEvent.layerDefinitions().keySet().containsAll(java.util.List.of(BronzeChestRenderer.BRONZE, DungeonDoorModel.LAYER)));
        assertInstanceOf(BeyondArmorRenderer.class, GeoArmorRenderer.getRenderer(SoueiArmorItem.class));
        assertTrue(GuiOverlayManager.getOverlays().stream().anyMatch(o -> o.id().equals(new ResourceLocation("trbeyond", "challenge"))));
        assertNotNull(ItemProperties.m_117829_(new ItemStack(BeyondToolItems.GUREN_GOD.get()), new ResourceLocation("trbeyond", "black_flame")));

        // A menu the server opens shows the registered screen.
        MenuScreens.m_96201_(BeyondMenus.KUROBE_MENU.get(), ClientTestSide.mc, 3, Component.m_237113_("Kurobe"));
        // Opening a menu type with a window id shows its registered screen; the id and title here
        // are arbitrary.
        assertInstanceOf(KurobeShopScreen.class, ClientTestSide.mc.f_91080_);
        MenuScreens.m_96201_(BeyondMenus.MJOLLMILE_MENU.get(), ClientTestSide.mc, 4, Component.m_237113_("Mjollmile"));
        assertInstanceOf(MjollmileScreen.class, ClientTestSide.mc.f_91080_);
        // Passing null leaves no screen open for the other tests in this client.
        ClientTestSide.mc.m_91152_(null);
    }

    @Test
    void joiningShowsTheJoinMessageWithItsLink() {
        // Index 0 relies on the join in ClientTestSide.start being the first thing the client
        // showed; the message key carries the joined name Dev.
        Component message = ClientTestSide.local.shownMessages().get(0);
        assertTrue(message.getString().startsWith("trbeyond.join_message[Dev]"), message.getString());
        // The link sits on the first sibling of the message, not on its root, and must be an
        // open-URL click event.
        ClickEvent click = message.m_7360_().get(0).m_7383_().clickEvent();
        assertEquals(ClickEvent.Action.OPEN_URL, click.action());
        assertEquals("https://community.example/join", click.value());
    }
}

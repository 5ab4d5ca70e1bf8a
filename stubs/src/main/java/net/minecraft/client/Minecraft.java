// Stand-in for Minecraft's client (Minecraft): the client's level, player, options, screen and renderers.
package net.minecraft.client;

import com.mojang.authlib.GameProfile;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import com.mojang.blaze3d.platform.Window;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.client.renderer.block.BlockRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderDispatcher;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.client.renderer.entity.EntityRenderDispatcher;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.client.renderer.entity.ItemRenderer;

import java.util.UUID;

public class Minecraft {
    private static Minecraft instance;
    /** options */
    public final Options f_91066_ = new Options();
    /** keyboardHandler */
    public final KeyboardHandler f_91068_ = new KeyboardHandler();
    /** font */
    public final Font f_91062_ = new Font();
    /** The same font and options under the readable names FontRenderer uses. */
    public final Font font = f_91062_;
    public final Options options = f_91066_;
    public final GameRenderer gameRenderer = new GameRenderer();
    private final Window window = new Window(854, 480, 2);
    /** level */
    public ClientLevel f_91073_;
    /** player */
    public LocalPlayer f_91074_;
    /** screen */
    public Screen f_91080_;
    private final User user;
    private final ItemRenderer itemRenderer = new ItemRenderer();
    private final EntityModelSet entityModels = new EntityModelSet();
    private final EntityRenderDispatcher entityRenderDispatcher = new EntityRenderDispatcher();
    private final BlockEntityRenderDispatcher blockEntityRenderDispatcher = new BlockEntityRenderDispatcher();
    private final BlockRenderDispatcher blockRenderer = new BlockRenderDispatcher();
    /** The GUI-scaled window size screens are opened with. */
    private final int guiWidth = 427, guiHeight = 240;

    public Minecraft(User user) {
        this.user = user;
        instance = this;
    }

    /** getInstance: the running client (a default one is made on first use) */
    public static Minecraft m_91087_() {
        // Minecraft only returns the running client; this makes one with an offline user if none
        // exists.
        if (instance == null) new Minecraft(new User("Dev", UUID.nameUUIDFromBytes("OfflinePlayer:Dev".getBytes())));
        return instance;
    }

    /** getUser */
    public User m_91094_() {
        return user;
    }

    /** setScreen: closes the open screen and shows the new one at the window size */
    public void m_91152_(Screen screen) {
        if (f_91080_ != null) f_91080_.m_7861_();
        f_91080_ = screen;
        // Fixed size, and null stays null; Minecraft uses the window's scaled size and opens the
        // title screen for null without a level.
        if (screen != null) screen.m_6575_(this, guiWidth, guiHeight);
    }

    /** getItemRenderer */
    public ItemRenderer m_91291_() {
        return itemRenderer;
    }

    /** getEntityModels */
    public EntityModelSet m_167973_() {
        return entityModels;
    }

    /** getEntityRenderDispatcher, under the name FontRenderer calls */
    public EntityRenderDispatcher getEntityRenderDispatcher() {
        return entityRenderDispatcher;
    }

    /** getBlockEntityRenderDispatcher */
    public BlockEntityRenderDispatcher m_167982_() {
        return blockEntityRenderDispatcher;
    }

    /** getBlockRenderer */
    public BlockRenderDispatcher m_91289_() {
        return blockRenderer;
    }

    /** Builds every registered entity and block entity renderer (what a resource reload does). */
    public void createRenderers() {
        entityRenderDispatcher.build(new EntityRendererProvider.Context(entityRenderDispatcher, itemRenderer, entityModels));
        blockEntityRenderDispatcher.build(new BlockEntityRendererProvider.Context(blockRenderer, entityModels));
    }

    /** The signed-in account. */
    /** getWindow, under the name FontRenderer calls */
    public Window getWindow() {
        return window;
    }

    public static class User {
        private final GameProfile profile;

        public User(String name, UUID id) {
            this.profile = new GameProfile(id, name);
        }

        /** getGameProfile */
        public GameProfile m_92548_() {
            return profile;
        }
    }
}

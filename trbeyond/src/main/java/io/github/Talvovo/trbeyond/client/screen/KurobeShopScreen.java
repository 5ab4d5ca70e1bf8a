/*
 * Draws a shop panel of up to ten item offers and turns clicks on its buttons into purchase
 * packets sent to the server. Slots 1 to 9 come from KurobeShopEnum for the current page. Slot 0
 * is a daily offer read from page 0, with the entry picked by weekday. getItemXY is the shared
 * layout: RenderShopItems and the tooltip pass both place items with it, and each buy button from
 * m_7856_ sits 3 pixels left of and 21 below its slot. Changing page swaps in a new screen built
 * on a fresh menu, so page stays fixed for the life of each screen.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.github.manasmods.manascore.api.client.gui.widget.ImagePredicateButton;
import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.datafixers.util.Pair;

import io.github.Talvovo.trbeyond.config.ServerConfig;
import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.KurobeShopPacket;
import io.github.Talvovo.trbeyond.registry.menu.BeyondMenus;

import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.MenuType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class KurobeShopScreen extends AbstractContainerScreen<KurobeShopMenu> {

    private final static HashMap<String, Object> guistate = KurobeShopMenu.guistate;
    private final static ResourceLocation TEXTURE = new ResourceLocation("trbeyond:textures/screen/kurobe_shop_screen.png");

    private final Level world;
    private final int x,y,z;
    private final Player entity;
    private final KurobeShopMenu menu;
    /**
     * Current KurobeShopEnum page for slots 1 to 9; it is set only in the constructors, so moving
     * to another page means building a new screen.
     */
    int page;
    UUID player;


    /**
     * Opens on page 1 and stores the entity's UUID in player.
     */
    public KurobeShopScreen(KurobeShopMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.menu = container;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        // 176 by 223 is the panel size; m_6305_ and m_7286_ subtract it from the screen size and
        // halve the result to centre the panel.
        this.f_97726_ = 176;
        this.f_97727_ = 223;
        this.page = 1;
        this.player = entity.m_20148_();
    }

    /**
     * Used by the page buttons to reopen the shop on a given page; page is taken as given, so the
     * callers do the wrapping to a page that exists.
     */
    public KurobeShopScreen(KurobeShopMenu container, Inventory inventory, Component text, int page) {
        super(container, inventory, text);
        this.world = container.world;
        this.menu = container;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.f_97726_ = 176;
        this.f_97727_ = 223;
        this.page = page;
    }

    /**
     * Order matters: background first, then the superclass pass, then the offers, and tooltips
     * last so they sit above the item icons. Example: on a 480 by 270 screen the offers are placed
     * from ((480-176)/2, (270-223)/2) = (152, 23).
     */
    @Override
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTicks) {
        this.m_7333_(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTicks);
        RenderShopItems(poseStack,(this.f_96543_ - this.f_97726_) / 2,(this.f_96544_ - this.f_97727_) / 2);
        this.m_7025_(poseStack, mouseX, mouseY);
    }

    @Override
    public void m_7025_(PoseStack pPoseStack, int mouseX, int mouseY) {
        super.m_7025_(pPoseStack, mouseX, mouseY);
        // Checks all ten slots each frame: slot 0 looks up page 0 at the weekday entry, and slots
        // 1 to 9 look up the current page at their own index.
        for(int i = 0; i<10;i++) {
            // Calendar.DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so Sunday and Wednesday
            // give entry 1, Tuesday and Thursday 2, Monday and Friday 3, and Saturday 4; the same
            // table is repeated in RenderShopItems and in the slot 0 buy button.
            int Day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            int Shop;

            if(Day == 1 || Day == 4) {
                Shop = 1;
            }
            else if (Day == 3 || Day == 5) {
                Shop = 2;
            } else if (Day == 2 || Day == 6) {
                Shop = 3;
            }
            else {
                Shop = 4;
            }
            // Slots with no entry are skipped; for slot 0 the weekday entry itself is tested, with
            // no fall back to entry 1.
            if(KurobeShopEnum.getItem((i == 0 ? 0 : page), (i == 0 ? Shop : i)) == null) continue;
            Pair ItemXY = getItemXY(i);
            int pX = this.f_97735_ + (int)ItemXY.getFirst();
            int pY = this.f_97736_ + (int)ItemXY.getSecond();
            // Both bounds are inclusive, so the hover box is 17 by 17: with pX = 196 it covers
            // mouseX 196 to 212.
            if (mouseX >= pX && mouseX <= pX + 16 && mouseY >= pY && mouseY <= pY + 16) {
                // The item id is the trbeyond namespace with the entry string as its path, the
                // same id RenderShopItems draws.
                m_6057_(pPoseStack, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trbeyond",KurobeShopEnum.getItem(i == 0 ? 0 : page, (i == 0 ? Shop : i))))),mouseX,mouseY);
            }
        }

    }

    /**
     * Sets the shader and a colour of 1,1,1,1 so the texture draws untinted, binds TEXTURE to slot
     * 0, then copies its top-left 176 by 223 region to the centred panel position.
     */
    @Override
    protected void m_7286_(PoseStack ms, float partialTicks, int gx, int gy) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1, 1, 1, 1);
        RenderSystem.m_157456_(0, TEXTURE);
        this.m_93228_(ms, (this.f_96543_ - this.f_97726_) / 2,(this.f_96544_ - this.f_97727_) / 2,  0, 0, this.f_97726_, this.f_97727_);

            }

    /**
     * Nothing is drawn in this step; the only text on the panel is the cost labels from
     * RenderShopItems.
     */
    @Override
    protected void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {

    }

    /**
     * Draws each offer with its coin icon and cost below it; leftPos and topPos are the panel's
     * top-left corner as computed in m_6305_, and the caller's PoseStack is kept in _ms for the
     * cost text.
     */
    private void RenderShopItems(PoseStack ms,int leftPos, int topPos) {
            PoseStack _ms = ms;
           ms= RenderSystem.m_157191_();
            RenderSystem.m_157182_();

        for(int i = 0; i<10;i++) {
            ItemStack item;
            String ItemName;
            if(i == 0 ) {
                // Slot 0 is drawn only when KurobeShopEnum reports a page 0.
                if(!KurobeShopEnum.hasPage(0)) continue;

                int Day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
                int Shop;
                if(Day == 1 || Day == 4) {
                    Shop = 1;
                }
                else if (Day == 3 || Day == 5) {
                    Shop = 2;
                } else if (Day == 2 || Day == 6) {
                    Shop = 3;
                }
                else {
                    Shop = 4;
                }
                // If the weekday entry is missing, slot 0 falls back to entry 1, and if that is
                // missing too the slot stays empty. Example: on a Saturday (entry 4) with no
                // fourth entry, entry 1 is drawn.
                if(KurobeShopEnum.getItem(0, Shop) == null) {
                    Shop = 1;
                }
                if(KurobeShopEnum.getItem(0, Shop) == null) continue;
                item = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trbeyond",KurobeShopEnum.getItem(0, Shop))));
                ItemName = KurobeShopEnum.getItem(0, Shop);
            }
            else
            {

                // Empty slots on the current page are skipped, which leaves gaps in the grid
                // instead of moving later items forward.
                if(KurobeShopEnum.getItem(page, i) == null) continue;

                item = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trbeyond",KurobeShopEnum.getItem(page, i))));
                ItemName = KurobeShopEnum.getItem(page, i);
            }

            // Uses the item's own client font for count text when it supplies one, otherwise the
            // screen font.
            Font font = IClientItemExtensions.of(item).getFont(item, IClientItemExtensions.FontContext.ITEM_COUNT);
            if (font == null) font = this.f_96547_;

            Pair ItemXY = getItemXY(i);
            int pX = leftPos + (int)ItemXY.getFirst();
            int pY = topPos + (int) ItemXY.getSecond();
            this.f_96542_.m_115203_( item, pX,pY);

            // The count text passed is an empty string; the overlay moves up 8 pixels whenever
            // menu.m_142621_() is not m_41619_.
            this.f_96542_.m_115174_(font, item, pX, pY - (menu.m_142621_().m_41619_() ? 0 : 8), "");
            // The coin id takes its namespace from the server config and its path from
            // KurobeShopEnum.getCoinType for this offer, so the coin shown follows the config.
            ItemStack coinItem = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ServerConfig.INSTANCE.npcConfig.nameSpace.get(),KurobeShopEnum.getCoinType(ItemName))));

            // The coin sits 5 pixels left of and 18 below the item, and the cost text 10 right of
            // and 22 below it, so for an item at (196, 48) the coin is at (191, 66) and the cost
            // at (206, 70).
            this.f_96542_.m_115203_(coinItem, pX -5, pY+18);

            this.f_96547_.m_92883_(_ms, ""+KurobeShopEnum.getCost(ItemName), pX + 10, pY+22 , 0);
            }

    }

    /**
     * Maps a slot index to its offset inside the panel: slot 0 stands alone on the right at (153,
     * 62), and slots 1 to 9 fill a 3 by 3 grid left to right, top to bottom, with columns at 44,
     * 80 and 116 and rows at 25, 62 and 99. Any other index gives (0, 0).
     */
    private Pair getItemXY(int i) {
        switch (i) {
            case(0):
                return new Pair(153,62);
            case(1):
                return new Pair(44,25);
            case(2):
                return new Pair(80,25);
            case(3):
                return new Pair(116,25);
            case(4):
                return new Pair(44,62);
            case(5):
                return new Pair(80,62);
            case(6):
                return new Pair(116,62);
            case(7):
                return new Pair(44,99);
            case(8):
                return new Pair(80,99);
            case(9):
                return new Pair(116,99);
            default:
                return new Pair(0,0);
        }
    }

    /**
     * Escape is key code 256 in GLFW; the screen handles it by calling m_6915_ on the client
     * player and returns true, so the superclass never sees that key.
     */
    @Override
    public boolean m_7933_(int key, int b, int c) {
        if (key == 256) {
            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, b, c);
    }


    /**
     * Every button position is an offset from f_97735_ and f_97736_, and every button gets
     * checkMenu::check as its predicate.
     */
    @Override
    public void m_7856_() {
        super.m_7856_();
        ResourceLocation ButtonImage = new ResourceLocation("tensura", "textures/blank_texture.png");
        Button.OnPress onPress = (button) -> {};
        Button.OnTooltip onTooltip = (button, poseStack, mouseX, mouseY) -> { };
        KurobeShopMenu checkMenu = menu;

        ///////////////////////////////////////////////////////////////////
        ///////////////////////Buy Item Buttons////////////////////////////
        ButtonImage = new ResourceLocation("trbeyond", "textures/screen/shop_button.png");
        // Repeats the weekday choice and the fall back to entry 1 used for drawing, so a click
        // buys the offer that is shown; when neither entry exists, nothing is sent and no sound
        // plays.
        onPress = (button) -> {
            int Day = Calendar.getInstance().get(Calendar.DAY_OF_WEEK);
            int Shop;
            if(Day == 1 || Day == 4) {
                Shop = 1;
            }
            else if (Day == 3 || Day == 5) {
                Shop = 2;
            } else if (Day == 2 || Day == 6) {
                Shop = 3;
            }
            else {
                Shop = 4;
            }
            if(KurobeShopEnum.getItem(0, Shop) == null) {
                Shop = 1;
            }
            if(KurobeShopEnum.getItem(0, Shop) != null) {
                BeyondNetwork.toServer(new KurobeShopPacket(0, Shop));
                TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
            }
        };

        onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,1); };

        // The slot 0 button sends page 0 itself instead of going through SendShopPacket, which
        // would pair the slot with the current page.
        ImagePredicateButton shop0 = new ImagePredicateButton(this.f_97735_ + 150, this.f_97736_ + 83, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
        this.m_142416_(shop0);

            // Buttons 1 to 9 pass their slot index to SendShopPacket, which adds the current page.
            onPress = (button) -> {
                SendShopPacket(1);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,1); };

            ImagePredicateButton shop1 = new ImagePredicateButton(this.f_97735_ + 41, this.f_97736_ + 46, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop1);

            onPress = (button) -> {
                SendShopPacket(2);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,2); };

            ImagePredicateButton shop2 = new ImagePredicateButton(this.f_97735_ + 77, this.f_97736_ + 46, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop2);

            onPress = (button) -> {
                SendShopPacket(3);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,3); };

            ImagePredicateButton shop3 = new ImagePredicateButton(this.f_97735_ + 113, this.f_97736_ + 46, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop3);

            onPress = (button) -> {
                SendShopPacket(4);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,4); };

            ImagePredicateButton shop4 = new ImagePredicateButton(this.f_97735_ + 41, this.f_97736_ + 83, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop4);

            onPress = (button) -> {
                SendShopPacket(5);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,5); };

            ImagePredicateButton shop5 = new ImagePredicateButton(this.f_97735_ + 77, this.f_97736_ + 83, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop5);

            onPress = (button) -> {
                SendShopPacket(6);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,6); };

            ImagePredicateButton shop6 = new ImagePredicateButton(this.f_97735_ + 113, this.f_97736_ + 83, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop6);

            onPress = (button) -> {
                SendShopPacket(7);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,7); };

            ImagePredicateButton shop7 = new ImagePredicateButton(this.f_97735_ + 41, this.f_97736_ + 120, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop7);

            onPress = (button) -> {
                SendShopPacket(8);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,8); };

            ImagePredicateButton shop8 = new ImagePredicateButton(this.f_97735_ + 77, this.f_97736_ + 120, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop8);

            onPress = (button) -> {
                SendShopPacket(9);
            };

            onTooltip = (button, poseStack, mouseX, mouseY) -> { getShopTooltip(poseStack,mouseX,mouseY,9); };

            ImagePredicateButton shop9 = new ImagePredicateButton(this.f_97735_ + 113, this.f_97736_ + 120, 21, 9, ButtonImage, onPress, onTooltip, checkMenu::check);
            this.m_142416_(shop9);

        ///////////////////////////////////////////////////////////////////
        ///////////////////////Page Down Button////////////////////////////
        ButtonImage = new ResourceLocation("trbeyond", "textures/screen/down_arrow.png");
        // Swaps in a new screen on a new menu, passing 1 and the player's inventory, instead of
        // changing page in place; page + 1 is used when KurobeShopEnum has it, otherwise it wraps
        // to 1. Example: on page 3 with no page 4, the click opens page 1.
        onPress = (button) -> {
            TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
            Minecraft.m_91087_().m_91152_(new KurobeShopScreen((KurobeShopMenu) ((MenuType) BeyondMenus.KUROBE_MENU.get()).m_39985_(
                1, this.f_96541_.f_91074_.m_150109_()), this.f_96541_.f_91074_.m_150109_(), this.f_96539_, (KurobeShopEnum.hasPage(this.page + 1) ? this.page + 1 : 1)));
        };
        onTooltip = (button, poseStack, mouseX, mouseY) -> { m_96602_(poseStack, Component.m_237113_("Previous Page"), mouseX, mouseY); };

        ImagePredicateButton button_down = new ImagePredicateButton(this.f_97735_ + 26, this.f_97736_ + 112, 13, 15, ButtonImage, onPress, onTooltip, checkMenu::check);
        this.m_142416_(button_down);

        ///////////////////////////////////////////////////////////////////
        ///////////////////////Page UP Button//////////////////////////////
        ButtonImage = new ResourceLocation("trbeyond", "textures/screen/up_arrow.png");
        // Moves back one page, wrapping from page 1 to KurobeShopEnum.getLargestPage().
        onPress = (button) -> {
            TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
            Minecraft.m_91087_().m_91152_(new KurobeShopScreen((KurobeShopMenu) ((MenuType) BeyondMenus.KUROBE_MENU.get()).m_39985_(
                1, this.f_96541_.f_91074_.m_150109_()), this.f_96541_.f_91074_.m_150109_(), this.f_96539_, (this.page - 1 == 0 ? KurobeShopEnum.getLargestPage() : this.page - 1)));
        };
        onTooltip = (button, poseStack, mouseX, mouseY) -> { m_96602_(poseStack, Component.m_237113_("Next Page"), mouseX, mouseY); };

        ImagePredicateButton button_up = new ImagePredicateButton(this.f_97735_ + 26, this.f_97736_ + 24, 13, 15, ButtonImage, onPress, onTooltip, checkMenu::check);
        this.m_142416_(button_up);
    }

    /**
     * Sends a buy request for slot i of the current page only when that slot has an entry, but the
     * click sound plays either way.
     */
    private void SendShopPacket(int i) {
         if(KurobeShopEnum.getItem(this.page, i) != null)
            BeyondNetwork.toServer(new KurobeShopPacket(this.page, i));
        TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
    }

    private void getShopTooltip(PoseStack poseStack, int mouseX, int mouseY,int i) {
            if (KurobeShopEnum.getItem(page, i) != null) {
            }
        }
}

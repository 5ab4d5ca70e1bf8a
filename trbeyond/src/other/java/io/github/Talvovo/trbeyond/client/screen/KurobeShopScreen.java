/*
 * Client screen for a coin shop that draws a ten-position item grid from KurobeShopEnum, each item
 * with its coin and price, plus buy buttons and two page arrows. Position 0 is a daily offer read
 * from shop page 0, at a key chosen from the client's day of the week. Positions 1 to 9 read the
 * current page at their own index. Buying only sends a KurobeShopPacket with page and key to the
 * server. Changing pages replaces this screen with a new instance built over a freshly created
 * menu.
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
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.client.extensions.common.IClientItemExtensions;
import net.minecraftforge.registries.ForgeRegistries;

public class KurobeShopScreen extends AbstractContainerScreen<KurobeShopMenu> {
    /**
     * Holds the same map object as KurobeShopMenu.guistate, so both classes see the same entries.
     */
    private final static HashMap<String, Object> guistate = KurobeShopMenu.guistate;
    private static final ResourceLocation TEXTURE = new ResourceLocation("trbeyond:textures/screen/kurobe_shop_screen.png");
    private final Level world;
    private final int x, y, z;
    private final Player entity;
    private final KurobeShopMenu menu;

    /**
     * Current page for positions 1 to 9, starting at 1; position 0 reads page 0 in the drawing,
     * tooltip and daily-button code.
     */
    int page;
    /**
     * Filled from the menu entity's UUID only by the three-argument constructor; the page
     * constructor leaves it null.
     */
    UUID player;


    /**
     * Default entry point: fixes the GUI at 176 by 223 pixels and opens on page 1.
     */
    public KurobeShopScreen(KurobeShopMenu container, Inventory inventory, Component text) {
        super(container, inventory, text);
        this.world = container.world;
        this.menu = container;
        this.x = container.x;
        this.y = container.y;
        this.z = container.z;
        this.entity = container.entity;
        this.f_97726_ = 176;
        this.f_97727_ = 223;
        this.page=1;
        this.player = entity.m_20148_();

    }



    /**
     * Used by the page arrows to reopen the shop on a chosen page; the page is not checked here,
     * and the arrows pass only values from hasPage, 1 or getLargestPage.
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
        this.page=page;

    }

    @Override
    public void m_6305_(PoseStack pGuiGraphics, int pMouseX, int pMouseY, float pPartialTicks) {
        this.m_7333_(pGuiGraphics);
        super.m_6305_(pGuiGraphics, pMouseX, pMouseY, pPartialTicks);

        // Shop items are drawn after super, so they sit over the slots, and before tooltips, so
        // tooltips stay on top. The origin is the same centred corner the background uses.
        RenderShopItems(pGuiGraphics,(this.f_96543_ - this.f_97726_) / 2, (this.f_96544_ - this.f_97727_) / 2);
        this.m_7025_(pGuiGraphics, pMouseX, pMouseY);

    }

    @Override
    public void m_7025_(PoseStack poseStack, int pMouseX, int pMouseY) {

        super.m_7025_(poseStack, pMouseX, pMouseY);
        // Checks all ten grid positions against the mouse and shows the item tooltip for the one
        // under the cursor.
        for(int i = 0; i < 10; i++){
            // Day mapping: Sunday or Wednesday give 1, Tuesday or Thursday 2, Monday 3, Friday 5,
            // and Saturday 4. The key is taken from the client's local calendar.
            int key = 4;
            // Slot 0 shows the daily item, picked by the day of the week
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
                case Calendar.SUNDAY:
                case Calendar.WEDNESDAY:
                    key=1;
                    break;
                case Calendar.TUESDAY:
                case Calendar.THURSDAY:
                    key=2;
                    break;
                case Calendar.MONDAY:
                    key=3;
                    break;
                case Calendar.FRIDAY:
                    key=5;
                    break;
                default:
                    key =4;
            }
            // Position 0 looks up page 0 at the day key, and the others look up the current page
            // at their index. Unlike the drawing code there is no fallback to key 1 here, so a
            // missing daily entry shows no tooltip.
            String ItemShop = KurobeShopEnum.getItem(i==0 ? 0:page, i==0 ? key:i);
            if(ItemShop != null){
                Pair<Integer, Integer> RenderXY = getItemXY(i);

                int MinX = this.f_97735_+ RenderXY.getFirst();
                int MinY = this.f_97736_+ RenderXY.getSecond();

                // The hit box spans 16 pixels from the position's origin, inclusive at both ends;
                // for example, position 1 on a GUI whose left edge is 100 reacts to mouse x from
                // 144 to 160.
                if (pMouseX >= MinX && pMouseX <= MinX +16 && pMouseY >= MinY && pMouseY <= MinY+16){
                    this.m_6057_(poseStack, new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trbeyond", KurobeShopEnum.getItem(i==0 ? 0:page, i==0 ? key:i)))), pMouseX, pMouseY);
                }
            }
        }
    }

    /**
     * Draws the full 176 by 223 texture region from its top-left corner at the centred GUI
     * position, with the shader colour reset to white so the texture is not tinted.
     */
    protected void m_7286_(PoseStack pPoseStack, float pPartialTick, int pMouseX, int pMouseY) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.m_157456_(0, TEXTURE);
        int i = (this.f_96543_ - this.f_97726_) / 2;
        int j = (this.f_96544_ - this.f_97727_) / 2;
        this.m_93228_(pPoseStack, i, j, 0, 0, this.f_97726_, this.f_97727_);
    }



    /**
     * x and y are the GUI origin. Each of the ten positions is skipped when its shop entry is
     * missing. Otherwise the item, its decorations, the coin item for its currency and the cost
     * text are drawn at offsets from getItemXY.
     */
    private void RenderShopItems(PoseStack matrixStack, int x, int y){

        // The caller's stack is kept for text drawing, because the parameter is re-pointed at the
        // shared model-view stack before the items are drawn.
        PoseStack posestack = matrixStack;
        matrixStack = RenderSystem.m_157191_();
        RenderSystem.m_157182_();
        for(int i = 0; i < 10; i++){
            String ItemShop = null;
            ItemStack ShopItem;
            if(i==0){
                if(KurobeShopEnum.hasPage(0)){
                    // Starts at 4, and the switch below has no default, so Saturday keeps 4, the
                    // same value the other day mappings give.
                    int key=4;

                    switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
                        case Calendar.SUNDAY:
                        case Calendar.WEDNESDAY:
                            key=1;
                            break;
                        case Calendar.TUESDAY:
                        case Calendar.THURSDAY:
                            key=2;
                            break;
                        case Calendar.MONDAY:
                            key=3;
                            break;
                        case Calendar.FRIDAY:
                            key=5;
                            break;
                    }
                    // If today's key has no page-0 entry, key 1 is used instead; for example, on a
                    // Friday with no key-5 entry the daily position shows entry 1, and with
                    // neither entry the position is skipped.
                    if(KurobeShopEnum.getItem(0, key)==null){
                        key=1;
                    }
                    if(KurobeShopEnum.getItem(0, key)!=null){
                        ShopItem = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trbeyond", KurobeShopEnum.getItem(0, key))));
                        ItemShop = KurobeShopEnum.getItem(0, key);
                    }else {
                        continue;
                    }

                }else{
                    continue;
                }
            }else{
                if(KurobeShopEnum.getItem(page, i)==null){
                    continue;
                }else{
                    ShopItem = new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation("trbeyond", KurobeShopEnum.getItem(page, i))));
                    ItemShop = KurobeShopEnum.getItem(page, i);
                }
            }
            // An item may supply its own font for decoration text; the screen font is used when it
            // does not.
            Font ItemFont = IClientItemExtensions.of(ShopItem).getFont(ShopItem, IClientItemExtensions.FontContext.ITEM_COUNT);
            if (ItemFont == null) {
                ItemFont = this.f_96547_;
            }
            Pair<Integer, Integer> RenderXY = getItemXY(i);
            int RendX = x + RenderXY.getFirst();
            int RendY = y + RenderXY.getSecond();

            f_96542_.m_115203_(ShopItem, RendX, RendY);
            // Decorations are raised 8 pixels while the cursor carries a stack.
            this.f_96542_.m_115174_(ItemFont, ShopItem, RendX, RendY - (this.menu.m_142621_().m_41619_() ? 0 : 8), "");


            // The currency item's namespace comes from the server config and its path from the
            // entry's coin type, so coins can come from a namespace other than this mod's.
            ItemStack coin= new ItemStack(ForgeRegistries.ITEMS.getValue(new ResourceLocation(ServerConfig.INSTANCE.npcConfig.nameSpace.get(), KurobeShopEnum.getCoinType(ItemShop))));

            // The coin sits 5 pixels left of and 18 pixels below the item. The price is drawn 10
            // right and 22 below the item in colour 0, on the caller's original stack.
            this.f_96542_.m_115203_(coin, RendX-5, RendY+18);

            f_96547_.m_92883_(posestack, String.valueOf(KurobeShopEnum.getCost(ItemShop)), RendX+10, RendY+22, 0);
        }
    }

    /**
     * Maps a grid index to a pixel offset from the GUI corner. Index 0 is at (153, 62), and
     * indices 1 to 9 fill a three-by-three grid row by row, with columns 44, 80, 116 and rows 25,
     * 62, 99. For example, index 5 gives (80, 62). Any other index gets (0, 0).
     */
    private Pair<Integer, Integer> getItemXY(int i){
        switch (i){
            case 0:
                return new Pair<Integer,Integer>(153,62);
            case 1:
                return  new Pair<Integer,Integer>(41+3,22+3);
            case 2:
                return  new Pair<Integer,Integer>(77+3,22+3);
            case 3:
                return  new Pair<Integer,Integer>(113+3,22+3);
            case 4:
                return  new Pair<Integer,Integer>(41+3,59+3);
            case 5:
                return  new Pair<Integer,Integer>(77+3,59+3);
            case 6:
                return  new Pair<Integer,Integer>(113+3,59+3);
            case 7:
                return  new Pair<Integer,Integer>(41+3,96+3);
            case 8:
                return  new Pair<Integer,Integer>(77+3,96+3);
            case 9:
                return  new Pair<Integer,Integer>(113+3,96+3);
            default:
                return  new Pair<Integer,Integer>(0,0);

        }
    }

    @Override
    public boolean m_7933_(int key_, int scanCode, int modifiers) {
        // 256 is GLFW's Escape key code; the container is closed through the local player rather
        // than by dropping only the screen.
        if (key_ == 256) {

            this.f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key_, scanCode, modifiers);
    }

    /**
     * Left empty so no title or inventory labels are drawn over the texture.
     */
    @Override
    protected void m_7027_(PoseStack pPoseStack, int pMouseX, int pMouseY) {

    }
    @Override
    public void m_7856_() {
        // Adds ten buy buttons of 21 by 9 pixels, each 24 pixels below the top of its grid row and
        // 3 pixels left of the item, plus two 13 by 15 arrows at x 26. The daily button sits
        // beside position 0. Every button takes checkMenu::check as its predicate, and all
        // positions are relative to the GUI corner at init time.
        super.m_7856_();

        // This texture and the no-op handlers are overwritten below before any button is built.
        ResourceLocation imagePressed = new ResourceLocation("tensura", "textures/blank_texture.png");
        Button.OnPress onPress = (button) -> {};
        Button.OnTooltip onTooltip = (button, poseStack, mouseX, mouseY) -> {};
        final KurobeShopMenu checkMenu = this.menu;
        imagePressed = new ResourceLocation("trbeyond", "textures/screen/shop_button.png");
        // The daily button picks the key as the drawn position 0 does, including the fallback to
        // 1, then sends page 0 with that key. When neither entry exists, no packet or sound is
        // sent.
        onPress = (button) -> {
            int key;
            switch (Calendar.getInstance().get(Calendar.DAY_OF_WEEK)){
                case Calendar.SUNDAY:
                case Calendar.WEDNESDAY:
                    key=1;
                    break;
                case Calendar.TUESDAY:
                case Calendar.THURSDAY:
                    key=2;
                    break;
                case Calendar.MONDAY:
                    key=3;
                    break;
                case Calendar.FRIDAY:
                    key=5;
                    break;
                default:
                    key =4;
            }
            if(KurobeShopEnum.getItem(0, key)==null){
                key=1;
            }
            if(KurobeShopEnum.getItem(0, key)!=null){
                BeyondNetwork.toServer(new KurobeShopPacket(0, key));
                TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
            }
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,1);
        ImagePredicateButton button_0 = new ImagePredicateButton(
                this.f_97735_+ 150, this.f_97736_ + 83, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_0);



        // Buttons 1 to 9 each call SendShopPacket with their own index, which reads the page
        // current at click time.
        onPress = (button) -> {
            SendShopPacket(1);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,1);
        ImagePredicateButton button_1 = new ImagePredicateButton(
                this.f_97735_+ 41, this.f_97736_ + 46, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_1);


        onPress = (button) -> {
            SendShopPacket(2);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,2);
        ImagePredicateButton button_2 = new ImagePredicateButton(
                this.f_97735_+ 77, this.f_97736_ + 46, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_2);


        onPress = (button) -> {
            SendShopPacket(3);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,3);
        ImagePredicateButton button_3= new ImagePredicateButton(
                this.f_97735_+ 113, this.f_97736_ + 46, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_3);


        onPress = (button) -> {
            SendShopPacket(4);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,4);
        ImagePredicateButton button_4 = new ImagePredicateButton(
                this.f_97735_+ 41, this.f_97736_ + 83, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_4);



        onPress = (button) -> {
            SendShopPacket(5);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,5);
        ImagePredicateButton button_5 = new ImagePredicateButton(
                this.f_97735_+ 77, this.f_97736_ +83, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_5);


        onPress = (button) -> {
            SendShopPacket(6);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,6);
        ImagePredicateButton button_6 = new ImagePredicateButton(
                this.f_97735_+ 113, this.f_97736_ +83, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_6);


        onPress = (button) -> {
            SendShopPacket(7);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,7);
        ImagePredicateButton button_7 = new ImagePredicateButton(
                this.f_97735_+ 41, this.f_97736_ +120, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_7);


        onPress = (button) -> {
            SendShopPacket(8);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,8);
        ImagePredicateButton button_8 = new ImagePredicateButton(
                this.f_97735_+ 77, this.f_97736_ +120, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_8);


        onPress = (button) -> {
            SendShopPacket(9);
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> getShopTooltip(poseStack, mouseX, mouseY,9);
        ImagePredicateButton button_9 = new ImagePredicateButton(
                this.f_97735_+ 113, this.f_97736_ +120, 21, 9, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_9);




        imagePressed = new ResourceLocation("trbeyond", "textures/screen/down_arrow.png");
        // Moves to page+1 when KurobeShopEnum has it, otherwise wraps to 1; for example, on the
        // last page this goes back to page 1. A new menu with container id 1 is created on the
        // client for the replacement screen.
        onPress = (button) -> {
            TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
            Minecraft.m_91087_().m_91152_(new KurobeShopScreen((KurobeShopMenu) BeyondMenus.KUROBE_MENU.get().m_39985_(1, this.f_96541_.f_91074_.m_150109_()),  this.f_96541_.f_91074_.m_150109_(), this.f_96539_, KurobeShopEnum.hasPage(page+1)? page+1 :1));
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> this.m_96602_(poseStack, Component.m_237113_("Previous Page"), mouseX, mouseY);
        ImagePredicateButton button_down = new ImagePredicateButton(
                this.f_97735_+ 26, this.f_97736_ +112, 13, 15, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_down);


        imagePressed = new ResourceLocation("trbeyond", "textures/screen/up_arrow.png");
        // Moves to page-1, wrapping from page 1 to getLargestPage(); for example, page 3 goes to
        // 2, and page 1 goes to the largest page.
        onPress = (button) -> {
            TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
            Minecraft.m_91087_().m_91152_(new KurobeShopScreen((KurobeShopMenu) BeyondMenus.KUROBE_MENU.get().m_39985_(1, this.f_96541_.f_91074_.m_150109_()),  this.f_96541_.f_91074_.m_150109_(), this.f_96539_, page-1!=0? page-1 : KurobeShopEnum.getLargestPage()));
        };
        onTooltip = (button,poseStack, mouseX, mouseY) -> this.m_96602_(poseStack, Component.m_237113_("Next Page"), mouseX, mouseY);
        ImagePredicateButton button_up = new ImagePredicateButton(
                this.f_97735_+ 26, this.f_97736_ +24, 13, 15, imagePressed, onPress, onTooltip, checkMenu::check);
        m_142416_(button_up);



    }


    /**
     * Sends a purchase request for the current page and index only when that entry exists; the
     * click sound plays either way.
     */
    private void SendShopPacket(int i){
        if(KurobeShopEnum.getItem(page, i)!=null){
            BeyondNetwork.toServer(new KurobeShopPacket(page, i));
        }
        TensuraGUIHelper.playSound(SoundEvents.f_12490_, 1.0F);
    }

    private void getShopTooltip(PoseStack poseStack, int mouseX, int mouseY,int i){

        if(KurobeShopEnum.getItem(page, i)!=null){
        }
    }
}

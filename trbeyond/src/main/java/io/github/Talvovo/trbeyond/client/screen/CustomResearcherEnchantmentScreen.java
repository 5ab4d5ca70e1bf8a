/*
 * Client screen for a researcher enchantment shop. It lists the enchantments that ResearcherSkill
 * reports for the menu's player and skill, five rows at a time under a scrollbar. Each row has a
 * checkbox that toggles selection and a level box that cycles the chosen level; both send requests
 * to the server. Each enchantment gets a price tier from name sets, with prices read from
 * ClientConfigData. The enchant button turns the current selection into one coin total and sends
 * it as a payment packet. startIndex and offscreenRows are the shared scroll state, recomputed
 * from the enchantment list and moved by the scrollbar handlers.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.github.manasmods.manascore.api.client.gui.widget.ImagePredicateButton;
import com.github.manasmods.tensura.ability.skill.unique.ResearcherSkill;
import com.github.manasmods.tensura.client.TensuraGUIHelper;
import com.github.manasmods.tensura.enchantment.EngravingEnchantment;
import com.github.manasmods.tensura.network.TensuraNetwork;
import com.github.manasmods.tensura.network.play2server.skill.RequestResearcherEnchantmentPacket;
import com.github.manasmods.tensura.util.ITensuraScrollbar;
import com.mojang.blaze3d.systems.RenderSystem;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.ClientConfigData;
import io.github.Talvovo.trbeyond.network.RequestResearcherPaymentPacket;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;

import net.minecraft.ChatFormatting;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.renderer.GameRenderer;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

public class CustomResearcherEnchantmentScreen extends AbstractContainerScreen<ResearcherEnchantmentShopMenu> implements ITensuraScrollbar {
    /**
     * Texture locations are assigned once in the constructor and rebound before each widget is
     * drawn.
     */
    private final ResourceLocation BACKGROUND;
    private final ResourceLocation NAME_BAR;
    private final ResourceLocation ENCHANT_BUTTON;
    private final ResourceLocation LEVEL_BOX;
    private final ResourceLocation CHECKBOX;
    /**
     * Scroll position handed to the scrollbar when it is set up; it is reset to zero whenever the
     * screen is rebuilt.
     */
    private float scrollOffs;
    /**
     * Index of the enchantment shown in the first visible row.
     */
    private int startIndex;
    /**
     * Enchantment count minus the five visible rows, for example 8 entries give 3. It is zero or
     * negative when everything fits.
     */
    private int offscreenRows;
    /**
     * Tier sets hold the last segment of a description id. getUnitInfo consults the ENCHANT sets
     * only for enchantments that are not EngravingEnchantment instances.
     */
    private static final Set<String> ENCHANT_S = new HashSet<>(Arrays.asList("mending", "unbreaking",
            "protection", "feather_falling", "efficiency", "fortune", "looting", "sharpness", "power"));
    private static final Set<String> ENCHANT_A = new HashSet<>(Arrays.asList("smite", "silk_touch",
            "respiration", "depth_strider", "infinity", "sweeping_edge", "quick_charge", "piercing"));
    private static final Set<String> ENCHANT_B = new HashSet<>(Arrays.asList("fire_aspect", "knockback",
            "flame", "multishot", "impaling", "riptide", "luck_of_the_sea", "lure", "thorns"));
    private static final Set<String> ENCHANT_C_TO_F = new HashSet<>(Arrays.asList("blast_protection",
            "projectile_protection", "channeling", "frost_walker", "bane_of_arthropods", "curse_of_binding",
            "curse_of_vanishing"));
    /**
     * Engraving tier sets are checked only for EngravingEnchantment instances. The S tier is the
     * only tier priced in stellar coins.
     */
    private static final Set<String> ENGRAVE_S = new HashSet<>(Arrays.asList("elemental_boost",
            "elemental_resistance", "soul_eater", "severance", "energy_steal", "battle_infusion", "darkness_infusion",
            "earth_infusion", "fire_infusion", "flame_infusion", "land_infusion", "light_infusion", "spatial_infusion",
            "water_infusion", "wind_infusion", "holy_coat"));
    private static final Set<String> ENGRAVE_A = new HashSet<>(Arrays.asList("slotting",
            "barrier_piercing", "magic_interference", "magic_weapon", "holy_weapon"));
    private static final Set<String> ENGRAVE_B = new HashSet<>(Arrays.asList("swift", "sturdy", "crushing"));
    private static final Set<String> ENGRAVE_F = new HashSet<>(Arrays.asList("breathing_support"));
    /**
     * Each getter reads the static ClientConfigData field at call time, so tooltips and cost
     * totals use whatever values it holds at that moment.
     */
    private int getEnchantSPriceGold() { return ClientConfigData.ENCHANT_S_PRICE_GOLD; }
    private int getEnchantAPriceSilver() { return ClientConfigData.ENCHANT_A_PRICE_SILVER; }
    private int getEnchantBPriceSilver() { return ClientConfigData.ENCHANT_B_PRICE_SILVER; }
    private int getEnchantCtoFPriceSilver() { return ClientConfigData.ENCHANT_C_TO_F_PRICE_SILVER; }
    private int getEngraveSPriceStellar() { return ClientConfigData.ENGRAVE_S_PRICE_STELLAR; }
    private int getEngraveAPriceGold() { return ClientConfigData.ENGRAVE_A_PRICE_GOLD; }
    private int getEngraveBPriceGold() { return ClientConfigData.ENGRAVE_B_PRICE_GOLD; }
    private int getEngraveFPriceGold() { return ClientConfigData.ENGRAVE_F_PRICE_GOLD; }

    /**
     * Orders tier letters from S as 6 down to F as 0.
     */
    private static final Map<String, Integer> TIER_RANK;

    static {
        TIER_RANK = new HashMap<>();
        TIER_RANK.put("S", 6); TIER_RANK.put("A", 5); TIER_RANK.put("B", 4);
        TIER_RANK.put("C",  3); TIER_RANK.put("D", 2); TIER_RANK.put("E", 1); TIER_RANK.put("F", 0);
    }


    /**
     * Price for one enchantment. currency is one of "STELLAR", "GOLD" or "SILVER", and both the
     * tooltip and the cost code compare it by string equality.
     */
    private static class UnitInfo {
        public final String tier;
        public final String currency;
        public final int unitPrice;
        public UnitInfo(String tier, String currency, int unitPrice) {
            this.tier = tier; this.currency = currency; this.unitPrice = unitPrice;
        }
    }

    /**
     * Coin totals for a selection. calculateCosts fills at most one of the three amounts, and sets
     * stellarOnly only when it fills the stellar amount.
     */
    private static class CostResult {
        public int stellar = 0; public int gold = 0; public int silver = 0;

        public boolean isStellarOnly() {
            return stellarOnly;
        }

        public boolean stellarOnly = false;
    }
    /**
     * Fixes the panel at 176 by 227 pixels; the background is centred using these sizes.
     */
    public CustomResearcherEnchantmentScreen(ResearcherEnchantmentShopMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.BACKGROUND = new ResourceLocation("trbeyond","textures/screen/researcher/researcher_enchant.png");
        this.NAME_BAR = new ResourceLocation("tensura","textures/gui/researcher/enchantment_name.png");
        this.ENCHANT_BUTTON = new ResourceLocation("tensura","textures/gui/researcher/enchant_button.png");
        this.LEVEL_BOX = new ResourceLocation("tensura","textures/gui/researcher/enchantment_level.png");
        this.CHECKBOX = new ResourceLocation("tensura","textures/gui/checkbox.png");
        this.f_97726_ = 176;
        this.f_97727_ = 227;
    }

    /**
     * Rebuilds scroll state and widgets. The scrollbar sits at (126, 67) with height 65, which is
     * five rows of 13 pixels. The enchant button is 20 by 18 at (145, 44).
     */
    protected void m_7856_() {
        super.m_7856_();
        this.scrollOffs = 0.0F;
        this.startIndex = 0;
        // Seeds offscreenRows before the first frame; getAllEnchantments refreshes it each frame
        // afterwards.
        this.offscreenRows = ResearcherSkill.getAllEnchantments(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer(), ((ResearcherEnchantmentShopMenu)this.m_6262_()).getSkill()).size() - 5;
        this.initScrollbar(this.f_97735_ + 126, this.f_97736_ + 67, 65, this.scrollOffs, false, false);
        int bx = this.f_97735_ + 145;
        int by = this.f_97736_ + 44;
        ResourceLocation tex = this.ENCHANT_BUTTON;
        // Acts only when the input container is not empty and the player's total XP covers the
        // menu's experience cost. It then prices the current selection and sends the three coin
        // amounts to the server.
        Button.OnPress onPress = button -> {
            if (!((ResearcherEnchantmentShopMenu)this.f_97732_).getItemInput().m_7983_() && ((ResearcherEnchantmentShopMenu)this.f_97732_).getExperienceCost() <= ResearcherEnchantmentShopMenu.getTotalXp(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer())) {
                Map<Enchantment, Integer> selectedEnchants = ResearcherSkill.getSelectedEnchantments(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer(), ((ResearcherEnchantmentShopMenu)this.m_6262_()).getSkill());
                CostResult costResult = this.calculateCosts(selectedEnchants);
                BeyondNetwork.INSTANCE.sendToServer(new RequestResearcherPaymentPacket(costResult.stellar, costResult.gold, costResult.silver));
            }
        };
        Button.OnTooltip onTooltip = (button, poseStack, x, y) -> {
            this.m_96602_(poseStack, Component.m_237115_("container.enchant"), x, y);
        };
        // The null check fails while the screen is built, rather than later when the button first
        // evaluates checkMenu::check to decide whether it is active.
        ResearcherEnchantmentShopMenu checkMenu = (ResearcherEnchantmentShopMenu)this.f_97732_;
        Objects.requireNonNull(checkMenu);
        ImagePredicateButton enchantButton = new ImagePredicateButton(bx, by, 20, 18, tex, onPress, onTooltip, checkMenu::check);
        this.m_142416_(enchantButton);
    }

    /**
     * Later steps paint over earlier ones: backdrop first, then the container through the parent,
     * then tooltips, then the tab icon on top.
     */
    public void m_6305_(PoseStack poseStack, int mouseX, int mouseY, float partialTick) {
        this.m_7333_(poseStack);
        super.m_6305_(poseStack, mouseX, mouseY, partialTick);
        this.m_7025_(poseStack, mouseX, mouseY);
        this.renderTabIcons();
    }

    /**
     * Draws one item icon at panel offset (8, 6). It is skipped while the client reference is
     * null.
     */
    private void renderTabIcons() {
        if (this.f_96541_ != null) {
            this.f_96541_.m_91291_().m_115203_(new ItemStack(Items.f_42100_), this.getGuiLeft() + 8, this.getGuiTop() + 6);
        }

    }

    /**
     * Draws the tab title, scaled and centred inside a 145-pixel-wide box at (2, 31).
     */
    public void m_7027_(PoseStack poseStack, int mouseX, int mouseY) {
        TensuraGUIHelper.renderScaledCenteredXText(this.f_96547_, poseStack, Component.m_237115_("tensura.researcher_menu.enchantment_tab"), 2, 31, 145, 9, Color.WHITE, false);
    }

    /**
     * Centres the panel. On a 400-pixel-wide screen, x = (400 - 176) / 2 = 112. The scrollbar
     * becomes active only when offscreenRows is at least 1, that is with six or more enchantments.
     */
    protected void m_7286_(PoseStack poseStack, float partialTick, int mX, int mY) {
        RenderSystem.m_157427_(GameRenderer::m_172817_);
        RenderSystem.m_157429_(1.0F, 1.0F, 1.0F, 1.0F);
        RenderSystem.m_157456_(0, this.BACKGROUND);
        int x = (this.f_96543_ - this.f_97726_) / 2;
        int y = (this.f_96544_ - this.f_97727_) / 2;
        m_93228_(poseStack, x, y, 0, 0, this.f_97726_, this.f_97727_);
        this.renderScrollbar(poseStack);
        SCROLLBAR_DATA.setActive(this.offscreenRows >= 1);
        this.renderEnchantments(poseStack, mX, mY);
    }

    /**
     * Tooltips are chosen by region: the tab area, the cost area at x 149..160 and y 91..106, and
     * otherwise the list rows.
     */
    protected void m_7025_(PoseStack poseStack, int mouseX, int mouseY) {
        if (TensuraGUIHelper.mouseOver((double)mouseX, (double)mouseY, (float)(this.f_97735_ + 3), (float)(this.f_97735_ + 28), (float)(this.f_97736_ + 1), (float)(this.f_97736_ + 23))) {
            this.m_96602_(poseStack, Component.m_237115_("tensura.researcher_menu.enchantment_tab"), mouseX, mouseY);
        } else if (TensuraGUIHelper.mouseOver((double)mouseX, (double)mouseY, (float)(this.f_97735_ + 149), (float)(this.f_97735_ + 160), (float)(this.f_97736_ + 91), (float)(this.f_97736_ + 106))) {
            int costXp = ((ResearcherEnchantmentShopMenu) this.f_97732_).getExperienceCost();
            // The XP line is green when the player's total XP reaches the cost, and red otherwise.
            ChatFormatting formatting = ResearcherEnchantmentShopMenu.getTotalXp(((ResearcherEnchantmentShopMenu) this.f_97732_).getPlayer()) >= costXp ? ChatFormatting.GREEN : ChatFormatting.RED;

            Map<Enchantment, Integer> selectedEnchants = ResearcherSkill.getSelectedEnchantments(
                    ((ResearcherEnchantmentShopMenu) this.f_97732_).getPlayer(),
                    ((ResearcherEnchantmentShopMenu) this.m_6262_()).getSkill()
            );
            // Uses the same calculateCosts as the enchant button, so the coins shown match the
            // coins sent.
            CostResult costResult = this.calculateCosts(selectedEnchants);


            List<Component> tooltipLines = new ArrayList<>();
            tooltipLines.add(Component.m_237110_("tensura.researcher_menu.enchantment_tab.xp_cost", new Object[]{costXp}).m_130940_(formatting));

            // Shows "Free" when calculateCosts returns nothing. That happens with no selection, an
            // empty input slot, every selected level already on the item, or only zero-priced
            // entries.
            if (costResult.isStellarOnly()) {
                // The noun is pluralised for any count other than 1, so 0 reads "Stellar Coins".
                tooltipLines.add(Component.m_237113_("Coins Cost: " + costResult.stellar + " Stellar Coin" + (costResult.stellar != 1 ? "s" : "")));
            } else if (costResult.gold > 0 || costResult.silver > 0) {
                String s = String.format("%d Gold, %d Silver", costResult.gold, costResult.silver);
                tooltipLines.add(Component.m_237113_("Coins Cost: " + s));
            } else {
                tooltipLines.add(Component.m_237113_("Coins Cost: Free"));
            }

            this.m_169388_(poseStack, tooltipLines, Optional.empty(), mouseX, mouseY);
        } else {
            // Only x up to 106 gets a price tooltip, so hovering the level box (x 107..123) falls
            // through to the parent tooltip.
            int slotClicked = this.getSlotUnderMouse((double)mouseX, (double)mouseY);
            if (slotClicked >= 0 && mouseX <= this.f_97735_ + 106) {
                // Converts a visible row to a list index; row 2 with startIndex 3 is entry 5.
                // Indexing the key set's order matches renderEnchantments only while
                // getAllEnchantments keeps a stable iteration order.
                int id = slotClicked + this.startIndex;
                Map<Enchantment, Integer> map = ResearcherSkill.getAllEnchantments(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer(), ((ResearcherEnchantmentShopMenu)this.m_6262_()).getSkill());
                if (!map.isEmpty() && id < map.entrySet().size()) {
                    Enchantment enchantment = (Enchantment)map.keySet().stream().toList().get(id);
                    UnitInfo unit = this.getUnitInfo(enchantment);
                    MutableComponent base = Component.m_237115_(enchantment.m_44704_()).m_130940_(this.getColor(enchantment));
                    Component costComp;
                    // Shows the per-unit price for this enchantment's tier, regardless of the
                    // level chosen.
                    if ("STELLAR".equals(unit.currency)) {
                        costComp = Component.m_237113_("  Cost: " + unit.unitPrice + " Stellar Coin" + (unit.unitPrice != 1 ? "s" : "")).m_130940_(ChatFormatting.GOLD);
                    } else if ("GOLD".equals(unit.currency)) {
                        costComp = Component.m_237113_("  Cost: " + unit.unitPrice + " Gold").m_130940_(ChatFormatting.GOLD);
                    } else {
                        costComp = Component.m_237113_("  Cost: " + unit.unitPrice + " Silver").m_130940_(ChatFormatting.GOLD);
                    }
                    this.m_96602_(poseStack, base.m_7220_(costComp), mouseX, mouseY);
                    return;
                }
            }
            super.m_7025_(poseStack, mouseX, mouseY);
        }
    }

    /**
     * Entries that pass the first check are red and engravings are gold. All others are coloured
     * by rarity.
     */
    private ChatFormatting getColor(Enchantment enchantment) {
        ChatFormatting color;
        if (enchantment.m_6589_()) {
            color = ChatFormatting.RED;
        } else if (enchantment instanceof EngravingEnchantment) {
            color = ChatFormatting.GOLD;
        } else {
            switch (enchantment.m_44699_()) {
                case COMMON:
                    color = ChatFormatting.YELLOW;
                    break;
                case UNCOMMON:
                    color = ChatFormatting.GREEN;
                    break;
                case RARE:
                    color = ChatFormatting.AQUA;
                    break;
                case VERY_RARE:
                    color = ChatFormatting.LIGHT_PURPLE;
                    break;
                default:
                    // Reached only for a rarity value outside the four cases above.
                    throw new IncompatibleClassChangeError();
            }
        }

        return color;
    }

    /**
     * Splits the map into parallel lists so index i of each refers to the same entry. Draws at
     * most five rows from startIndex, each 13 pixels lower than the last; pos counts the rows
     * drawn.
     */
    private void renderEnchantments(PoseStack poseStack, int mX, int mY) {
        List<Enchantment> enchantments = new ArrayList<>();
        List<Integer> levels = new ArrayList<>();
        this.getAllEnchantments().forEach((key, value) -> {
            enchantments.add(key);
            levels.add(value);
        });
        int pos = 0;
        int endIndex = this.startIndex + 5;

        for(int i = this.startIndex; i < endIndex && i < enchantments.size(); ++i) {
            Enchantment enchantment = (Enchantment)enchantments.get(i);
            int level = (Integer)levels.get(i);
            Component name = Component.m_237115_(enchantment.m_44704_());
            ChatFormatting color = this.getColor(enchantment);
            Map<Enchantment, Integer> map = ResearcherSkill.getSelectedEnchantments(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer(), ((ResearcherEnchantmentShopMenu)this.m_6262_()).getSkill());
            boolean flag = TensuraGUIHelper.mouseOver((double)mX, (double)mY, (float)(this.f_97735_ + 21), (float)(this.f_97735_ + 107), (float)(this.f_97736_ + 66 + pos * 13), (float)(this.f_97736_ + 80 + pos * 13));
            RenderSystem.m_157456_(0, this.NAME_BAR);
            // The name bar texture is 85 by 26, with the hovered variant at v = 13.
            m_93133_(poseStack, this.f_97735_ + 22, this.f_97736_ + 67 + pos * 13, 0.0F, (float)(flag ? 13 : 0), 86, 13, 85, 26);
            // Names are shortened to 14 units and drawn in the formatting colour; a colour with no
            // value falls back to 0.
            m_93243_(poseStack, this.f_96547_, TensuraGUIHelper.shortenTextComponent(name.m_6881_().m_130940_(color), 14), this.f_97735_ + 27, this.f_97736_ + 70 + pos * 13, color.m_126665_() == null ? 0 : color.m_126665_());
            int offsetX = 0;
            boolean hovering = TensuraGUIHelper.mouseOver((double)mX, (double)mY, (float)(this.f_97735_ + 8), (float)(this.f_97735_ + 22), (float)(this.f_97736_ + 67 + pos * 13), (float)(this.f_97736_ + 81 + pos * 13));
            if (hovering) {
                offsetX = 13;
            }

            // The checkbox sheet is 26 by 26 with four states. u = 13 marks hover and v = 13 marks
            // selection, so a hovered selected box samples (13, 13).
            int offsetY = map.containsKey(enchantment) ? 13 : 0;
            RenderSystem.m_157456_(0, this.CHECKBOX);
            m_93133_(poseStack, this.f_97735_ + 8, this.f_97736_ + 67 + pos * 13, (float)offsetX, (float)offsetY, 13, 13, 26, 26);
            hovering = TensuraGUIHelper.mouseOver((double)mX, (double)mY, (float)(this.f_97735_ + 107), (float)(this.f_97735_ + 123), (float)(this.f_97736_ + 67 + pos * 13), (float)(this.f_97736_ + 81 + pos * 13));
            offsetY = hovering ? 13 : 0;
            RenderSystem.m_157456_(0, this.LEVEL_BOX);
            m_93133_(poseStack, this.f_97735_ + 107, this.f_97736_ + 67 + pos * 13, 0.0F, (float)offsetY, 15, 13, 15, 26);
            // Shows the selected level for a selected entry, otherwise the stored level. Levels up
            // to 10 use translation keys; higher ones print as digits, so 12 shows "12".
            int selectedLevel = (Integer)map.getOrDefault(enchantment, level);
            Component levelComponent = selectedLevel <= 10 ? Component.m_237115_("enchantment.level." + selectedLevel) : Component.m_237113_(String.valueOf(selectedLevel));
            TensuraGUIHelper.renderCenteredXText(this.f_96547_, poseStack, (Component)levelComponent, this.f_97735_ + 108, this.f_97736_ + 70 + pos * 13, 15, Color.LIGHT_GRAY, false);
            ++pos;
        }

    }

    /**
     * Returns row 0..4 when the pointer is inside the list (x 8..123); row i spans y 66 + 13i to
     * 80 + 13i from the panel top. Returns -2 over the enchant button and -1 elsewhere. Callers
     * act only on values of 0 or more.
     */
    private int getSlotUnderMouse(double mouseX, double mouseY) {
        for(int i = 0; i < 5; ++i) {
            if (TensuraGUIHelper.mouseOver(mouseX, mouseY, (float)(this.f_97735_ + 8), (float)(this.f_97735_ + 123), (float)(this.f_97736_ + 66 + i * 13), (float)(this.f_97736_ + 80 + i * 13))) {
                return i;
            }
        }

        if (TensuraGUIHelper.mouseOver(mouseX, mouseY, (float)(this.f_97735_ + 145), (float)(this.f_97735_ + 163), (float)(this.f_97736_ + 44), (float)(this.f_97736_ + 62))) {
            return -2;
        } else {
            return -1;
        }
    }

    /**
     * Runs every frame, so offscreenRows and the scrollbar follow changes in the list size.
     * startIndex returns to 0 once it exceeds the entry count.
     */
    private Map<Enchantment, Integer> getAllEnchantments() {
        Map<Enchantment, Integer> enchantments = ResearcherSkill.getAllEnchantments(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer(), ((ResearcherEnchantmentShopMenu)this.m_6262_()).getSkill());
        this.offscreenRows = enchantments.size() - 5;
        if (this.startIndex > enchantments.size()) {
            this.startIndex = 0;
        }

        return enchantments;
    }
    /**
     * The scrollbar sees every click first. Row clicks are handled only while the input container
     * is not empty; other clicks go to the parent.
     */
    @Override
    public boolean m_6375_(double mouseX, double mouseY, int button) {
        this.handleScrollbarMouseClicked(mouseX, mouseY);
        int slotClicked = this.getSlotUnderMouse(mouseX, mouseY);
        if (!((ResearcherEnchantmentShopMenu)this.f_97732_).getItemInput().m_7983_() && slotClicked >= 0) {
            int id = slotClicked + this.startIndex;
            Map<Enchantment, Integer> mapAll = ResearcherSkill.getAllEnchantments(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer(), ((ResearcherEnchantmentShopMenu)this.m_6262_()).getSkill());
            if (!mapAll.isEmpty() && id < mapAll.entrySet().size()) {
                Enchantment enchantment = (Enchantment)mapAll.keySet().stream().toList().get(id);
                // A click right of x 106 hits the level box. A selected enchantment moves up one
                // level and wraps past the menu's maximum stored level, so level 3 with a maximum
                // of 3 becomes 1. An unselected one consumes the click and sends nothing.
                if (mouseX > this.f_97735_ + 106) {
                    Map<Enchantment, Integer> map = ResearcherSkill.getSelectedEnchantments(((ResearcherEnchantmentShopMenu)this.f_97732_).getPlayer(), ((ResearcherEnchantmentShopMenu)this.m_6262_()).getSkill());
                    if (enchantment != null && map.containsKey(enchantment)) {
                        int level = map.get(enchantment) + 1;
                        if (level > ((ResearcherEnchantmentShopMenu)this.f_97732_).getMaxStoredLevel(enchantment)) {
                            level = 1;
                        }

                        TensuraNetwork.INSTANCE.sendToServer(new RequestResearcherEnchantmentPacket(id, level));
                        TensuraGUIHelper.playSound(SoundEvents.f_12088_, 1.0F);
                    }

                    return true;
                }
            }

            // All other row clicks send the index alone, which toggles the selection.
            TensuraNetwork.INSTANCE.sendToServer(new RequestResearcherEnchantmentPacket(id));
            TensuraGUIHelper.playSound(SoundEvents.f_12013_, 1.0F);
            return true;
        } else {
            return super.m_6375_(mouseX, mouseY, button);
        }
    }

    /**
     * Every scroll event is consumed and moves the scrollbar by a step of 1.
     */
    public boolean m_6050_(double mouseX, double mouseY, double delta) {
        this.handleScrollbarMouseScrolled(delta, 1);
        return true;
    }

    /**
     * A drag goes to the scrollbar first and reaches the parent only when the scrollbar does not
     * use it.
     */
    public boolean m_7979_(double mouseX, double mouseY, int button, double dragX, double dragY) {
        return this.handleScrollbarMouseDragged(mouseY, 1) ? true : super.m_7979_(mouseX, mouseY, button, dragX, dragY);
    }

    /**
     * Accessors for the scroll window. setStartIndex stores the value with no clamping.
     */
    public int getStartIndex() {
        return this.startIndex;
    }

    public int getOffscreenRows() {
        return this.offscreenRows;
    }

    public void setStartIndex(int startIndex) {
        this.startIndex = startIndex;
    }

    /**
     * Tier and price come from set membership of the reduced key, checked separately for
     * engravings and other enchantments. A plain enchantment keyed "swift" therefore lands in tier
     * C and pays silver.
     */
    private CustomResearcherEnchantmentScreen.UnitInfo getUnitInfo(Enchantment ench) {
        // Reduce the description id to its last segment, e.g. "enchantment.minecraft.mending" -> "mending"
        String key = ench.m_44704_().toLowerCase(Locale.ROOT);
        if (key.contains(".")) {
            String[] parts = key.split("\\.");
            key = parts[parts.length - 1];
        }

        // Any key containing "tsukumogami" costs 0 silver before the tier sets are checked, so it
        // adds nothing to totals.
        if (key.contains("tsukumogami")) {
            return new CustomResearcherEnchantmentScreen.UnitInfo("C", "SILVER", 0);
        } else {
            boolean isEngrave = ench instanceof EngravingEnchantment;
            if (isEngrave) {
                if (ENGRAVE_S.contains(key)) {
                    return new CustomResearcherEnchantmentScreen.UnitInfo("S", "STELLAR", this.getEngraveSPriceStellar());
                } else if (ENGRAVE_A.contains(key)) {
                    return new CustomResearcherEnchantmentScreen.UnitInfo("A", "GOLD", this.getEngraveAPriceGold());
                } else if (ENGRAVE_B.contains(key)) {
                    return new CustomResearcherEnchantmentScreen.UnitInfo("B", "GOLD", this.getEngraveBPriceGold());
                } else {
                    // Engravings that are in no set are priced as tier B gold.
                    return ENGRAVE_F.contains(key) ? new CustomResearcherEnchantmentScreen.UnitInfo("F", "GOLD", this.getEngraveFPriceGold()) : new CustomResearcherEnchantmentScreen.UnitInfo("B", "GOLD", this.getEngraveBPriceGold());
                }
            } else if (ENCHANT_S.contains(key)) {
                return new CustomResearcherEnchantmentScreen.UnitInfo("S", "GOLD", this.getEnchantSPriceGold());
            } else if (ENCHANT_A.contains(key)) {
                return new CustomResearcherEnchantmentScreen.UnitInfo("A", "SILVER", this.getEnchantAPriceSilver());
            } else if (ENCHANT_B.contains(key)) {
                return new CustomResearcherEnchantmentScreen.UnitInfo("B", "SILVER", this.getEnchantBPriceSilver());
            } else {
                // Non-engraving enchantments that are in no set are priced like tier C silver.
                return ENCHANT_C_TO_F.contains(key) ? new CustomResearcherEnchantmentScreen.UnitInfo("C", "SILVER", this.getEnchantCtoFPriceSilver()) : new CustomResearcherEnchantmentScreen.UnitInfo("C", "SILVER", this.getEnchantCtoFPriceSilver());
            }
        }
    }

    // Only the highest currency present among the upgrades is charged: stellar, else gold, else silver.
    private CostResult calculateCosts(Map<Enchantment,Integer> selected) {
        // An empty or null selection, or an empty input slot, returns all amounts as zero.
        CostResult result = new CostResult();
        if (selected == null || selected.isEmpty()) return result;
        ItemStack inputItem = ((ResearcherEnchantmentShopMenu)this.f_97732_).getItemInput().m_8020_(0);
        if (inputItem.m_41619_()) return result;

        // Only selections whose desired level exceeds the level already on the item are charged.
        // Each is charged its unit price once, however many levels it gains, so sharpness from 2
        // to 5 costs one S-tier gold price.
        Map<Enchantment,Integer> existing = EnchantmentHelper.m_44831_(inputItem);
        class ItemInfo { String currency; int price; }
        List<ItemInfo> items = new ArrayList<>();

        for (Map.Entry<Enchantment,Integer> entry : selected.entrySet()) {
            Enchantment ench = entry.getKey();
            int desiredLevel = entry.getValue();
            int currentLevel = existing.getOrDefault(ench, 0);
            if (currentLevel >= desiredLevel) continue;

            UnitInfo u = CustomResearcherEnchantmentScreen.this.getUnitInfo(ench);
            ItemInfo info = new ItemInfo();

            info.currency = u.currency;
            info.price    = u.unitPrice;
            items.add(info);
        }

        // Example: mending (gold) plus smite (silver) gives goldSum > 0, so only gold is returned
        // and the silver is dropped. A stellar price configured as 0 sums to 0 and falls through
        // to gold.
        int stellarSum = items.stream().filter(i -> "STELLAR".equals(i.currency)).mapToInt(i -> i.price).sum();
        if (stellarSum > 0) {
            result.stellarOnly = true;
            result.stellar = stellarSum;
            return result;
        }

        int goldSum = items.stream().filter(i -> "GOLD".equals(i.currency)).mapToInt(i -> i.price).sum();
        if (goldSum > 0) {
            result.gold = goldSum;
            return result;
        }

        int silverSum = items.stream().filter(i -> "SILVER".equals(i.currency)).mapToInt(i -> i.price).sum();
        if (silverSum > 0) {
            result.silver = silverSum;
        }

        return result;
    }
}

/*
 * A small dialog screen that draws a few guild-exam labels and two buttons. Start Test sends a
 * SummonExamMobPacket carrying the Barghest entity type to the server and then closes the screen.
 * Cancel and the Escape key only close it. Widget positions come from half of the stored width and
 * height fields, which the constructor sets to 176 by 166.
 */
package io.github.Talvovo.trbeyond.client.screen;

import com.github.manasmods.tensura.registry.entity.TensuraEntityTypes;
import com.mojang.blaze3d.vertex.PoseStack;

import io.github.Talvovo.trbeyond.network.BeyondNetwork;
import io.github.Talvovo.trbeyond.network.SummonExamMobPacket;

import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;

public class TestScreen extends Screen {
    Button button_yes;
    Button button_no;

    int x = f_96543_/2;
    int y = f_96544_/2;

    private static final Component TITLE = Component.m_237113_("Stats Menu");

    private static final ResourceLocation texture = new ResourceLocation("trbeyond:textures/screen/test_gui.png");

    public TestScreen(Component text) {
        super(TITLE);
        this.f_96543_ = 176;
        this.f_96544_ = 166;
    }

    @Override
    public void m_6305_(PoseStack ms, int mouseX, int mouseY, float partialTicks) {
        // The background is drawn first and the super call comes last, so the labels and then the
        // buttons are painted over it.
        this.m_7333_(ms);

        this.f_96547_.m_92889_(ms, Component.m_237115_("gui.slime.test_gui.label_guild_examination"),   (float)(this.f_96543_ + 20),   (float)(this.f_96544_ + 20),         -12829636);
        // With the 176 by 166 size, this label lands at 176/2-50 = 38, 166/2-42 = 41, just above
        // the buttons.
        this.f_96547_.m_92889_(ms, Component.m_237115_("gui.test_gui.start_exem"),   this.f_96543_/2 - 50,   this.f_96544_/2 - 42,   -12829636);
        this.f_96547_.m_92889_(ms, Component.m_237115_("gui.slime.test_gui.label_e_rank"),            7,   25,                                        -12829636);
        this.f_96547_.m_92889_(ms, Component.m_237115_("gui.slime.test_gui.label_barghest"),  44,  25,                                        -12829636);
        super.m_6305_(ms, mouseX, mouseY, partialTicks);
    }

    @Override
    public boolean m_7933_(int key, int scanCode, int modifiers) {
        // Escape closes the screen
        if (key == 256){
            // Escape uses the same close call as both buttons. Returning true consumes the key so
            // the super handler never sees it.
            f_96541_.f_91074_.m_6915_();
            return true;
        }
        return super.m_7933_(key, scanCode, modifiers);
    }

    @Override
    public void m_7379_() {
        super.m_7379_();
    }

    @Override
    public void m_7856_() {
        f_96541_.f_91068_.m_90926_(true);
        // With the 176 by 166 size, Start Test sits at 38,61 and Cancel at 38,85, each 100 by 20.
        // The packet is sent before the screen closes, so the request goes out even though the UI
        // disappears.
        button_yes = m_142416_(new Button(this.f_96543_/2 - 50,    this.f_96544_/2 - 22,    100, 20, Component.m_237113_("Start Test"), button -> {
            BeyondNetwork.toServer(new SummonExamMobPacket(TensuraEntityTypes.BARGHEST.get()));
            f_96541_.f_91074_.m_6915_();
        }));
        button_no = m_142416_(new Button(this.f_96543_/2 - 50,   this.f_96544_/2 + 2,    100, 20, Component.m_237113_("Cancel"), button -> {
            f_96541_.f_91074_.m_6915_();
        }));

        super.m_7856_();
    }

    @Override
    public boolean m_7043_() {
        return false;
    }
}

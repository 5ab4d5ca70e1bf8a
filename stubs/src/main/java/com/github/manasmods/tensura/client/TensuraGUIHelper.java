// Stand-in for tensura's TensuraGUIHelper: screen helpers. Drawing, sounds and particles are no-ops here (no
// rendering); the hover test and text shortening do their work.
package com.github.manasmods.tensura.client;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.gui.Font;
import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import java.awt.Color;

public class TensuraGUIHelper {
    /** Plays a UI sound for the local player. */
    public static void playSound(SoundEvent sound, float pitch) {
    }

    /** Whether the mouse is inside the box [x1, x2] x [y1, y2]. */
    public static boolean mouseOver(double mouseX, double mouseY, float x1, float x2, float y1, float y2) {
        return mouseX >= x1 && mouseX <= x2 && mouseY >= y1 && mouseY <= y2;
    }

    /** The text cut to maxLength characters with "..." appended when longer, in the same style. */
    public static Component shortenTextComponent(MutableComponent text, int maxLength) {
        String s = text.getString();
        if (s.length() <= maxLength) return text;
        return Component.m_237113_(s.substring(0, maxLength) + "...").m_6270_(text.m_7383_());
    }

    /** Draws the text centred in the width, scaled down to fit the box. */
    public static void renderScaledCenteredXText(Font font, PoseStack poseStack, Component text, int x, int y, int width, int height, Color color, boolean shadow) {
    }

    /** Draws the text centred in the width. */
    public static void renderCenteredXText(Font font, PoseStack poseStack, Component text, int x, int y, int width, Color color, boolean shadow) {
    }

    /** Shows the marker particle of an invisible block to a player holding its item. */
    public static void spawnMarkerParticle(Level level, BlockState state, BlockPos pos, Item item) {
    }
}

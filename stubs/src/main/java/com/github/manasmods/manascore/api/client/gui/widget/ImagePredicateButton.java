// Stand-in for manascore's ImagePredicateButton: a textured button (not drawn here) that only presses while its
// predicate holds for the local player.
package com.github.manasmods.manascore.api.client.gui.widget;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.components.Button;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;

import java.util.function.Predicate;

public class ImagePredicateButton extends Button {
    private final Predicate<Player> predicate;

    public ImagePredicateButton(int x, int y, int width, int height, ResourceLocation texture, OnPress onPress, OnTooltip onTooltip, Predicate<Player> predicate) {
        super(x, y, width, height, Component.m_237119_(), onPress, onTooltip);
        this.predicate = predicate;
    }

    @Override
    public void m_5691_() {
        Player player = Minecraft.m_91087_().f_91074_;
        if (player != null && predicate.test(player)) super.m_5691_();
    }
}

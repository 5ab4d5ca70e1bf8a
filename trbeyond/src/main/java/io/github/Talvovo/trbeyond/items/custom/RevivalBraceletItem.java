/*
 * A tooltip-only item with unique rarity and a stack size of one; it overrides nothing but the
 * tooltip text.
 */
package io.github.Talvovo.trbeyond.items.custom;

import com.github.manasmods.tensura.util.TensuraRarity;

import io.github.Talvovo.trbeyond.items.BeyondItemGroup;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;

import org.jetbrains.annotations.Nullable;

public class RevivalBraceletItem extends Item {
    public RevivalBraceletItem() {
        super(new Properties()
                .m_41491_(BeyondItemGroup.BEYOND_ITEMS)
                .m_41497_(TensuraRarity.UNIQUE)
                .m_41487_(1)
        );
    }
    @Override
    public void m_7373_(ItemStack stack, @Nullable Level level, List<Component> tooltipComponents, TooltipFlag isAdvanced) {
        // Shares the red dungeon-only line with the return whistle, followed by its own dark aqua
        // description.
        tooltipComponents.add(Component.m_237115_("trbeyond.tooltip.items_dungeon_only").m_130940_(ChatFormatting.RED));
        tooltipComponents.add(Component.m_237115_("trbeyond.tooltip.revival_bracelet").m_130940_(ChatFormatting.DARK_AQUA));
    }
}

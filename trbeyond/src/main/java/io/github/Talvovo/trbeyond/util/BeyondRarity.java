/*
 * Defines five custom item rarities, each pairing a name with the chat colour used to draw item
 * names.
 */
package io.github.Talvovo.trbeyond.util;

import net.minecraft.ChatFormatting;
import net.minecraft.world.item.Rarity;

public class BeyondRarity {

    public static final Rarity SPECIAL = Rarity.create("Special", ChatFormatting.WHITE);

    public static final Rarity RARE = Rarity.create("Rare", ChatFormatting.AQUA);

    /**
     * Named BeyondUnique rather than Unique, so this created enum constant gets its own distinct
     * name.
     */
    public static final Rarity UNIQUE = Rarity.create("BeyondUnique", ChatFormatting.DARK_PURPLE);

    public static final Rarity LEGEND = Rarity.create("Legend", ChatFormatting.GOLD);

    public static final Rarity GOD = Rarity.create("God", ChatFormatting.DARK_RED);

}

// Stand-in for Minecraft's Rarity (with Forge's create): a named rarity with its text colour.
package net.minecraft.world.item;

import net.minecraft.ChatFormatting;

/**
 * A class, not Minecraft's enum: no values(), ordinal() or switch.
 */
public final class Rarity {
    public static final Rarity COMMON = new Rarity("COMMON", ChatFormatting.WHITE);
    public static final Rarity UNCOMMON = new Rarity("UNCOMMON", ChatFormatting.YELLOW);
    public static final Rarity RARE = new Rarity("RARE", ChatFormatting.AQUA);
    public static final Rarity EPIC = new Rarity("EPIC", ChatFormatting.LIGHT_PURPLE);

    public final ChatFormatting f_43022_;
    private final String name;

    private Rarity(String name, ChatFormatting color) {
        this.name = name;
        this.f_43022_ = color;
    }

    /** Forge's create: a new rarity */
    public static Rarity create(String name, ChatFormatting color) {
        return new Rarity(name, color);
    }

    public String name() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}

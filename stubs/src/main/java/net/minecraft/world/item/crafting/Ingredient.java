// Stand-in for Minecraft's Ingredient: a test that accepts stacks of some items.
package net.minecraft.world.item.crafting;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ItemLike;

import java.util.Arrays;
import java.util.Set;
import java.util.function.Predicate;
import java.util.stream.Collectors;

public class Ingredient implements Predicate<ItemStack> {
    public static final Ingredient f_43901_ = new Ingredient(Set.of());
    private final Set<Item> items;

    protected Ingredient(Set<Item> items) {
        this.items = items;
    }

    /** of: any of the items */
    public static Ingredient m_43929_(ItemLike... items) {
        return new Ingredient(Arrays.stream(items).map(ItemLike::m_5456_).collect(Collectors.toUnmodifiableSet()));
    }

    @Override
    public boolean test(ItemStack stack) {
        // An empty stack always fails; in Minecraft the empty ingredient accepts only empty
        // stacks.
        return stack != null && !stack.m_41619_() && items.contains(stack.m_41720_());
    }
}
